/*
 * Shows one horizontal row on a discover page: either the playlists of a single tag or the tags of
 * a category, chosen by whether a usable tagId argument is present. onCreate reads the arguments,
 * registers a main-looper handler with the activity-wide AppModel and starts loadData. loadData
 * fetches on a background thread, then builds the layout manager, adapter and clickable header on
 * the UI thread and makes the row visible through setDataPresent. Playback messages of type 4
 * reach the handler and repaint the play and pause icons of cards on screen. onDestroyView removes
 * the handler and clears the binding, so every later callback first checks binding for null.
 */
package com.tencent.jooxlite.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDiscoverSliderBinding;
import com.tencent.jooxlite.databinding.FragmentDiscoverSliderUiBinding;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.TagFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatedItemList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.playlists.PlaylistSecondaryFragment;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.util.GenericUtils;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.discover.listeners.SliderItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DiscoveryResourceFragment through loadData and setDataPresent, so the host page can
 * trigger loading and visibility.
 */
public class SliderFragment extends Fragment implements DiscoveryResourceFragment {
    private static final String TAG = "SliderFragment";
    public FragmentDiscoverSliderBinding binding;
    private AppModel appModel;
    private FragmentActivity activity;
    private Messenger mServiceMessenger;
    public boolean mBound;
    private LinearLayoutManager layoutManager;
    public String tagId;
    private Tag tag;
    private PaginatedItemList<Tag> tagsPaginated;
    private List<Album> albums;
    public String tagCategoryId;
    private SliderFragmentAdapter playlistAdapter;
    private SliderTagFragmentAdapter tagAdapter;
    public Resources resources;
    /**
     * Both lists start empty, so a failed fetch leaves the matching adapter with zero items
     * instead of a null list.
     */
    private ArrayList<Playlist> playlists = new ArrayList<>(0);
    private ArrayList<Tag> tagList = new ArrayList<>(0);
    public ArrayList<Message> unsentMessages;
    /**
     * Integer.MAX_VALUE marks "no handler registered"; any other value is the index from
     * addMessageHandler, used to remove the handler in onDestroyView.
     */
    public int handlerPosition = Integer.MAX_VALUE;
    public final IncomingHandler incomingHandler = new IncomingHandler();
    /**
     * Scratch value overwritten for each playlist while a playback message is handled; it is not
     * read anywhere else.
     */
    public int playlistPosition = Integer.MAX_VALUE;
    public Context mContext;

