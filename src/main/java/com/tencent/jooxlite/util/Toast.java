/*
 * Builds a toast view by hand and wraps the platform toast that shows it. The view is a horizontal
 * row on a rounded dark background, with an icon followed by white message text, all sized from
 * the display density. Instances come only from makeText; show is the only call after that.
 */
package com.tencent.jooxlite.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A toast with an icon in front of its message, used by ToastWrapper for errors, successes and
 * warnings.
 */
public class Toast {
    /**
     * The platform toast that carries the built layout; show hands off to it.
     */
    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    /**
     * @param duration android.widget.Toast.LENGTH_SHORT (0) or LENGTH_LONG (1)
     * @param iconRes  drawable shown before the message
     */
    public static Toast makeText(Context context, CharSequence message, int duration, int iconRes) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by density. At density 2.0 the padding is 24 px,
        // the icon 48 px square and the corner radius 16 px.
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6222222);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        int iconSize = (int) (24 * density);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        // The end margin puts one padding's width between the icon and the text.
        iconParams.setMarginEnd(padding);
        layout.addView(icon, iconParams);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layout.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The toast gets the custom layout as its view, so none of the platform's default toast
        // text is used.
        android.widget.Toast toast = new android.widget.Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return new Toast(toast);
    }

    public static Toast makeText(Context context, int messageRes, int duration, int iconRes) {
        // getText keeps any styling in the string resource before the CharSequence overload builds
        // the view.
        return makeText(context, context.getText(messageRes), duration, iconRes);
    }

    public void show() {
        toast.show();
    }
}
