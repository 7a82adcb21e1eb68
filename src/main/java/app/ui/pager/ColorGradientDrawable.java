/*
 * GradientDrawable whose setColor override only delegates to the parent implementation.
 */
package app.ui.pager;

import android.graphics.drawable.GradientDrawable;

public final class ColorGradientDrawable extends GradientDrawable {
    @Override
    public void setColor(int argb) {
        super.setColor(argb);
    }
}
