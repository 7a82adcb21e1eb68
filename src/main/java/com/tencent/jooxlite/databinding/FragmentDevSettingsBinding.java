/*
 * Binds R.layout.fragment_dev_settings to typed fields so callers need no findViewById calls of
 * their own. Both inflate overloads build the view tree and hand its root to bind. bind looks up
 * fifteen child views by id in a fixed order and passes them, with the root cast to LinearLayout,
 * to the private constructor. It either returns an instance whose fields are all non-null or
 * throws naming the first missing id, so holders of a binding can use every field without null
 * checks.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageButton;

public final class FragmentDevSettingsBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. It is the same object bind received, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton clearAuthButton;

  @NonNull
  public final ToggleButton clearCacheButton;

  @NonNull
  public final ToggleButton clearDbButton;

  @NonNull
  public final ToggleButton downloadImagesButton;

  /**
   * A ConstraintLayout guideline is bound like the widgets, so a layout without it also makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline2v2;

  @NonNull
  public final ToggleButton loopButton;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TrackedImageButton nextButton;

  @NonNull
  public final ToggleButton playAllButton;

  @NonNull
  public final TrackedImageButton playButton;

  @NonNull
  public final TrackedImageButton prevButton;

  @NonNull
  public final ToggleButton shuffleButton;

  @NonNull
  public final ToggleButton skipPlayedButton;

  @NonNull
  public final EditText webUrl;

  @NonNull
  public final TrackedButton webUrlButton;

  /**
   * Only bind calls this, after checking every argument, which is what makes the non-null field
   * annotations hold.
   */
  private FragmentDevSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton clearAuthButton, @NonNull ToggleButton clearCacheButton,
      @NonNull ToggleButton clearDbButton, @NonNull ToggleButton downloadImagesButton,
      @NonNull Guideline guideline2v2, @NonNull ToggleButton loopButton, @NonNull TextView moreText,
      @NonNull TrackedImageButton nextButton, @NonNull ToggleButton playAllButton,
      @NonNull TrackedImageButton playButton, @NonNull TrackedImageButton prevButton,
      @NonNull ToggleButton shuffleButton, @NonNull ToggleButton skipPlayedButton,
      @NonNull EditText webUrl, @NonNull TrackedButton webUrlButton) {
    this.rootView = rootView;
    this.clearAuthButton = clearAuthButton;
    this.clearCacheButton = clearCacheButton;
    this.clearDbButton = clearDbButton;
    this.downloadImagesButton = downloadImagesButton;
    this.guideline2v2 = guideline2v2;
    this.loopButton = loopButton;
    this.moreText = moreText;
    this.nextButton = nextButton;
    this.playAllButton = playAllButton;
    this.playButton = playButton;
    this.prevButton = prevButton;
    this.shuffleButton = shuffleButton;
    this.skipPlayedButton = skipPlayedButton;
    this.webUrl = webUrl;
    this.webUrlButton = webUrlButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element are not applied and the
   * view is left detached.
   */
  @NonNull
  public static FragmentDevSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the root gets layout params for
    // that container. Attaching happens below, so root stays the inflated view rather than the
    // parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.fragment_dev_settings, parent, false);
    // A true value requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already holding this layout; findViewById searches the view and all its
   * descendants.
   */
  @NonNull
  public static FragmentDevSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break leaves this labeled block with id still set to the view just missed. The success
    // path returns from inside, so the code after the block runs only on a miss.
    missingId: {
      // Order only decides what is reported: with both clear_auth_button and loop_button absent,
      // the error names clear_auth_button, the first one checked.
      id = R.id.clear_auth_button;
      ToggleButton clearAuthButton = rootView.findViewById(id);
      if (clearAuthButton == null) {
        break missingId;
      }

      id = R.id.clear_cache_button;
      ToggleButton clearCacheButton = rootView.findViewById(id);
      if (clearCacheButton == null) {
        break missingId;
      }

      id = R.id.clear_db_button;
      ToggleButton clearDbButton = rootView.findViewById(id);
      if (clearDbButton == null) {
        break missingId;
      }

      id = R.id.download_images_button;
      ToggleButton downloadImagesButton = rootView.findViewById(id);
      if (downloadImagesButton == null) {
        break missingId;
      }

      id = R.id.guideline2v2;
      Guideline guideline2v2 = rootView.findViewById(id);
      if (guideline2v2 == null) {
        break missingId;
      }

      id = R.id.loop_button;
      ToggleButton loopButton = rootView.findViewById(id);
      if (loopButton == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.next_button;
      TrackedImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_all_button;
      ToggleButton playAllButton = rootView.findViewById(id);
      if (playAllButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      TrackedImageButton playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.prev_button;
      TrackedImageButton prevButton = rootView.findViewById(id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.shuffle_button;
      ToggleButton shuffleButton = rootView.findViewById(id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = R.id.skip_played_button;
      ToggleButton skipPlayedButton = rootView.findViewById(id);
      if (skipPlayedButton == null) {
        break missingId;
      }

      id = R.id.web_url;
      EditText webUrl = rootView.findViewById(id);
      if (webUrl == null) {
        break missingId;
      }

      id = R.id.web_url_button;
      TrackedButton webUrlButton = rootView.findViewById(id);
      if (webUrlButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after every
      // child was found.
      return new FragmentDevSettingsBinding((LinearLayout) rootView, clearAuthButton,
          clearCacheButton, clearDbButton, downloadImagesButton, guideline2v2, loopButton, moreText,
          nextButton, playAllButton, playButton, prevButton, shuffleButton, skipPlayedButton,
          webUrl, webUrlButton);
    }
    // Turns the numeric id into its full resource name, which ends in id/web_url if that view is
    // the one missing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, and no partly
    // filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
