/*
 * Shows a horizontal slider of the items in one resource group, chosen by the "tagId" argument,
 * and keeps each card's play/pause icon in step with playback messages. onViewCreated registers
 * IncomingHandler with the shared AppModel, fills the adapter with one loading placeholder and
 * calls loadData. loadData fetches the group on a new thread and posts the mapped
 * ResourceGroupList rows back to the view's thread. ResourceGroupsAdapter binds those rows and
 * hands play and navigation taps to listener objects. Messages arriving on the main looper repaint
 * the icons of visible cards, and onDestroyView unregisters the handler.
 */
package com.tencent.jooxlite.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDiscoverSliderUiBinding;
import com.tencent.jooxlite.databinding.FragmentDiscoveryResourceGroupsBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.ResourceGroupsFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.jooxnetwork.api.model.ModelInterface;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.ResourceGroups;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.ui.base.BindingAwareTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.discover.listeners.ResourceGroupClickListener;
import app.discover.listeners.ResourceGroupNavigateListener;
import app.discover.listeners.ResourceGroupsVisibilityTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ResourceGroupsSlider extends ViewBindingFragment<FragmentDiscoveryResourceGroupsBinding> implements DiscoveryResourceFragment {
    private static final String TAG = "ResourceGroupsSlider";
    private AppModel appModel;
    private ResourceGroupsAdapter RGAdapter;
    /**
     * Rows shown by the slider; starts empty, gets one loading placeholder in onViewCreated, and
     * is replaced by the list that loadData delivers.
     */
    public List<ResourceGroupList> resourceGroupList = new ArrayList<>(0);
    public boolean isVip;
    /**
     * Group returned by the last successful load; IncomingHandler walks its items by index, and
     * the adapter rows are built from the same items in the same order, so the indices line up.
     */
    public ResourceGroups resourceGroups;
    public String tagId;
    public Context mContext;
    /**
     * Scratch value that IncomingHandler overwrites for each item it checks; Integer.MAX_VALUE is
     * only its starting value.
     */
    public int playlistPosition = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE means no handler was registered, so onDestroyView skips the removal.
     */
    public int handlerPosition = Integer.MAX_VALUE;

    public final IncomingHandler incomingHandler = new IncomingHandler();
    public Resources resources;

    /**
     * Set in onViewCreated before loadData starts; the load callback returns early if get() yields
     * null.
     */
    public WeakReference<ResourceGroupsSlider> weakFragmentReference;

    public ResourceGroupsSlider() {

    }

    /**
     * Bound to the main looper, so handleMessage may touch views no matter which thread sends the
     * message.
     */
    public class IncomingHandler extends Handler {
        public IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 4 is the only message handled: arg1 picks the back (1) or front (0)
                // playlist position from AppModel, obj carries the playback action string, and any
                // other arg1 leaves the position at Integer.MAX_VALUE.
                case 4:

                    if (binding == null) {
                        return;
                    }

                    // notifyDataSetChanged only schedules a rebind; the loop below sets icons
                    // directly on the views laid out right now.
                    if (RGAdapter != null) {
                        RGAdapter.notifyDataSetChanged();
                    }
                    int receivedPlaylistPos = Integer.MAX_VALUE;

                    String playbackStateAction = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        receivedPlaylistPos = appModel.getBackPlaylistPosition();
                    } else if (msg.arg1 == 0) {
                        receivedPlaylistPos = appModel.getFrontPlaylistPosition();
                    }



                    // Before the first load finishes there are no items to match, so only the
                    // adapter refresh above takes effect.
                    if(resourceGroups == null) return;
                    if(resourceGroups.getItems() == null) return;

                    ArrayList<ModelInterface> modelInterfaceArrayList = resourceGroups.getItems();
                    for (int i = 0; i < modelInterfaceArrayList.size(); i++) {

                        String id = modelInterfaceArrayList.get(i).getId();

                        playlistPosition = appModel.getPlaylistPositionById(id);


                        // Example: if arg1 is 0 and the front playlist position is 2, the item
                        // whose id maps to position 2 shows pause when the action is "play" and
                        // play otherwise, and every other item shows play.
                        if (receivedPlaylistPos == playlistPosition) {
                            if (playbackStateAction.equals("play")) {
                                songDisplayPause(i);
                            } else {
                                songDisplayPlay(i);
                            }
                        } else {
                            songDisplayPlay(i);
                        }
                    }
            }
        }
    }

    @Override
    public void loadData() {
        // The runnable posts this callback to the view's thread; it rereads the fragment through
        // the weak reference and skips the update once the binding is gone.
        new Thread(new LoadResourceGroupContentRunnable(this, tagId, new TaskResultListener<LoadResourceGroupContentRunnable.ResourceGroupContent>() {
            @Override
            public void onResult(LoadResourceGroupContentRunnable.ResourceGroupContent resourceGroupContent) {
                ResourceGroupsSlider fragment = weakFragmentReference.get();
                if(fragment == null) {
                    return;
                }

                FragmentDiscoveryResourceGroupsBinding binding = fragment.binding;
                if(binding == null) {
                    return;
                }

                fragment.resourceGroupList = resourceGroupContent.resourceGroupList;
                fragment.resourceGroups = resourceGroupContent.resourceGroups;
                // resourceGroups here is this slider's own field, which the line above just set
                // through the weak reference to the same object.
                fragment.binding.resourceGroupsHeaderText.setText(resourceGroups.getName());
                fragment.binding.resourceGroupsHeaderText.setVisibility(View.VISIBLE);

                try {
                    fragment.RGAdapter.setRGList(resourceGroupContent.resourceGroupList);

                    // An empty group hides the header and collapses the whole slider with GONE,
                    // yet data is still reported present below.
                    if (resourceGroupContent.resourceGroupList.size() < 1) {
                        log.v("ResourceGroupsSlider", "onPostExecute: Resource group size " + resourceGroupContent.resourceGroupList.size());
                        fragment.binding.resourceGroupsHeaderText.setVisibility(View.INVISIBLE);
                        fragment.binding.getRoot().setVisibility(View.GONE);
                    } else {
                        log.v("ResourceGroupsSlider", "onPostExecute: resource group is empty. Notify change for image placement");
                    }

                    fragment.RGAdapter.notifyDataSetChanged();
                    fragment.setDataPresent(true);
                } catch (Exception exception) {
                    StringHelper.logError(exception, StringHelper.prefix("onPostExecute exception: "), "ResourceGroupsSlider");

                    fragment.resourceGroupList.clear();
                    fragment.RGAdapter.notifyDataSetChanged();
                    fragment.setDataPresent(false);
                }
            }

            @Override
            public void onError(Exception exception) {
                // Reached when the fetch itself throws; unlike onResult it uses this fragment's
                // fields directly rather than the weak reference.
                StringHelper.logError(exception, StringHelper.prefix("loadData OnError. "), "ResourceGroupsSlider");

                resourceGroupList.clear();
                RGAdapter.notifyDataSetChanged();
                setDataPresent(false);
            }
        })).start();
    }

    /**
     * Static, so it reaches the fragment only through its own field; run fetches synchronously on
     * the calling thread and then posts the outcome to the fragment's view.
     */
    public static class LoadResourceGroupContentRunnable implements Runnable {
        public String TAG = "LoadResourceGroupContentTask";
        private final String tagId;
        private final ResourceGroupsSlider fragment;
        private final TaskResultListener<ResourceGroupContent> delegate;

        public LoadResourceGroupContentRunnable(ResourceGroupsSlider fragment, String tagId, TaskResultListener<ResourceGroupContent> delegate) {
            this.tagId = tagId;
            this.fragment = fragment;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                ResourceGroupsFactory resourceGroupsFactory = new ResourceGroupsFactory();
                // Requests the group with its "items" included; a failure here skips the mapping
                // and goes to the outer catch, which reports it through onError.
                ResourceGroups resourceGroupsContent = resourceGroupsFactory.getById(tagId,  new String[]{"items"});

                List<ResourceGroupList> resourceGroup = new ArrayList<>(0);

                try {
                    // Pads the empty list with one loading placeholder per item so each index can
                    // be set below; the subList then keeps exactly the item count. Example: 4
                    // items give 4 placeholders and a sublist from 0 to 4.
                    if (resourceGroup.size() < resourceGroupsContent.getItems().size()) {
                        for (int i = resourceGroup.size(); i < resourceGroupsContent.getItems().size(); i++) {
                            resourceGroup.add(new ResourceGroupList("loading"));
                        }
                    }
                    resourceGroup = resourceGroup.subList(0, resourceGroupsContent.getItems().size());

                    for (int i = 0; i < resourceGroupsContent.getItems().size(); i++) {
                        String type_item = resourceGroupsContent.getItems().get(i).getType();

                        // Each known type replaces its placeholder with id, type, name and image;
                        // an unknown type keeps the loading row, which binds with an empty name
                        // and the default image. Tracks use the image-list constructor, so their
                        // image string stays null.
                        switch (type_item) {
                            case "playlists":
                                Playlist jooxPlaylists = (Playlist) resourceGroupsContent.getItems().get(i);
                                resourceGroup.set(i, new ResourceGroupList(jooxPlaylists.getId(), type_item, jooxPlaylists.getName(), jooxPlaylists.getImage()));
                                break;
                            case "albums":
                                Album jooxAlbum = (Album) resourceGroupsContent.getItems().get(i);
                                resourceGroup.set(i, new ResourceGroupList(jooxAlbum.getId(), type_item, jooxAlbum.getName(), jooxAlbum.getImage()));
                                break;
                            case "artists":
                                Artist jooxArtist = (Artist) resourceGroupsContent.getItems().get(i);
                                resourceGroup.set(i, new ResourceGroupList(jooxArtist.getId(), type_item, jooxArtist.getName(), jooxArtist.getImage()));
                                break;
                            case "tracks":
                                Track jooxTracks = (Track) resourceGroupsContent.getItems().get(i);
                                resourceGroup.set(i, new ResourceGroupList(jooxTracks.getId(), type_item, jooxTracks.getName(), jooxTracks.getImages()));
                            default:
                                break;
                        }
                    }
                } catch (Exception exception) {
                    // Mapping errors are only logged; the rows built so far are still delivered,
                    // so a null item list, for example, delivers an empty list.
                    log.e(TAG, "Task exception: " + exception.getMessage());
                }

                // With no fragment view there is nothing to post to, so the result is dropped and
                // no callback runs.
                if (fragment == null || fragment.getView() == null) {
                    return;
                }

                // results are delivered on the fragment view's thread
                List<ResourceGroupList> result = resourceGroup;
                fragment.getView().post(() -> delegate.onResult(new ResourceGroupContent(result, resourceGroupsContent)));
            }catch (Exception exception) {
                // Errors are reported only while the view exists; otherwise no callback runs.
                if (fragment != null && fragment.getView() != null) {
                    fragment.getView().post(() -> delegate.onError(exception));
                }
            }
        }

        /**
         * Inner class, so instances are created from inside a running
         * LoadResourceGroupContentRunnable; pairs the mapped rows with the group they came from.
         */
        public class ResourceGroupContent {
            public List<ResourceGroupList> resourceGroupList;
            public ResourceGroups resourceGroups;

            public ResourceGroupContent(List<ResourceGroupList> resourceGroupList, ResourceGroups resourceGroups) {
                this.resourceGroupList = resourceGroupList;
                this.resourceGroups = resourceGroups;
            }
        }
    }

    /**
     * Turns the group item at position into a PlaylistObject and sends it to the playback service
     * through AppModel.
     */
    public static class AddPlaylistToAppModelTask extends BindingAwareTask<Boolean> {
        public String TAG = "AddPlaylistToAppModelTask";
        private final AppModel appModel;
        private final ResourceGroups resourceGroups;
        private final int position;

        public AddPlaylistToAppModelTask(ViewBindingFragment<FragmentDiscoveryResourceGroupsBinding> fragment, AppModel appModel, ResourceGroups resourceGroups, int position, TaskResultListener<Boolean> delegate) {
            super(fragment, delegate);
            this.appModel = appModel;
            this.resourceGroups = resourceGroups;
            this.position = position;
            // Execution starts in the constructor, so creating the task is enough to run it, and
            // it runs alongside other AsyncTasks on the shared pool.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public Pair<Boolean, Exception> doInBackground(Void... voids) {
            try {
                String id = resourceGroups.getItems().get(position).getId();
                String type = resourceGroups.getItems().get(position).getType();
                PlaylistObject playlistObject = null;

                // Only "playlists" and "albums" are fetched, each with its tracks; "artists" and
                // any other type leave playlistObject null.
                switch (type) {
                    case "playlists":
                        PlaylistFactory playlistFactory = new PlaylistFactory();
                        // Fetch and conversion errors are logged and swallowed here, leaving
                        // playlistObject null, so the task still sends the message and returns
                        // true.
                        try {
                            Playlist result = playlistFactory.getById(id, new String[]{"tracks"});
                            if (result != null) {
                                // Converts the playlist with the tracks its paginator returns from
                                // get(), tagged "playlist".
                                playlistObject = result.toPlaylistObject(result.getTracksPaginator().get(), "playlist");

                            }
                        } catch (IOException exception) {
                            log.d(TAG, "IOException : " + exception.getMessage());
                            exception.printStackTrace();
                        } catch (ErrorList errorListException) {
                            log.d(TAG, "ErrorList : " + errorListException.getMessage());
                            errorListException.printStackTrace();
                        } catch (Exception generalException) {
                            log.d(TAG, "Exception : " + generalException.getMessage());
                            generalException.printStackTrace();
                        }
                        break;
                    case "albums":
                        AlbumFactory albumFactory = new AlbumFactory();
                        try {
                            // Albums also request each track's artists.
                            Album result = albumFactory.getById(id, new String[]{"tracks", "tracks.artists"});
                            if (result != null) {
                                playlistObject = result.toPlaylistObject(result.getTracksPaginator().get(), "album");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ErrorList errorList) {
                            errorList.printStackTrace();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                    case "artists":
                        break;
                }

                // Message 41 goes out with Integer.MAX_VALUE, 0 and whatever playlistObject holds,
                // whether or not a playlist was built.
                appModel.sendMessageToService(41, Integer.MAX_VALUE, 0, playlistObject);
                return new Pair<>(true, null);

            } catch (Exception exception) {
                // Only errors outside the inner catches reach here, such as a position past the
                // end of the item list; the pair then carries the exception instead of a result.
                return new Pair<>(null, exception);
            }
        }
    }

    /**
     * Binds ResourceGroupList rows to slider cards; RGList is the fragment's own list until
     * setRGList swaps it.
     */
    public class ResourceGroupsAdapter extends RecyclerView.Adapter<ResourceGroupsAdapter.RGViewHolder> {

        // Lets item helpers outside this class reach the hosting fragment
        public final ResourceGroupsSlider slider = ResourceGroupsSlider.this;
        public final Context context;
        public final AppModel appModel;
        public List<ResourceGroupList> RGList;

        public ResourceGroupsAdapter(List<ResourceGroupList> RGList, Context context, AppModel appModel) {
            this.context = context;
            this.RGList = RGList;
            this.appModel = appModel;
        }

        public class RGViewHolder extends RecyclerView.ViewHolder {

            public final FragmentDiscoverSliderUiBinding binding;

            public RGViewHolder(FragmentDiscoverSliderUiBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public int getItemCount() {

            // A null list yields zero cards instead of failing.
            if (RGList == null) {
                return 0;
            }

            return RGList.size();
        }

        /**
         * Only swaps the reference; callers must call notifyDataSetChanged afterwards, as loadData
         * does, for the cards to update.
         */
        public void setRGList(List<ResourceGroupList> RGList) {
            this.RGList = RGList;
        }

        @Override
        public void onBindViewHolder(@NonNull ResourceGroupsAdapter.RGViewHolder holder, int position) {

            // -1 is RecyclerView.NO_POSITION; returning here avoids indexing the list with it.
            if(position == -1) {
                return;
            }

            if(this.RGList != null) {
                // Positions past the list end skip the text and image but still get click
                // listeners below.
                if(RGList.size() > position) {
                    FragmentDiscoverSliderUiBinding b = holder.binding;
                    b.discoverName.setText(this.RGList.get(position).name);

                    String image = this.RGList.get(position).image;

                    // An empty image string belongs to a placeholder row, and a null one belongs
                    // to a track row. Neither has an image to load, so the view shows the placeholder.
                    if (image != null && !image.equals("")) {
                        ImageHandler.createImage(image).into(b.discoverSliderImg);
                    } else {
                        ImageHandler.createDefaultImage().into(b.discoverSliderImg);
                    }
                }
            }

            // The navigation and play listeners capture the adapter and this position at bind
            // time.
            holder.binding.contentHolder.setOnClickListener(new ResourceGroupNavigateListener(this, position));

            TrackedImageView playButton = holder.binding.sliderPlayButton;

            if(this.RGList != null) {
                if(this.RGList.size() > position) {
                    // Switches to the pause icon only when AppModel reports this id playing;
                    // placeholder rows have a null id.
                    if (appModel.isPlaying(this.RGList.get(position).id)) {
                        playButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                    }
                }
            }

            playButton.setOnClickListener(new ResourceGroupClickListener(this, position, playButton));
        }

        @NonNull
        @Override
        public ResourceGroupsAdapter.RGViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RGViewHolder(FragmentDiscoverSliderUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getContext();

        //gets app main appModel
        appModel = new ViewModelProvider(requireActivity()).get(AppModel.class);
        //registers the message handler; the returned position is used to remove it later
        handlerPosition = appModel.addMessageHandler(incomingHandler);
        //gets application resources
        resources = getResources();

        //gets the user's vip status
        isVip = AuthManager.getInstance().isUserVip();

        //get bundle args
        if(getArguments() != null) {
            tagId = getArguments().getString("tagId");
        }

        //adds a loading placeholder item
        for(int i = 0; i < 1; i++) {
            // The single placeholder shows one loading card with the default image until the load
            // returns.
            resourceGroupList.add(new ResourceGroupList("loading"));
        }

        //sets the horizontal layout manager for the items object
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);

        //sets the layout manager to the recyclerview
        binding.resourceGroupsSlideRv.setLayoutManager(layoutManager);

        //sets the adapter
        RGAdapter = new ResourceGroupsAdapter(resourceGroupList, requireActivity(), appModel);
        binding.resourceGroupsSlideRv.setAdapter(RGAdapter);

        weakFragmentReference = new WeakReference<>(ResourceGroupsSlider.this);

        loadData();
    }

    @Override
    public void setDataPresent(Boolean isPresent) {
        // Returns without effect once the fragment is detached; otherwise the visibility change is
        // posted to the UI thread, so callers on any thread may use this.
        Activity activityReference = getActivity();
        if(activityReference == null) {
            return;
        }

        activityReference.runOnUiThread(new ResourceGroupsVisibilityTask(this, isPresent));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes only a registration made in onViewCreated; the sentinel value means none was
        // made.
        if(handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(handlerPosition);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing of the slider is saved; rows are fetched again by onViewCreated after
        // recreation.
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the pause icon on the card at adapter position i only if that card is laid out now;
     * off-screen positions and missing views make it return without effect.
     */
    public void songDisplayPause (int i){
        if(binding == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager1 = binding.resourceGroupsSlideRv.getLayoutManager();

        if(layoutManager1 == null) {
            return;
        }

        View view1 = layoutManager1.findViewByPosition(i);

        if(view1 == null) {
            return;
        }

        ImageView imageView = view1.findViewById(R.id.sliderPlayButton);

        if(imageView == null) {
            return;
        }

        imageView.setImageResource(R.drawable.round_pause_circle_filled_white_24);

    }

    /**
     * Counterpart of songDisplayPause with the play icon, under the same rules for views that are
     * not laid out.
     */
    public void songDisplayPlay (int i){
        if(binding == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager1 = binding.resourceGroupsSlideRv.getLayoutManager();

        if(layoutManager1 == null) {
            return;
        }

        View view1 = layoutManager1.findViewByPosition(i);

        if(view1 == null) {
            return;
        }

        ImageView imageView = view1.findViewById(R.id.sliderPlayButton);

        if(imageView == null) { return; }

        imageView.setImageResource(R.drawable.round_play_circle_filled_white_24);
    }

    @Override
    public FragmentDiscoveryResourceGroupsBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to container, leaving attachment to the fragment machinery.
        return FragmentDiscoveryResourceGroupsBinding.inflate(inflater, container, false);
    }

    @SuppressWarnings("unused")
    public static class ResourceGroupList {

        public final String id, name, type;
        public String image;
        public ArrayList<Image> images;

        public ResourceGroupList(String type) {
            id = null;
            name = "";
            image = "";

            this.type = type;
        }

        public ResourceGroupList(String id, String type, String name, String images) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.image = images;
        }

        /**
         * Leaves image null; onBindViewHolder reads only image, so such rows show the default
         * image.
         */
        public ResourceGroupList(String id, String type, String name, ArrayList<Image> images) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.images = images;
        }
    }
}
