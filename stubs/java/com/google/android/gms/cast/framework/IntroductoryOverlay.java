// Stand-in for Google Cast's IntroductoryOverlay (com.google.android.gms:play-services-cast-framework),
// which is not served here. Nothing is drawn; removing the overlay reports it dismissed.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.MenuItem;

public interface IntroductoryOverlay {

    void show();

    void remove();

    interface OnOverlayDismissedListener {

        void onOverlayDismissed();
    }

    class Builder {

        private OnOverlayDismissedListener listener;

        public Builder(Activity activity, MenuItem menuItem) {
        }

        public Builder setTitleText(String titleText) {
            return this;
        }

        /**
         * Ignored here, while the library remembers that a single-time overlay was shown and does
         * not show it again.
         */
        public Builder setSingleTime() {
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            final OnOverlayDismissedListener dismissedListener = listener;
            return new IntroductoryOverlay() {
                @Override
                public void show() {
                }

                @Override
                public void remove() {
                    if (dismissedListener != null) {
                        dismissedListener.onOverlayDismissed();
                    }
                }
            };
        }
    }
}
