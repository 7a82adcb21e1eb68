/*
 * Click handler that only logs an error under the TestFragment tag. One shared INSTANCE serves
 * every view it is attached to.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.log;

public final class CastDisabledClickListener implements View.OnClickListener {
    public static final CastDisabledClickListener INSTANCE = new CastDisabledClickListener();

    @Override
    public final void onClick(View view) {
        log.e("TestFragment", "Cast not enabled on button click");
    }
}
