/*
 * Lists the user's personal playlists vertically so one can be picked for renaming. onCreateView
 * creates the binding and must run first, because onActivityCreated dereferences it.
 * onActivityCreated then attaches the adapter and back listener, shows the activity-wide loading
 * view and starts RenamePlaylistLoadRunnable on a new thread. refreshPlaylistList hides the
 * loading view and redraws the rows from personalPlaylists. The adapter reads that list straight
 * from the enclosing fragment. It passes each row's playlist id to RenamePlaylistItemClickListener
 * through the icon's tag.
 */
package com.tencent.jooxlite.ui.me;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.MeItemIconClickListener;
import app.ui.listeners.RenamePlaylistBackClickListener;
import app.ui.listeners.RenamePlaylistItemClickListener;
import app.ui.listeners.RenamePlaylistLoadRunnable;

import com.tencent.jooxlite.databinding.FragmentMeRenameItemBinding;
import com.tencent.jooxlite.databinding.FragmentMeRenamePlaylistBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;

public class RenamePlaylistFragment extends Fragment {


    public FragmentActivity mActivity;
    public Context mContext;
    public AppModel appModel;
    /**
     * Shared with the adapter: getItemCount and onBindViewHolder read it directly. After a change,
     * notifyDataSetChanged must run before the rows show it, as in refreshPlaylistList.
     */
    public ArrayList<PersonalPlaylist> personalPlaylists = new ArrayList<PersonalPlaylist>();
    /**
     * Set in onCreateView and cleared in onDestroyView, so null means there is no live view.
     */
    private FragmentMeRenamePlaylistBinding binding;
    public final PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
    private static final String TAG = "RenamePlaylistFragment";
    /**
     * Created in onActivityCreated. refreshPlaylistList relies on it being set whenever binding is
     * non-null.
     */
    public MeRenameAdapter meAdapter;

    /**
     * May run after the view is gone. A null binding means onDestroyView has run, so the call only
     * hides the activity-wide loading view rather than touch a dead adapter.
     */
    public void refreshPlaylistList() {
        appModel.appManager.setLoadingView(View.GONE);
        if (binding == null) return;
        meAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        mContext = getContext();
        // Scoped to the activity, so other fragments of the same activity get this same AppModel
        // and appManager.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.renameRc.setLayoutManager(linearLayoutManager2);

        meAdapter = new RenamePlaylistFragment.MeRenameAdapter();
        binding.renameRc.setAdapter(meAdapter);

        binding.backButton.setOnClickListener(new RenamePlaylistBackClickListener(this));


        // Stays visible until refreshPlaylistList sets it back to GONE.
        appModel.appManager.setLoadingView(View.VISIBLE);

        // The loading work runs on a new plain thread rather than the main thread, and it receives
        // this fragment as its handle.
        new Thread(new RenamePlaylistLoadRunnable(this)).start();
    }



    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = FragmentMeRenamePlaylistBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets refreshPlaylistList detect that the view is gone, and stops
        // this fragment holding the destroyed view tree.
        binding = null;
    }

    /**
     * Binds one row per entry of the enclosing fragment's personalPlaylists, showing its name,
     * first cover image and track count.
     */
    public class MeRenameAdapter extends RecyclerView.Adapter<RenamePlaylistFragment.MeRenameAdapter.MyViewHolder> {
        /** The fragment this adapter fills. */
        public final RenamePlaylistFragment renamePlaylistFragment = RenamePlaylistFragment.this;


        private static final String TAG = "MeRenameAdapter";

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public FragmentMeRenameItemBinding binding;

            public MyViewHolder(FragmentMeRenameItemBinding fragmentMeRycItemBinding) {
                super(fragmentMeRycItemBinding.getRoot());
                this.binding = fragmentMeRycItemBinding;
            }
        }

        /**
         * Dims the screen behind an already shown popup by changing the layout params of the
         * popup's own window view. That view sits one level above the content view when the popup
         * has a background, and one level higher again from API 23 on, which gives the four cases
         * below. updateViewLayout needs the view to be attached, so the popup must be showing
         * first.
         */
        public void dimBehind(PopupWindow popupWindow) {
            View container;

            if (popupWindow.getBackground() == null) {

                if (Build.VERSION.SDK_INT >= 23)

                    container = (View) popupWindow.getContentView().getParent();
                else
                    container = popupWindow.getContentView();

            } else {

                if (Build.VERSION.SDK_INT >= 23)
                    container = (View) popupWindow.getContentView().getParent().getParent();
                else
                    container = (View) popupWindow.getContentView().getParent();

            }

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            // Plain assignment replaces all flags on the popup window with FLAG_DIM_BEHIND alone.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // On a 0 to 1 scale, where 0 leaves the background as is and 1 makes it fully dark.
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);

        }

        @Override
        public int getItemCount() {
            return personalPlaylists == null ? 0 : personalPlaylists.size();
        }

        @Override
        public void onBindViewHolder(MeRenameAdapter.MyViewHolder holder, int position) {
            // -1 is RecyclerView.NO_POSITION. With it, or with an index past the list, the holder
            // keeps whatever it showed before.
            if (position != -1) {
                if (RenamePlaylistFragment.this.personalPlaylists.size() > position) {

                    PersonalPlaylist playlist = RenamePlaylistFragment.this.personalPlaylists.get(position);

                    holder.binding.meItemTitle.setText(playlist.getName());

                    // Only the first image is shown. With no images, the placeholder replaces a
                    // previously bound row's cover.
                    if (playlist.getImages() != null && playlist.getImages().size() > 0) {
                        Image image = playlist.getImages().get(0);
                        ImageHandler.createImage(image).into(holder.binding.meItemImg);
                    } else {
                        ImageHandler.createDefaultImage().into(holder.binding.meItemImg);
                    }

                    // The count views are shown for playlists with tracks and hidden otherwise, so
                    // a recycled row does not keep an earlier playlist's count.
                    if (playlist.getTracks() != null && playlist.getTracks().size() > 0) {
                        // Appending an empty string turns the count into text. Passing the int
                        // alone would make setText treat it as a string resource id.
                        holder.binding.meSongCount.setText(playlist.getTracks().size() + "");
                        holder.binding.meSongCount.setVisibility(View.VISIBLE);
                        holder.binding.songCountIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.meSongCount.setVisibility(View.GONE);
                        holder.binding.songCountIcon.setVisibility(View.GONE);
                    }


                    // A new listener is attached on every bind, replacing the one left by the
                    // row's previous playlist.
                    holder.binding.meItemImg.setOnClickListener(new MeItemIconClickListener(holder));

                    // The tag carries the playlist id, so the shared listener class can tell which
                    // playlist's icon was tapped.
                    holder.binding.meItemIcon.setTag(playlist.getId());
                    // The listener receives this adapter, which exposes the fragment through
                    // renamePlaylistFragment.
                    holder.binding.meItemIcon.setOnClickListener(new RenamePlaylistItemClickListener(this));

                }
            }
        }

        @NonNull
        @Override
        public MeRenameAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the fragment's inflater without attaching, because RecyclerView adds
            // the item view itself.
            return new MeRenameAdapter.MyViewHolder(FragmentMeRenameItemBinding.inflate(getLayoutInflater(), parent, false));
        }
    }
}
