/*
 * Gives typed access to the views of the fragment_search_feedback layout. That layout is a scroll
 * view with five text fields, a send button and an embedded alert. inflate creates the tree and
 * bind resolves each field by ID. The alert view is passed to UiAlertBinding.bind, so its binding
 * is built as part of this one. The first ID that cannot be found, in field order, is named in a
 * NullPointerException, and no binding is returned.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentSearchFeedbackBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nested binding for the view with ID alert_search_feedback, not that view itself.
   */
  @NonNull
  public final UiAlertBinding alertSearchFeedback;

  @NonNull
  public final TrackedButton btnSend;

  @NonNull
  public final EditText editAlbum;

  @NonNull
  public final EditText editArtist;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editKeyword;

  @NonNull
  public final EditText editSong;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final ConstraintLayout scrollChild;

  private FragmentSearchFeedbackBinding(@NonNull NestedScrollView rootView,
      @NonNull UiAlertBinding alertSearchFeedback, @NonNull TrackedButton btnSend,
      @NonNull EditText editAlbum, @NonNull EditText editArtist, @NonNull EditText editEmail,
      @NonNull EditText editKeyword, @NonNull EditText editSong,
      @NonNull LinearLayout feedbackLayout, @NonNull ConstraintLayout scrollChild) {
    this.rootView = rootView;
    this.alertSearchFeedback = alertSearchFeedback;
    this.btnSend = btnSend;
    this.editAlbum = editAlbum;
    this.editArtist = editArtist;
    this.editEmail = editEmail;
    this.editKeyword = editKeyword;
    this.editSong = editSong;
    this.feedbackLayout = feedbackLayout;
    this.scrollChild = scrollChild;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params. Attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFeedbackBinding bind(@NonNull View rootView) {
    // ID of the lookup in progress; the labelled block's break leaves it set to the missing view's
    // ID.
    int id;
    missingId: {
      id = R.id.alert_search_feedback;
      // Found as a plain View and handed to UiAlertBinding.bind, which receives the alert's root.
      View alertSearchFeedback = rootView.findViewById(id);
      if (alertSearchFeedback == null) {
        break missingId;
      }
      UiAlertBinding binding_alertSearchFeedback = UiAlertBinding.bind(alertSearchFeedback);

      id = R.id.btn_send;
      // Each cast assumes the layout's declared class; a mismatched class raises a
      // ClassCastException rather than reaching the null check.
      TrackedButton btnSend = (TrackedButton) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_album;
      EditText editAlbum = (EditText) rootView.findViewById(id);
      if (editAlbum == null) {
        break missingId;
      }

      id = R.id.edit_artist;
      EditText editArtist = (EditText) rootView.findViewById(id);
      if (editArtist == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = (EditText) rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      EditText editKeyword = (EditText) rootView.findViewById(id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.edit_song;
      // Lookups run in field order, so with edit_song and feedback_layout both absent the error
      // names edit_song.
      EditText editSong = (EditText) rootView.findViewById(id);
      if (editSong == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = (LinearLayout) rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.scrollChild;
      // Cast and checked like the others. Only rootView skips the lookup, because it is cast
      // directly at construction.
      ConstraintLayout scrollChild = (ConstraintLayout) rootView.findViewById(id);
      if (scrollChild == null) {
        break missingId;
      }

      return new FragmentSearchFeedbackBinding((NestedScrollView) rootView, binding_alertSearchFeedback,
          btnSend, editAlbum, editArtist, editEmail, editKeyword, editSong, feedbackLayout,
          scrollChild);
    }
    // Turns the stored ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
