// Stand-in for AndroidX MediaRouter's MediaRouteSelector (androidx.mediarouter:mediarouter), which
// is not served here. Only the builder calls the app makes.
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added categories without duplicates but, unlike AndroidX, offers no
 * getControlCategories or filter matching to read them.
 */
public final class MediaRouteSelector {

    private final List<String> controlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = controlCategories;
    }

    public static final class Builder {

        private final List<String> controlCategories = new ArrayList<>();

        public Builder addControlCategory(String category) {
            if (category == null) {
                throw new IllegalArgumentException("category must not be null");
            }
            if (!controlCategories.contains(category)) {
                controlCategories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<>(controlCategories));
        }
    }
}
