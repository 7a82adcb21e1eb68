/*
 * Builds Picasso RequestCreator loads for app images from resource ids, files, URL strings, a
 * private cache folder or lists of Image variants, and routes them through setupRequestCreator for
 * placeholder, error drawable and optional fit-and-center-crop. The createImage overloads catch
 * build failures, log them and return the secondary-logo error request instead. For Image lists,
 * getImage picks a variant by width using the size order chosen by setup(densityDpi), or the
 * small-first order when memory is low, so setup should run before lists are resolved. Blur,
 * circle and rounded-corner builders add a transformation on top, getBitmap loads synchronously
 * with a placeholder retry, and multiImageFallback returns a Target that walks through other
 * variants after a failure.
 */
package com.tencent.jooxlite.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageHandler {

    /**
     * Attributes
     */
    private static final String TAG = "ImageHandler";

    /**
     * Named value for the fit argument, so callers can pass NO_FIT instead of a bare false.
     */
    public static final boolean NO_FIT = false;
    private static final int DEFAULT_PLACEHOLDER = R.drawable.placeholder;

    /**
     * The three sizes are widths compared against Image.getWidth() (and getHeight() for square
     * matches) when choosing a variant.
     */
    private static final Integer IMAGE_SIZE_SMALL = 100;

    private static final Integer IMAGE_SIZE_MEDIUM = 300;

    private static final Integer IMAGE_SIZE_LARGE = 640;

    // Preferred order of fetching images.
    private static final ArrayList<Integer> imagePriorityHigh = new ArrayList<Integer>() {{
        add(IMAGE_SIZE_MEDIUM);
        add(IMAGE_SIZE_LARGE);
        add(IMAGE_SIZE_SMALL);
    }};

    /**
     * Medium-density order: 300 first, then 100 before 640.
     */
    private static final ArrayList<Integer> imagePriorityMed = new ArrayList<Integer>() {{
        add(IMAGE_SIZE_MEDIUM);
        add(IMAGE_SIZE_SMALL);
        add(IMAGE_SIZE_LARGE);
    }};

    /**
     * Small-first order, used for low density and also whenever isLowMemory() is true.
     */
    private static final ArrayList<Integer> imagePriorityLow = new ArrayList<Integer>() {{
        add(IMAGE_SIZE_SMALL);
        add(IMAGE_SIZE_MEDIUM);
        add(IMAGE_SIZE_LARGE);
    }};
    /**
     * Assigned only in setup(); until then it is null, so getImage iterates null when memory is
     * not low, throws, and the catching createImage overloads return the error image.
     */
    private static ArrayList<Integer> defaultImagePriority;

    /**
     * Appends InnerBlurTransform to the caller's request and returns the builder Picasso hands
     * back.
     */
    public static RequestCreator addInnerBlur(RequestCreator rc) {
        return rc.transform(new InnerBlurTransform());
    }

    /**
     * A placeholderId of zero or below, e.g. 0, falls back to R.drawable.placeholder for both the
     * loading and the error drawable.
     */
    private static RequestCreator setupRequestCreator(RequestCreator rc, boolean fit, int placeholderId) {
        if (placeholderId > 0) {
            rc.placeholder(placeholderId).error(placeholderId);
        } else {
            rc.placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        }

        // fit() needs the ImageView's measured size, so fitted requests must end in
        // into(ImageView), not into(Target) or get().
        if (fit) {
            rc.fit().centerCrop();
        }
        return rc;
    }

    public static RequestCreator createDefaultImage() {
        return createDefaultImage(true);
    }

    public static RequestCreator createDefaultImage(boolean fit) {
        return createDefaultImage(fit, R.drawable.placeholder);
    }

    /**
     * Loads the placeholder drawable itself as the image, so the view shows placeholderId while
     * loading and the default graphic once done.
     */
    public static RequestCreator createDefaultImage(boolean fit, int placeholderId) {
        return setupRequestCreator(
                Picasso.get().load(DEFAULT_PLACEHOLDER),
                fit,
                placeholderId);
    }

    public static RequestCreator createDefaultImage(int placeholderId) {
        return createDefaultImage(true, placeholderId);
    }

    public static RequestCreator createErrorImage() {
        return createErrorImage(true);
    }

    /**
     * Secondary logo with the standard placeholder; this is what every createImage catch block
     * returns.
     */
    public static RequestCreator createErrorImage(boolean fit) {
        return setupRequestCreator(
                Picasso.get().load(R.drawable.secondary_logo),
                fit,
                R.drawable.placeholder);
    }

    /**
     * DEFAULT_PLACEHOLDER is an int, so this resolves to the (int, int) overload and therefore
     * fits.
     */
    public static RequestCreator createImage(int resourceId) {
        return createImage(resourceId, DEFAULT_PLACEHOLDER);
    }

    public static RequestCreator createImage(int resourceId, boolean fit) {
        return createImage(resourceId, fit, R.drawable.placeholder);
    }

    public static RequestCreator createImage(int resourceId, int placeholderId) {
        return createImage(resourceId, true, placeholderId);
    }

    public static RequestCreator createImage(int resourceId, boolean fit, int placeholderId) {
        // Picasso rejects a resource id of zero with IllegalArgumentException, so createImage(0)
        // ends in the catch and returns the error image.
        try {
            return setupRequestCreator(
                    Picasso.get().load(resourceId),
                    fit,
                    placeholderId);
        } catch (Exception e) {
            log.e(TAG, "createImage: " + e.getMessage(), e);
            return createErrorImage();
        }
    }

    public static RequestCreator createImage(Image image) {
        return createImage(image, R.drawable.placeholder);
    }

    public static RequestCreator createImage(Image image, boolean fit) {
        return createImage(image, fit, R.drawable.placeholder);
    }

    public static RequestCreator createImage(Image image, int placeholderId) {
        return createImage(image, true, placeholderId);
    }

    public static RequestCreator createImage(Image image, boolean fit, int placeholderId) {
        try {
            String uri;
            // A null image or URL, or a URL that toURI() rejects, throws here and ends in the
            // error image.
            uri = image.getUrl().toURI().toString();

            return setupRequestCreator(
                    Picasso.get().load(uri),
                    fit,
                    placeholderId);
        } catch (Exception e) {
            log.e(TAG, "createImage: " + e.getMessage(), e);
            return createErrorImage();
        }
    }

    public static RequestCreator createImage(File file) {
        return createImage(file, true, R.drawable.placeholder);
    }

    public static RequestCreator createImage(File file, boolean fit) {
        return createImage(file, fit, R.drawable.placeholder);
    }

    public static RequestCreator createImage(File file, boolean fit, int placeholderId) {
        try {
            return setupRequestCreator(
                    Picasso.get().load(file),
                    fit,
                    placeholderId);
        } catch (Exception e) {
            log.e(TAG, "createImage: " + e.getMessage(), e);
            return createErrorImage();
        }
    }

    public static RequestCreator createImage(String url) {
        return createImage(url, R.drawable.placeholder);
    }

    public static RequestCreator createImage(String url, boolean fit) {
        return createImage(url, fit, R.drawable.placeholder);
    }

    public static RequestCreator createImage(String url, int placeholderId) {
        return createImage(url, true, placeholderId);
    }

    /**
     * An empty url yields the default image through createDefaultImage(placeholderId), which fits
     * regardless of the fit argument; a null url throws on equals and returns the error image.
     */
    public static RequestCreator createImage(String url, boolean fit, int placeholderId) {
        try {
            if (url.equals("")) {
                return createDefaultImage(placeholderId);
            } else {
                return setupRequestCreator(
                        Picasso.get().load(url),
                        fit,
                        placeholderId);
            }
        } catch (Exception e) {
            log.e(TAG, "createImage: " + e.getMessage(), e);
            return createErrorImage();
        }

    }

    /**
     * Chosen over createImage(String, int) only when the second argument is a String.
     */
    public static RequestCreator createImage(String cacheKey, String defaultUrl) {
        return createImage(cacheKey, defaultUrl, R.drawable.placeholder);
    }

    /**
     * Create an image from a cached file. If the cache key is not found the default url will be used.
     * Cached item is retrieved from local storage.
     *
     * @param cacheKey    - The key used for the cached item.
     * @param defaultUrl  - The default url if nothing is found in the cache.
     * @param placeholder - Placeholder resource.
     * @return RequestCreator
     */
    public static RequestCreator createImage(String cacheKey, String defaultUrl, int placeholder) {
        // The cache is looked up as a file named cacheKey in the private cache folder; a missing
        // or zero-length file counts as a miss. Order is cache, then defaultUrl, then the default
        // image via the empty-string path.
        File coverFolder = FileUtils.getPrivateCacheFile();
        String cacheUrl = null;
        if (cacheKey != null) {
            File file = new File(coverFolder, cacheKey);
            if (file.exists() && file.length() != 0) {
                cacheUrl = file.getAbsolutePath();
            }
        }

        if (cacheUrl != null) {
            return ImageHandler.createImage("file://" + cacheUrl, true, placeholder);
        } else if (defaultUrl != null) {
            return ImageHandler.createImage(defaultUrl, true, placeholder);
        }

        // If nothing exists.
        return ImageHandler.createImage("", true, placeholder);
    }

    /**
     * Delegates to (images, int), which returns the default image for a null or empty list.
     */
    public static RequestCreator createImage(ArrayList<Image> images) {
        return createImage(images, R.drawable.placeholder);
    }

    /**
     * Unlike the (images, int) overload, a null or empty list throws in getImage and returns the
     * error image rather than the default.
     */
    public static RequestCreator createImage(ArrayList<Image> images, boolean fit) {
        try {
            Image img = getImage(images);
            return setupRequestCreator(
                    Picasso.get().load(img.getUrl().toString()),
                    fit,
                    R.drawable.placeholder);
        } catch (Exception e) {
            log.e(TAG, "createImage: " + e.getMessage(), e);
            return createErrorImage();
        }
    }

    /**
     * Picks the variant whose width equals size, else the first one, then loads it fitted through
     * createImage(Image, int); null or empty lists get the default image.
     */
    public static RequestCreator createImage(ArrayList<Image> images, Integer size, int placeholderId) {
        try {
            if (images != null && images.size() > 0) {
                return createImage(getImage(images, size), placeholderId);
            }

        } catch (Exception e) {
            log.e(TAG, "createImage: " + e.getMessage(), e);
            return createErrorImage();
        }
        return createDefaultImage(placeholderId);
    }

    public static RequestCreator createImage(ArrayList<Image> images, int placeholderId) {
        try {
            if (images != null && images.size() > 0) {
                Image img = getImage(images);

                return createImage(img, placeholderId);
            }

        } catch (Exception e) {
            log.e(TAG, "createImage: " + e.getMessage(), e);
            return createErrorImage();
        }
        return createDefaultImage(placeholderId);
    }

    /**
     * Same as the (images, fit) overload but with a caller-chosen placeholder; null or empty lists
     * return the error image.
     */
    public static RequestCreator createImage(ArrayList<Image> images, boolean fit, int placeholderId) {
        try {
            Image img = getImage(images);
            return setupRequestCreator(
                    Picasso.get().load(img.getUrl().toString()),
                    fit,
                    placeholderId
            );

        } catch (Exception e) {
            log.e(TAG, "createImage: " + e.getMessage(), e);
            return createErrorImage();
        }
    }

    public static RequestCreator createImageBlur(int resourceId) {
        return createImageBlur(resourceId, R.drawable.placeholder);
    }

    /**
     * The transformation runs on the loaded bitmap only; placeholder and error drawables are shown
     * unblurred.
     */
    public static RequestCreator createImageBlur(int resourceId, int placeholderId) {
        return createImage(resourceId, placeholderId)
                .transform(new BlurTransformation());
    }

    public static RequestCreator createImageBlur(ArrayList<Image> images) {
        return createImage(images, R.drawable.placeholder)
                .transform(new BlurTransformation());
    }

    public static RequestCreator createImageBlur(String url) {
        return createImage(url, R.drawable.placeholder)
                .transform(new BlurTransformation());
    }

    public static RequestCreator createImageBlur(ArrayList<Image> images, Integer size) {
        return createImage(images, size, R.drawable.placeholder)
                .transform(new BlurTransformation());
    }

    /**
     * Uses the round placeholder so the loading state matches the circular crop.
     */
    public static RequestCreator createImageCircle(ArrayList<Image> images) {
        return createImage(images, R.drawable.placeholder_round)
                .transform(new CircleTransform());
    }

    public static RequestCreator createImageCircle(String url) {
        return createImage(url, R.drawable.placeholder_round)
                .transform(new CircleTransform());
    }

    public static RequestCreator createImageCircle(ArrayList<Image> url, Integer size) {
        return createImage(url, size, R.drawable.placeholder_round)
                .transform(new CircleTransform());
    }

    public static RequestCreator createImageRoundedCorners(ArrayList<Image> url) {
        return createImage(url, R.drawable.placeholder)
                .transform(new RoundedCornerTransform());
    }

    /**
     * The id is turned into a string so getBitmap(String, int) parses it back and takes the
     * resource path.
     */
    public static Bitmap getBitmap(int resourceId) {
        return getBitmap(resourceId + "", R.drawable.placeholder);
    }

    public static Bitmap getBitmap(String source) {
        return getBitmap(source, R.drawable.placeholder);
    }

    /**
     * Attempts to load the given url or resource id and receive the bitmap. If there is an error,
     * the placeholder is used instead.
     * Will block until completed.
     */
    public static Bitmap getBitmap(String source, int placeholderId) {
        boolean isResource = false;
        int resourceId = placeholderId;
        try {
            // Only an all-digit source parses; a URL or null throws NumberFormatException, leaving
            // resourceId equal to placeholderId, e.g. source null loads the placeholder resource.
            resourceId = Integer.parseInt(source);
            isResource = true;
        } catch (Exception e) {
            // Not a resource id, load it as a url.
        }

        try {
            if (source == null || isResource) {
                return Picasso.get().load(resourceId).get();
            } else {
                return Picasso.get().load(source).get();
            }
        } catch (Exception e) {
            log.e(TAG, "Exception getting bitmap: " + e.getMessage());
        }

        // If source parsed as a resource id, resourceId still holds that id, so this retry reloads
        // the same resource rather than placeholderId.
        try {
            return Picasso.get().load(resourceId).get();
        } catch (Exception e) {
            log.e(TAG, "Exception getting placeholder bitmap: " + e.getMessage());
        }


        // Reached only when both loads failed.
        return null;
    }

    /**
     * Returns the first image whose width equals size, otherwise the first element; an empty list
     * throws IOException.
     */
    public static Image getImage(ArrayList<Image> images, Integer size) throws IOException {

        for (Image img : images) {
            if (img.getWidth() == size) {
                return img;
            }
        }

        if (images.size() > 0) {
            return images.get(0);
        }

        throw new IOException("No image found");
    }

    /**
     * Two passes over the priority order: exact square matches first, then width-only matches,
     * then the first element. Example with order [300, 640, 100] and images 640x640 and 300x200:
     * no 300 square exists, so the 640x640 square wins even though the 300-wide image comes
     * earlier in priority.
     */
    public static Image getImage(ArrayList<Image> images) throws IOException {
        if (images == null) {
            throw new IOException("No images provided");
        }

        for (Integer size : getImagePriority()) {
            for (Image image : images) {
                if (image.getWidth() == size && image.getHeight() == size) {
                    return image;
                }
            }
        }

        for (Integer size : getImagePriority()) {
            for (Image image : images) {
                if (image.getWidth() == size) {
                    return image;
                }
            }
        }

        if (images.size() > 0) {
            return images.get(0);
        }

        throw new IOException("No image found");
    }

    /**
     * Low memory overrides the density-based order chosen in setup().
     */
    private static ArrayList<Integer> getImagePriority() {
        if (isLowMemory()) {
            return imagePriorityLow;
        }
        return defaultImagePriority;
    }

    /**
     * Collects every image per width in priority order, e.g. order [100, 300, 640] with widths
     * [640, 300] gives [300, 640]; images of other widths are dropped unless nothing matched, in
     * which case only the first image is kept.
     */
    private static ArrayList<Image> getPrioritizedImages(ArrayList<Image> images, ArrayList<Integer> sizePriority) {
        ArrayList<Image> prioritizedImages = new ArrayList<>();
        for (Integer size : sizePriority) {
            for (Image image : images) {
                if (image.getWidth() == size) {
                    prioritizedImages.add(image);
                }
            }
        }

        if (prioritizedImages.size() == 0 && images.size() > 0) {
            prioritizedImages.add(images.get(0));
        }

        return prioritizedImages;
    }

    /**
     * Compares free heap to the currently allocated heap, e.g. 2 MB free of 64 MB is about 0.031,
     * below 0.05, so low.
     */
    public static boolean isLowMemory() {
        float fraction = ((float) Runtime.getRuntime().freeMemory()) / ((float) Runtime.getRuntime().totalMemory());
        return fraction < 0.05;
    }

    /**
     * The returned Target shows the loaded bitmap, and after a failure it loads the next candidate
     * into itself until the list runs out, then shows the error drawable. The caller starts the
     * first load into it; Picasso holds Targets only weakly, so the caller must keep a reference
     * until loading ends.
     */
    public static Target multiImageFallback(ArrayList<Image> images, ImageView imageView) {
        return new Target() {

            private static final String TAG = "ImageHandler.Target";
            // Null until the first onPrepareLoad; onBitmapFailed consumes it from the front.
            public ArrayList<Image> prioritizedImages;

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawablee) {
                try {
                    if (prioritizedImages.size() > 0) {
                        // Removing before loading means each candidate is tried at most once, so
                        // the retry chain ends.
                        Image image = prioritizedImages.remove(0);

                        Picasso.get()
                                .load(image.getUrl().toString())
                                .into(this);

                    } else {
                        imageView.setImageDrawable(errorDrawablee);
                    }

                } catch (Exception ex) {
                    // Any failure while starting the next attempt stops the chain and shows the
                    // error drawable.
                    log.e(TAG, "onBitmapFailed: " + e.getMessage(), e);
                    imageView.setImageDrawable(errorDrawablee);
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                log.v(TAG, "Image loaded successfully");

                // Shows the bitmap directly on the ImageView captured from the method arguments.
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onPrepareLoad(Drawable placeholderDrawable) {
                // The candidate list is built on the first prepare only, so the retries this
                // Target starts in onBitmapFailed keep consuming the same list.
                if (prioritizedImages == null) {
                    prioritizedImages = getPrioritizedImages(images, getImagePriority());
                }
                imageView.setImageDrawable(placeholderDrawable);
            }
        };
    }

    /**
     * fetch() downloads into Picasso's cache without any target, so a later load of the same url
     * can be served from there.
     */
    public static void preload(String url, Callback callback) {
        Picasso.get()
                .load(url)
                .fetch(callback);
    }

    public static void reset() {
        // Picasso refuses to shut down its singleton, the only instance used here.
        try {
            Picasso.get().shutdown();
        } catch (UnsupportedOperationException e) {
            log.d(TAG, "reset: " + e.getMessage());
        }
    }

    /**
     * Setup functionality for screen density dependent stuff.
     */
    public static void setup(int densityDpi) {
        // Example: 120 picks small-first, 160 picks medium-first, and any other value such as 320
        // or 480 picks the 300-then-640 order.
        switch (densityDpi) {
            case 120:
                // Low density
                defaultImagePriority = imagePriorityLow;
                break;
            case 160:
                // Medium density
                defaultImagePriority = imagePriorityMed;
                break;
            default:
                // Everything else.
                defaultImagePriority = imagePriorityHigh;
                break;
        }
    }
}
