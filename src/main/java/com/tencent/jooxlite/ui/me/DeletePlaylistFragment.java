/*
 * Lists the user's personal playlists with a delete button on each row. When the activity is
 * created, it sets up the recycler. If personalPlaylists already has entries it only refreshes;
 * otherwise it shows the loading view and starts DeletePlaylistLoadTask on a separate thread. The
 * inner adapter reads the fragment's list directly, and each row's delete button carries the
 * playlist id as its tag and a DeleteConfirmClickListener with the row position. showMessage shows
 * a tick alert for four seconds, dimBehind darkens the screen behind a popup, and any open popup
 * is dismissed when the view is destroyed.
 */
package com.tencent.jooxlite.ui.me;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMeDeleteItemBinding;
import com.tencent.jooxlite.databinding.FragmentMeDeletePlaylistBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.listeners.DeleteBackClickListener;
import app.ui.listeners.DeleteConfirmClickListener;
import app.ui.listeners.DeletePlaylistLoadTask;

import java.util.ArrayList;

public class DeletePlaylistFragment extends Fragment {
    private static final String TAG = "DeletePlaylistFragment";
    public AppModel appModel;
    public FragmentMeDeletePlaylistBinding binding;
    public MeDeleteAdapter meAdapter;
    public PopupWindow popupWindow;
    public final PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
    /**
     * Belongs to the fragment instance, not the view, so it survives view recreation; that is what
     * lets onActivityCreated skip reloading.
     */
    public ArrayList<PersonalPlaylist> personalPlaylists = new ArrayList<>();

    public Context mContext;
    public FragmentActivity mActivity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, 1, false);
        binding.deleteRc.setLayoutManager(linearLayoutManager);
        meAdapter = new MeDeleteAdapter();
        binding.deleteRc.setAdapter(meAdapter);

        // A list that is already filled, for example on return from the back stack, is shown at
        // once with no reload.
        if (personalPlaylists.size() > 0) {
            appModel.appManager.setLoadingView(View.GONE);
            meAdapter.notifyDataSetChanged();
        } else {
            appModel.appManager.setLoadingView(View.VISIBLE);
            // The load runs on its own thread so the main thread is not blocked while playlists
            // are fetched.
            Thread deletePlaylistLoadTask = new Thread(new DeletePlaylistLoadTask(this));
            deletePlaylistLoadTask.start();
        }
        binding.backButton.setOnClickListener(new DeleteBackClickListener(this));
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentMeDeletePlaylistBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding is what the delayed alert runnable checks to tell that the view is
        // gone.
        binding = null;
        if (popupWindow != null) {
            // Dismissed here so the popup does not outlive the view that opened it.
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    // Show the alert
    public void showMessage(String message) {
        // A message that arrives while an alert is showing is dropped, not queued; a second call
        // within 4 s shows nothing.
        if (binding.alertContainer.getRoot().getVisibility() == View.GONE) {
            binding.alertContainer.alertTitle.setText(message);
            binding.alertContainer.alertIcon.setImageResource(R.drawable.tick_circle_ticked);
            // Clearing the tint shows the tick icon in its own colours.
            binding.alertContainer.alertIcon.setImageTintList(null);
            binding.alertContainer.getRoot().startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            binding.alertContainer.getRoot().setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // Runs 4000 ms later, when the view may already be destroyed; the null check
                // avoids touching a released binding.
                if (binding != null) {
                    binding.alertContainer.getRoot().startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
                    binding.alertContainer.getRoot().setVisibility(View.GONE);
                }
            }, 4000);
        }
    }

    public class MeDeleteAdapter extends RecyclerView.Adapter<MeDeleteAdapter.MyViewHolder> {
        /** The fragment this adapter fills. */
        public final DeletePlaylistFragment fragment = DeletePlaylistFragment.this;

        private static final String TAG = "MeDeleteAdapter";

        public MeDeleteAdapter() {
        }

        @Override
        public int getItemCount() {
            // Guards against the public list field having been set to null.
            if (personalPlaylists == null) return 0;
            return personalPlaylists.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MeDeleteAdapter.MyViewHolder holder, int position) {

            // -1 is RecyclerView.NO_POSITION, which has no row to bind.
            if (position == -1) return;

            // Any failure while binding, such as bad image data, is logged and leaves the row
            // partly filled instead of crashing the list.
            try {
                PersonalPlaylist playlist = personalPlaylists.get(position);
                holder.binding.meItemTitle.setText(playlist.getName());
                ImageHandler.createImage(playlist.getImages()).into(holder.binding.meItemImg);

                // Set the number of items in the playlist
                holder.binding.meSongCount.setText(String.format("%d", playlist.getTrackCount()));
                holder.binding.meSongCount.setVisibility(View.VISIBLE);
                holder.binding.searchSongCountIcon.setVisibility(View.VISIBLE);

                // The playlist id goes on the button's tag, next to the row position that its
                // listener receives.
                holder.binding.meItemDelete.setTag(playlist.getId());

                // The position is captured when the row is bound.
                holder.binding.meItemDelete.setOnClickListener(new DeleteConfirmClickListener(this, position));
            } catch (Exception e) {
                log.e(TAG, "Exception onBindViewHolder. " + e.getMessage());
            }
        }

        @NonNull
        @Override
        public MeDeleteAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getLayoutInflater here is the enclosing fragment's, reached through the inner class.
            return new MyViewHolder(FragmentMeDeleteItemBinding.inflate(
                    getLayoutInflater(),
                    parent,
                    false
            ));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public FragmentMeDeleteItemBinding binding;

            public MyViewHolder(@NonNull FragmentMeDeleteItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        /**
         * Finds the popup's window root, whose depth depends on the popup: the code climbs one
         * level more when the popup has a background, and one more from API 23. With a background
         * on API 23+, the container is the content view's grandparent.
         */
        public void dimBehind(PopupWindow popupWindow) {
            View container;
            if (popupWindow.getBackground() == null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    container = (View) popupWindow.getContentView().getParent();
                } else {
                    container = popupWindow.getContentView();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    container = (View) popupWindow.getContentView().getParent().getParent();
                } else {
                    container = (View) popupWindow.getContentView().getParent();
                }
            }
            // The popup must already be showing, because only then are the container's layout
            // params WindowManager.LayoutParams that updateViewLayout accepts.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            // Assigning replaces every existing window flag with FLAG_DIM_BEHIND alone; 0.5 dims
            // the content behind to half.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);
        }

    }
}