    @Override
    public void loadData() {
        // The network call runs off the UI thread, and its results pass to the UI step only
        // through the tag, playlists and tagList fields.
        new Thread(() -> {
            try {
                // Tag mode needs a non-null tagId that is neither the text "null" nor empty; for
                // example tagId "null" falls through to the category fetch with tagCategoryId.
                if(tagId != null && !tagId.equals(null) && !tagId.equals("null") && tagId.length() != 0) {
                    // Requests the tag with its "playlists" relation included; a null tag leaves
                    // playlists as it was, empty on the first load.
                    tag = new TagFactory().getById(tagId, new String[]{ "playlists" });
                    if(tag != null) {
                        playlists = tag.getPlaylists();
                    }
                } else {
                    tagList = (new TagFactory().getByCategoryId(tagCategoryId)).get();
                }
            } catch (ErrorList e) {
                String json = GenericUtils.toJson(e.errors(), false);
                log.e(TAG, "Error List (code " + e.code() + "): " + json);
            } catch (IOException | NoInternetException | OfflineModeException e) {
                log.e(TAG, "loadData Exception. " + e.getMessage());
            }
            // getActivity is null once the fragment is detached while the thread ran; then nothing
            // is drawn.
            Activity activityThread = getActivity();
            if(activityThread != null) {
                activityThread.runOnUiThread(() -> {
                    // binding is null before onCreateView or after onDestroyView, and the loaded
                    // data is then not shown.
                    if(binding == null) {
                        return;
                    }
                    try{
                        // Orientation 0 is horizontal, not reversed.
                        layoutManager = new LinearLayoutManager(activityThread, 0, false);
                        binding.discoverSlideRv.setLayoutManager(layoutManager);
                        // Repeats the mode test of the fetch, so the adapter always matches the
                        // list that was loaded.
                        if(tagId != null && !TextUtils.equals(tagId, "null") && tagId.length() != 0) {
                            playlistAdapter = new SliderFragmentAdapter(playlists, activityThread, appModel);
                            binding.discoverSlideRv.setAdapter(playlistAdapter);
                        } else {
                            tagAdapter = new SliderTagFragmentAdapter(tagList);
                            binding.discoverSlideRv.setAdapter(tagAdapter);
                        }
                        TextView title = binding.discoverHeaderText;
                        ImageView arrow = binding.textArrow;
                        // The list is attached first: in category mode tag stays null, so this
                        // throws, and the catch below still shows the row, without a header.
                        title.setText(tag.getName());
                        title.setVisibility(View.VISIBLE);
                        arrow.setVisibility(View.VISIBLE);
                        // Header text and arrow both open PlaylistSecondaryFragment with the tag's
                        // id and name under "id" and "title".
                        title.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", tagId);
                            bundle.putString("title", tag.getName());
                            Navigate navigate = new Navigate(appModel.appManager.fragmentManager);
                            navigate.page(PlaylistSecondaryFragment.class.getName(), bundle);
                        });
                        arrow.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", tagId);
                            bundle.putString("title", tag.getName());
                            Navigate navigate = new Navigate(appModel.appManager.fragmentManager);
                            navigate.page(PlaylistSecondaryFragment.class.getName(), bundle);
                        });
                        setDataPresent(true);
                    } catch(NullPointerException e) {

                        e.printStackTrace();
                        setDataPresent(true);
                    }
                });
            }
        }).start();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        activity = getActivity();
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        handlerPosition = appModel.addMessageHandler(incomingHandler);
        resources = getResources();
        if(getArguments() != null) {
            tagId = getArguments().getString("tagId");
            tagCategoryId = getArguments().getString("tagCategoryId");
            log.d(TAG, tagId + " tagID");
            log.d(TAG, tagCategoryId + " tagCategoryId");
            loadData();
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDiscoverSliderBinding.inflate(inflater, container, false);
        // Registers the handler again when onDestroyView removed it while the fragment itself was
        // kept.
        if(handlerPosition == Integer.MAX_VALUE) {
            handlerPosition = appModel.addMessageHandler(incomingHandler);
        }
        // A view recreated from the back stack needs its list rebuilt.
        if(playlistAdapter != null || tagAdapter != null) {
            loadData();
        }
        return binding.getRoot();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(handlerPosition != Integer.MAX_VALUE) {
            appModel.removeMessageHandler(handlerPosition);
            handlerPosition = Integer.MAX_VALUE;
        }
        binding = null;
        mContext = null;
        resources = null;
    }
    @Override
    public void setDataPresent(Boolean bool) {
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if(binding != null) {
                binding.getRoot().setVisibility(bool ? View.VISIBLE : View.GONE);
            }
        });
    }
    /**
     * Inner, not static, so it can reach the fragment through SliderFragment.this. Only the
     * playlist constructor is used in this code; the album constructor leaves playlists null, so
     * getItemCount returns 0 and no card is bound.
     */
    public class SliderFragmentAdapter extends RecyclerView.Adapter<SliderFragmentAdapter.SliderFragmentViewHolder> {
        // Lets item helpers outside this class reach the hosting fragment
        public final SliderFragment fragment = SliderFragment.this;
        public final Context context;
        public final AppModel appModel;
        public List<Album> albums;
        public ArrayList<Playlist> playlists;
        public final static String TAG = "SliderFragmentAdapter";
        public String type = "playlist";
        public SliderFragmentAdapter(List<Album> albums, Context context, AppModel appModel, String type) {
            this.albums = albums;
            this.context = context;
            this.appModel = appModel;
            this.type = type;
        }
        public SliderFragmentAdapter(ArrayList<Playlist> playlists, Context context, AppModel appModel) {
            this.playlists = playlists;
            this.context = context;
            this.appModel = appModel;
        }
        public class SliderFragmentViewHolder extends RecyclerView.ViewHolder {
            public final FragmentDiscoverSliderUiBinding binding;
            public SliderFragmentViewHolder(FragmentDiscoverSliderUiBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
        @Override
        public SliderFragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater gridLayoutInflater = LayoutInflater.from(parent.getContext());
            FragmentDiscoverSliderUiBinding binding = FragmentDiscoverSliderUiBinding.inflate(gridLayoutInflater, parent, false);
            return new SliderFragmentViewHolder(binding);
        }
        @Override
        public void onBindViewHolder(@NonNull SliderFragmentViewHolder holder, int position) {
            // Guards against a position past the end of the list, for example during a rebind
            // after the list changed.
            if(position != RecyclerView.NO_POSITION && playlists.size() > position) {
                FragmentDiscoverSliderUiBinding binding = holder.binding;
                ImageView imageView = binding.discoverSliderImg;
                TextView discoverName = binding.discoverName;
                discoverName.setText(playlists.get(position).getName());
                String image = playlists.get(position).getImage();
                // An empty image string shows the placeholder, so a recycled view does not keep an
                // earlier cover.
                if (!image.equals("")) {
                    ImageHandler.createImage(image).into(imageView);
                } else {
                    ImageHandler.createDefaultImage().into(imageView);
                }
                // A card opens its playlist's page
                holder.binding.contentHolder.setOnClickListener(new SliderItemClickListener(this, position));
                TrackedImageView sliderPlayButton = holder.binding.sliderPlayButton;
                // The pause icon is set when AppModel reports this playlist playing.
                if (appModel.isPlaying(playlists.get(position).getId())) {
                    sliderPlayButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                }
                // The click reads the id again at click time and asks AppModel, so the toggle
                // follows the current playback state and not the state at bind time.
                sliderPlayButton.setOnClickListener(view -> {
                    // Toggle playback of this playlist and update the button icon
                    String id = playlists.get(position).getId();
                    if (appModel.isPlaying(id)) {
                        appModel.pause();
                        sliderPlayButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
                    } else {
                        appModel.playPlaylist(id);
                        sliderPlayButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            // A null list, as the album constructor leaves it, gives zero items.
            return playlists == null ? 0 : playlists.size();
        }
    }
    /**
     * Built on the main looper, so handleMessage runs on the UI thread and may change views
     * directly.
     */
    public class IncomingHandler extends Handler {
        public IncomingHandler() {
            super(Looper.getMainLooper());
        }
        public int lastSongPosition = Integer.MAX_VALUE;
        @Override
        public void handleMessage(Message msg){
            // Only what == 4 is handled; any other message is ignored.
            switch (msg.what) {
                case 4:
                     if(binding == null) {
                         break;
                     }
                     int arg = msg.arg1;
                     String obj = (String) msg.obj;
                     int playlistPositionFront = Integer.MAX_VALUE;
                     // arg1 1 compares against the back playlist position and 0 against the front;
                     // any other value leaves Integer.MAX_VALUE, so every card gets the play icon
                     // unless AppModel returns that same value for a playlist id.
                     if(arg == 1) {
                         playlistPositionFront = appModel.getBackPlaylistPosition();
                     } else if(arg == 0) {
                         playlistPositionFront = appModel.getFrontPlaylistPosition();
                     }
                     if(playlists != null) {
                         // Example: ids A, B, C sit at AppModel positions 5, 7, 9, the compared
                         // position is 7 and obj is "play": card 1 shows pause, cards 0 and 2 show
                         // play; with any other obj all three show play.
                         for(int i = 0; i < playlists.size(); i++) {
                             String id = playlists.get(i).getId();
                             playlistPosition = appModel.getPlaylistPositionById(id);
                             if(playlistPositionFront == playlistPosition) {
                                 if (obj.equals("play")) {
                                     songDisplayPause(i);
                                 } else {
                                     songDisplayPlay(i);
                                 }
                             } else {
                                 songDisplayPlay(i);
                             }
                         }
                     }
                    // The adapters are then asked to rebind their items as well.
                    if(playlistAdapter != null) {
                        playlistAdapter.notifyDataSetChanged();
                    }
                    if(tagAdapter != null) {
                        tagAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
    /**
     * Changes only a card that is laid out now; findViewByPosition returns null for positions off
     * screen, which are drawn again by onBindViewHolder.
     */
    public void songDisplayPause(int position) {
        if(binding == null) {
            return;
        }
        RecyclerView.LayoutManager lm = binding.discoverSlideRv.getLayoutManager();
        if(lm == null) {
            return;
        }
        View view = lm.findViewByPosition(position);
        if(view == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.sliderPlayButton);
        if(imageView == null) {
            return;
        }
        imageView.setImageResource(R.drawable.round_pause_circle_filled_white_24);
    }
    /**
     * Mirror of songDisplayPause that puts the play icon back, with the same limit to cards on
     * screen.
     */
    public void songDisplayPlay(int position) {
        if(binding == null) {
            return;
        }
        RecyclerView.LayoutManager lm = binding.discoverSlideRv.getLayoutManager();
        if(lm == null) {
            return;
        }
        View view = lm.findViewByPosition(position);
        if(view == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.sliderPlayButton);
        if(imageView == null) {
            return;
        }
        imageView.setImageResource(R.drawable.round_play_circle_filled_white_24);
    }
}
