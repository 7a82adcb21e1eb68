/*
 * A runnable that asks a JSON:API factory to populate the given model using the stored args.
 */
package app.http.task;

import com.tencent.jooxlite.jooxnetwork.api.factory.AbstractJsonApiFactory;

public final class PopulateTask implements
        Runnable {

    public final AbstractJsonApiFactory factory;
    public final Object model;
    public final String[] args;

    public PopulateTask(
            final AbstractJsonApiFactory factory,
            final Object model,
            final String[] args
    ) {
        this.factory = factory;
        this.model = model;
        this.args = args;
    }

    @Override
    public final void run() {
        // Exceptions are swallowed, so the caller gets no sign that populate failed and the model
        // may be only partly filled.
        try {
            factory.populate(
                    model,
                    args
            );
        } catch (Exception ignored) {}
    }

}
