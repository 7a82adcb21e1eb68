/*
 * Picasso passes each decoded bitmap to transform, which returns a new ARGB_8888 bitmap of the
 * same size and recycles the source. The new bitmap holds a rounded rectangle filled with the
 * source through a clamped shader. When rounding is off for the top or bottom, plain rectangles
 * drawn with the same shader cover the rounded corners of that half. key names every setting that
 * changes the output, so differently configured instances never share a cached result.
 */
package com.tencent.jooxlite.ui.dialogs;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of the notification image by radius, inset by
 * margin. The top and bottom corner pairs can each be kept square, so an image at the top of a
 * card is rounded only where it meets the card's edge.
 */
public class RoundedTransformation implements Transformation {
    private final int radius;
    private final int margin;
    private final boolean roundTop;
    private final boolean roundBottom;

    public RoundedTransformation(int radius, int margin) {
        this(radius, margin, true, true);
    }

    public RoundedTransformation(int radius, int margin, boolean roundTop, boolean roundBottom) {
        this.radius = radius;
        this.margin = margin;
        this.roundTop = roundTop;
        this.roundBottom = roundBottom;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float right = source.getWidth() - margin;
        float bottom = source.getHeight() - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Square corners are drawn back over the rounded ones where rounding is not wanted.
        float middle = margin + (bottom - margin) / 2f;
        // The square band reaches radius down from the top edge but stops at the middle. For
        // example, with margin 0, height 100 and radius 80, middle is 50 and the band ends at
        // min(50, 80) = 50, so the two bands meet without crossing.
        if (!roundTop)
            canvas.drawRect(new RectF(margin, margin, right, Math.max(margin, Math.min(middle, margin + radius))), paint);
        // This mirrors the top band: it starts at bottom - radius, or at the middle when the
        // radius is larger than half the height.
        if (!roundBottom)
            canvas.drawRect(new RectF(margin, Math.min(bottom, Math.max(middle, bottom - radius)), right, bottom), paint);

        // createBitmap always gives a new bitmap here, so the source is always recycled and must
        // not be used by the caller afterwards.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "rounded(radius=" + radius + ", margin=" + margin + ", top=" + roundTop + ", bottom=" + roundBottom + ")";
    }
}
