/*
 * Binds the round shortcut buttons on the discover screen from a list of
 * DiscoverRoundButtonMenuPojo items. onCreateViewHolder sizes each button so the row spreads
 * across the parent without going below the button's natural width. onBindViewHolder fills the
 * icon, label, tracking bundle and click listener. "Playlists" and "Artists" items use bundled
 * drawables that are scaled and tinted. All other items decode their icon from a file path, or
 * show a placeholder when they have none.
 */
package com.tencent.jooxlite.ui.discover;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDiscoverRoundButtonNavItemBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.widget.TrackedShapeableImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

import java.util.ArrayList;

/** Backend logic that controls top round button data items
 */
public class DiscoverRoundButtonMenuAdapter extends RecyclerView.Adapter<DiscoverRoundButtonMenuAdapter.MyViewHolder> {

  private static final String TAG = "DiscoverRoundButtonMenu";
  /**
   * Backing list supplied by the caller; getItemCount treats a null list as empty.
   */
  private final ArrayList<DiscoverRoundButtonMenuPojo> mDataset;
  public RecyclerView mRecyclerView;
  public int mDatasetSize;
  public final Context context;

  /**
   * Multiplies by the system display density and truncates. At density 3.0, 27 gives 81 pixels and
   * 23 gives 69.
   */
  private int floatToDp(Float value) {
    return (int)(value * Resources.getSystem().getDisplayMetrics().density);
  }

  public DiscoverRoundButtonMenuAdapter(ArrayList<DiscoverRoundButtonMenuPojo> myDataset, Context context, int datasetSize) {
    mDataset = myDataset;
    mDatasetSize = datasetSize;
    this.context = context;
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mRecyclerView = recyclerView;
  }

  // Holds the binding of one round menu button
  public static class MyViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final FragmentDiscoverRoundButtonNavItemBinding binding;

    public MyViewHolder(@NonNull FragmentDiscoverRoundButtonNavItemBinding binding) {

      super(binding.getRoot());
      this.binding = binding;
    }
  }

  // Create new views (invoked by the layout manager)
  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    FragmentDiscoverRoundButtonNavItemBinding binding = FragmentDiscoverRoundButtonNavItemBinding.inflate(LayoutInflater.from(parent.getContext()),
        parent,
        false);

    /* fix for menu having only 2 items in it */
    if(getItemCount() != 2) {
      // For any count other than 2 the button is stacked vertically; with exactly 2 items the
      // layout keeps its inflated orientation.
      binding.getRoot().setOrientation(LinearLayout.VERTICAL);
    }

    MyViewHolder vh = new MyViewHolder(binding);

    // Calculate width by measuring a single layout design
    binding.getRoot().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    int minWidth = binding.getRoot().getMeasuredWidth();
    // Each button gets an equal share of the parent's width but never less than its measured
    // natural width. For example, a 1080 px parent with 4 items gives 270, and a natural width of
    // 300 raises it to 300, so the row overflows and scrolls. RecyclerView creates holders only
    // for existing items, so the count here is at least 1.
    int baseWidth = parent.getMeasuredWidth() / getItemCount();
    int width = Math.max(baseWidth, minWidth);

    binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(
        width,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));

    return vh;
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    // A holder with no adapter position has nothing to bind.
    if(position == RecyclerView.NO_POSITION) {
      return;
    }

    try {

      FragmentDiscoverRoundButtonNavItemBinding binding = holder.binding;

      LinearLayout discoveryButtonInner = binding.discoveryButtonInner;
      TrackedShapeableImageView discoverRoundMenuItemImage = binding.discoverRoundMenuItemImage;
      TrackedTextView discoverRoundMenuItemText = binding.discoverRoundMenuItemText;

      DiscoverRoundButtonMenuPojo menuPojo = mDataset.get(position);

      Bundle trackBundle = new Bundle();
      trackBundle.putString("type", menuPojo.getType());
      trackBundle.putString("name", menuPojo.getName());

      // Both the image and the label carry the same type and name, so a tap on either is tracked
      // alike.
      discoverRoundMenuItemImage.setTrackingBundle(trackBundle);
      discoverRoundMenuItemText.setTrackingBundle(trackBundle);

      if(TextUtils.equals(menuPojo.getType(), "Playlists") ||
          TextUtils.equals(menuPojo.getType(), "Artists")) {

        discoverRoundMenuItemImage.setBackgroundResource(menuPojo.getBackgroundResource());

        // The cast requires the icon resource to be a bitmap drawable. Any other drawable throws,
        // and the outer catch logs it and skips the rest of the bind, including the click
        // listeners.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(menuPojo.getIconResource());
        Bitmap originalBitmap = bitmapDrawable.getBitmap();

        if(TextUtils.equals(menuPojo.getType(), "Playlists")) {

          Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap,
              floatToDp(27f),
              floatToDp(23f),
              true
          );

          BitmapDrawable svgPlaylistDrawable = new BitmapDrawable(context.getResources(), scaledBitmap);
          discoverRoundMenuItemImage.setImageDrawable(svgPlaylistDrawable);
        } else {
          Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap,
              floatToDp(23f),
              floatToDp(23f),
              true
          );

          BitmapDrawable svgArtistDrawable = new BitmapDrawable(context.getResources(), scaledBitmap);
          discoverRoundMenuItemImage.setImageDrawable(svgArtistDrawable);
        }

        // CENTER draws the pre-scaled bitmap at its own size: 27x23 for playlists and 23x23 for
        // artists.
        discoverRoundMenuItemImage.setScaleType(ImageView.ScaleType.CENTER);

        Drawable wrappedDrawable = discoverRoundMenuItemImage.getDrawable();

        // The tint is applied to the drawable just installed, not to the original resource.
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.discover_tint));

        // map playlist/artist to correct text resource string
        discoverRoundMenuItemText.setText(menuPojo.getNameResource());

      } else {

        log.d(TAG, menuPojo.getIcon());

        // A null icon shows the placeholder with the view's current scale type. Otherwise the icon
        // is treated as a file path, and FIT_XY stretches the decoded bitmap to the view. A decode
        // that yields no bitmap still reaches setScaleType.
        if(menuPojo.getIcon() == null) {
          discoverRoundMenuItemImage.setImageResource(R.drawable.placeholder_round);
        } else {
          try {
            discoverRoundMenuItemImage.setImageBitmap(BitmapFactory.decodeFile(menuPojo.getIcon()));
          } catch(Exception e) {
            log.d(TAG, e.getMessage());
          }

          discoverRoundMenuItemImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        discoverRoundMenuItemText.setText(menuPojo.getName());
      }

      // Image and label share the item's listener, so both act as one button.
      discoverRoundMenuItemImage.setOnClickListener(menuPojo.getOnClickListener());
      discoverRoundMenuItemText.setOnClickListener(menuPojo.getOnClickListener());

    } catch(Exception exception) {
      // Any failure during binding is logged and leaves the holder partly filled rather than
      // stopping the list.
      log.e(TAG, "Exception bind viewholder. " + exception.getMessage());
    }
  }

  // Return the size of your dataset (invoked by the layout manager)
  @Override
  public int getItemCount() {
    // A null dataset reports zero items, so no holders are created or bound.
    if(mDataset == null)
      return 0;

    return mDataset.size();
  }
}
