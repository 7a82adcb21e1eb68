/*
 * Static bitmap helpers: PNG re-encode with downsampling, plain scaling, Drawable-to-Bitmap
 * drawing, circular crops, an average colour, text rendering and PNG or custom-format
 * serialisation to a file, a byte array or Base64. The helpers are independent of one another
 * except that getCircleBitmap3 renders through drawableToBitmap. resizeImageByHeight is the only
 * instance method, so it needs an ImageUtils object.
 */
package com.tencent.jooxlite.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.tencent.jooxlite.log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class ImageUtils {

    private final static String TAG = "ImageUtils";

    /**
     * Encodes to lossless PNG and decodes again so BitmapFactory can apply inSampleSize, e.g. 2
     * turns a 400x400 bitmap into 200x200; the decoder uses powers of two, so 3 acts like 2.
     */
    public static Bitmap compressImage(Bitmap bitmap, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = sampleSize;
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] bitmapData = os.toByteArray();

        return BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, options);
    }

    /**
     * Only scales to the given size with bilinear filtering; no other processing is applied.
     */
    public static Bitmap createBlurredBitmap(Bitmap src, int screenwidth, int screenheight) {
        return Bitmap.createScaledBitmap(src, screenwidth, screenheight, true);
    }

    /**
     * A BitmapDrawable returns its backing bitmap; any other drawable is rendered onto a new
     * ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables without an intrinsic size report -1, as a ColorDrawable does, and get a 1x1
        // bitmap instead of failing on a non-positive size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() <= 0 ? 1 : drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight() <= 0 ? 1 : drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * RoundedBitmapDrawable is not a BitmapDrawable, so drawableToBitmap draws it and the result
     * carries the circular crop.
     */
    public static Bitmap getCircleBitmap3(Resources res, Bitmap bitmap) {
        RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        mDrawable.setCircular(true);

        return drawableToBitmap(mDrawable);
    }

    public static Drawable getCircleDrawable(Resources res, Bitmap bitmap) {
        RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        mDrawable.setCircular(true);
        return mDrawable;
    }

    /**
     * Averages each channel over all pixels; e.g. two pixels with red 255 and 0 give red 127
     * through integer division. A null bitmap yields transparent.
     */
    public static int getDominantColor(Bitmap bitmap) {
        if (bitmap == null) {
            return Color.TRANSPARENT;
        }
        int redBucket = 0;
        int greenBucket = 0;
        int blueBucket = 0;
        int alphaBucket = 0;

        boolean hasAlpha = bitmap.hasAlpha();
        int pixelCount = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int y = 0, h = bitmap.getHeight(); y < h; y++) {
            for (int x = 0, w = bitmap.getWidth(); x < w; x++) {
                int color = pixels[x + y * w]; // x + y * width
                redBucket += (color >> 16) & 0xFF; // Color.red

                greenBucket += (color >> 8) & 0xFF; // Color.green

                blueBucket += (color & 0xFF); // Color.blue
                if (hasAlpha) {
                    // The unsigned shift keeps alpha in 0–255; a signed shift would go negative
                    // for alpha of 128 and above.
                    alphaBucket += (color >>> 24); // Color.alpha
                }
            }
        }

        // Bitmaps without alpha yield a fully opaque colour.
        return Color.argb(
                (hasAlpha) ? (alphaBucket / pixelCount) : 255,
                redBucket / pixelCount,
                greenBucket / pixelCount,
                blueBucket / pixelCount);

    }

    /**
     * Resize an image and return the resized image.
     *
     * @param image        - Image to resize.
     * @param dstWidth     - Destination width of the image
     * @param dstHeight    - Destination height of the image.
     * @param keepAR  - Currently not used.
     * @return the resized image.
     */
    public static Bitmap resizeImage(Bitmap image, int dstWidth, int dstHeight, boolean keepAR) {
        // Throws NullPointerException with this message for a null image.
        java.util.Objects.requireNonNull(image, "Bitmap to be resized cannot be null");
        Bitmap rotated;
        if (image.getWidth() < image.getHeight()) {
            // Scale with swapped dimensions for portrait images (result is not used)
            rotated = Bitmap.createScaledBitmap(image, dstHeight, dstWidth, true);
        } else {
            rotated = Bitmap.createScaledBitmap(image, dstWidth, dstHeight, true);
        }

        // Scales to exactly dstWidth x dstHeight, so a 400x200 image resized to 100x100 is
        // stretched.
        return Bitmap.createScaledBitmap(image, dstWidth, dstHeight, true);
    }

    /**
     * Save a bitmap to an output file.
     *
     * @param path     - Path to save the file to.
     * @param filename - Filename to save.
     * @param bitmap   - bitmap object to save.
     */
    public static boolean saveBitmapToFile(File path, String filename, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        FileOutputStream out = null;
        boolean success = false;

        // FileOutputStream truncates an existing file of the same name.
        File file = new File(path, filename);
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.close();
            // True only after compress and close finished without an exception.
            success = true;
        } catch (Exception e) {
            log.e(TAG, "saveBitMapToFile: " + e.getMessage());
        } finally {
            try {
                // Closes the stream when an exception skipped the close above; closing an already
                // closed FileOutputStream does nothing.
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public static Bitmap textAsBitmap(String text, float textSize, int textColor, int backgroundColor, float scale) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Size is scaled and rounded, e.g. textSize 14 at scale 2 gives (int)(28.5) = 28.
        paint.setTextSize((int) (textSize * scale + 0.5f));
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);

        // Height is doubled and text is drawn at twice the baseline, leaving the text in the lower
        // half. Only a fully zero (transparent) background colour is skipped.
        Bitmap image = Bitmap.createBitmap(width > 0 ? width : 1, (height > 0 ? height : 1) * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }


        canvas.drawText(text, 0, baseline * 2, paint);

        return image;

    }

    /**
     * Convert a given bitmap to a base64 encoded string.
     *
     * @param bitmap - Image to convert to string
     * @return returns a base64 encoded string of the bitmap.
     */
    public static String toBase64(Bitmap bitmap) throws NullPointerException {
        // Base64.DEFAULT wraps lines every 76 characters, so callers needing a single line must
        // strip the breaks or use another flag.
        java.util.Objects.requireNonNull(bitmap, "Bitmap cannot be null");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Same PNG encoding as toBase64 but without the null check, so a null bitmap fails inside
     * compress.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public Bitmap resizeImageByHeight(int newHeight, Bitmap bitmap) {
        // Multiplying before dividing keeps precision, e.g. 400x200 at newHeight 100 gives width
        // 400 * 100 / 200 = 200.
        int newWidth = bitmap.getWidth() * newHeight / bitmap.getHeight();

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
