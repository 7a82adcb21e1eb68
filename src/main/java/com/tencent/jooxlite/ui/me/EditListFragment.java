/*
 * Shows the user's personal playlists in a vertical list where each row leads to that playlist's
 * edit screen. On view creation it gets the activity-scoped AppModel, attaches MeDeleteAdapter,
 * turns on the app-wide loading view and starts EditListLoadTask on a new thread with this
 * fragment. The adapter reads personalPlaylists each time it binds a row. Tapping a row's button
 * opens EditPlaylistFragment with the playlist id and type "personal_playlist". showMessage shows
 * an alert banner for four seconds, and the delayed hide checks the binding that onDestroyView
 * clears.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMeEditItemBinding;
import com.tencent.jooxlite.databinding.FragmentMeEditListBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;
import app.ui.listeners.EditListLoadTask;
import app.ui.listeners.EditListBackClickListener;

public class EditListFragment extends Fragment {

    private static final String TAG = "EditListFragment";
    /**
     * Like the other public fields, this is reachable by the task and listener objects that are
     * handed this fragment.
     */
    public final PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
    public AppModel appModel;
    public FragmentActivity mActivity;
    public Context mContext;
    public MeDeleteAdapter meAdapter;
    /**
     * Starts empty, so the list shows no rows until entries are added and the adapter is notified.
     */
    public ArrayList<PersonalPlaylist> personalPlaylists = new ArrayList<>();
    private FragmentMeEditListBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentMeEditListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the loading indicator that populatePlaylists turned on, in case the view goes
        // away while loading is still in progress.
        appModel.appManager.setLoadingView(View.GONE);
        // Nulling the binding is how the delayed callback in showMessage detects that the view no
        // longer exists.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = getActivity();
        mContext = getContext();
        // Scoped to the activity, so this is the same AppModel instance other fragments of the
        // activity get.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, 1, false);
        binding.deleteRc.setLayoutManager(linearLayoutManager);
        meAdapter = new MeDeleteAdapter();
        binding.deleteRc.setAdapter(meAdapter);
        // Must run after appModel is resolved, because populatePlaylists uses it straight away.
        populatePlaylists();

    }

    private void populatePlaylists() {
        appModel.appManager.setLoadingView(View.VISIBLE);
        // Loading runs off the main thread; the task gets the fragment itself rather than a result
        // callback.
        new Thread(new EditListLoadTask(this)).start();
        binding.backButton.setOnClickListener(new EditListBackClickListener(this));
    }

    public void showMessage(String message) {
        // Any state other than GONE means a banner is already showing, so a second message within
        // the four seconds is dropped rather than queued.
        if (binding.alertContainer.getRoot().getVisibility() != View.GONE) {
            return;
        }

        binding.alertContainer.alertTitle.setText(message);
        binding.alertContainer.alertIcon.setImageResource(
                R.drawable.tick_circle_ticked
        );
        // Clearing the tint lets the tick drawable show its own colours.
        binding.alertContainer.alertIcon.setImageTintList(null);
        binding.alertContainer.getRoot().startAnimation(
                AnimationUtils.loadAnimation(
                        mContext, android.R.anim.fade_in
                )
        );
        binding.alertContainer.getRoot().setVisibility(View.VISIBLE);

        // After 4000 ms the banner fades out and goes back to GONE, which lets the next
        // showMessage call display again.
        new Handler().postDelayed(
                () -> {
                    // The view may have been destroyed during the delay, and binding would then be
                    // null.
                    if (binding == null) {
                        return;
                    }
                    binding.alertContainer.getRoot().startAnimation(
                            AnimationUtils.loadAnimation(
                                    mContext, android.R.anim.fade_out
                            )
                    );
                    binding.alertContainer.getRoot().setVisibility(View.GONE);
                },
                4000
        );
    }

    public class MeDeleteAdapter extends
            RecyclerView.Adapter<MeDeleteAdapter.MyViewHolder> {

        private static final String TAG = "MeDeleteAdapter";

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentMeEditItemBinding binding = FragmentMeEditItemBinding.inflate(
                    getLayoutInflater(), parent, false
            );
            return new MyViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // -1 is RecyclerView.NO_POSITION.
            if (position == -1) {
                return;
            }

            // A failure while binding one row, such as a bad index or image load, is logged so
            // that it does not stop the rest of the list.
            try {
                PersonalPlaylist playlist = personalPlaylists.get(position);
                holder.binding.meItemTitle.setText(playlist.getName());
                ImageHandler.createImage(playlist.getImages()).into(holder.binding.meItemImg);
                holder.binding.meSongCount.setText(
                        String.format("%d", playlist.getTrackCount())
                );
                holder.binding.meSongCount.setVisibility(View.VISIBLE);
                holder.binding.searchSongCountIcon.setVisibility(View.VISIBLE);
                // The id is stored on the button so the click handler reads it back from the
                // clicked view instead of keeping the playlist object.
                holder.binding.meItemDelete.setTag(playlist.getId());
                holder.binding.meItemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object id = v.getTag();
                        // A playlist with no id leaves the button doing nothing.
                        if (id == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("itemId", id.toString());
                        bundle.putString("itemType", "personal_playlist");
                        appModel.appManager.navigate
                                .page(EditPlaylistFragment.class.getName(), bundle);
                    }
                });
            } catch (Exception e) {
                log.e(TAG, "Exception onBindViewHolder. " + e.getMessage());
            }
        }

        @Override
        public int getItemCount() {
            // Guards against the list having been set to null.
            return personalPlaylists == null ? 0 : personalPlaylists.size();
        }

        /**
         * Dims the screen behind a popup to half brightness by replacing the flags of the popup
         * window's layout params and pushing them through the WindowManager. The popup must
         * already be showing, so that its container carries WindowManager.LayoutParams.
         */
        public void dimBehind(PopupWindow popupWindow) {
            // The view holding the window's layout params depends on the background and API level.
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
            Context context = mContext;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);
        }

        /**
         * Keeps the row binding so onBindViewHolder can fill the views without looking them up.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public FragmentMeEditItemBinding binding;

            public MyViewHolder(FragmentMeEditItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
