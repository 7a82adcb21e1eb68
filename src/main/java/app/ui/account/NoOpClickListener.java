/*
 * Shared click listener whose onClick does nothing. Setting it on a view still makes that view
 * clickable.
 */
package app.ui.account;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public void onClick(final View v) {}
}
