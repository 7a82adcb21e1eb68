/*
 * Picasso Transformation that draws the source's alpha mask in white, the same mask with an inner
 * BlurMaskFilter, and then the source itself with that filter, onto an opaque RGB_565 bitmap of
 * the source's size. The source is recycled and the new bitmap returned.
 */
package com.tencent.jooxlite.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

public class InnerBlurTransform implements Transformation {


    public static final Integer BLUR_VALUE = 100;

    @Override
    public String key() {
        // Picasso adds this key to its cache key, so every InnerBlurTransform instance counts as
        // the same transformation.
        return "outer";
    }

    @Override
    public Bitmap transform(Bitmap source) {

        // Paint object
        int width = source.getWidth();
        int height = source.getHeight();
        Paint mgPaint = new Paint();

        // RGB_565 has no alpha channel, so transparent parts of the source cannot stay transparent
        // in the output.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);

        // extractAlpha gives a mask bitmap that the paint colours white when drawn.
        Bitmap alpha_mgBitmap = source.extractAlpha();

        //draw solid background image
        mgPaint.setColor(0xffffffff);
        canvas.drawBitmap(alpha_mgBitmap, 0, 0, mgPaint);

        //draw blurred background image
        mgPaint.setMaskFilter(new BlurMaskFilter(BLUR_VALUE, BlurMaskFilter.Blur.INNER));
        canvas.drawBitmap(alpha_mgBitmap, 0, 0, mgPaint);

        mgPaint.setMaskFilter(new BlurMaskFilter(BLUR_VALUE, BlurMaskFilter.Blur.INNER));
        // The inner blur also applies to the source's own alpha, softening its edges inward.
        canvas.drawBitmap(source, 0, 0, mgPaint);

        // Picasso requires the source to be recycled when a different bitmap is returned; it must
        // not be used after this.
        source.recycle();

        return output;
    }
}
