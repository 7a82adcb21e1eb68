/*
 * Loads the chart list on a worker thread and shows it as a horizontal slider, where each card has
 * a header, the first three tracks, an image and a play button. It also keeps each card's
 * play/pause icon in step with the player through messages from the shared AppModel. onCreate
 * registers the message handler and starts loadData when arguments are present. loadData then
 * posts showCharts to the view's thread; if the view does not exist yet, onViewCreated shows the
 * charts later. The toplist, binding and handlerPosition fields are shared between the worker
 * thread, the UI callbacks and IncomingHandler, and binding is null whenever no view exists.
 */
package com.tencent.jooxlite.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDiscoverChartSliderBinding;
import com.tencent.jooxlite.databinding.FragmentDiscoverChartUiBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.ChartFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Chart;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.playlists.PlaylistSecondaryFragment;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.discover.listeners.ChartClickListener;
import app.discover.listeners.ChartPlayClickListener;
import app.discover.listeners.SliderChartVisibilityTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that displays a horizontal slider of charts.
 */
public class SliderChartFragment extends Fragment implements DiscoveryResourceFragment {
    private static final String TAG = "SliderChartFragment";
    public FragmentDiscoverChartSliderBinding binding;
    public Context mContext;
    /**
     * Integer.MAX_VALUE means no handler is registered with AppModel. onDestroyView resets it to
     * that value, and onViewCreated uses it to decide whether to register again.
     */
    public int handlerPosition = Integer.MAX_VALUE;
    public final IncomingHandler incomingHandler = new IncomingHandler(this);
    /**
     * Overwritten on each loop iteration in IncomingHandler, so after a message it holds the
     * lookup result for the last chart.
     */
    public int playlistPosition = Integer.MAX_VALUE;
    public Resources resources;

    private FragmentActivity activity;
    private LinearLayoutManager layoutManager;
    private SliderChartFragmentAdapter mAdapter;
    /**
     * Starts empty so the size checks before loading find no charts; loadData replaces the
     * reference rather than filling this list.
     */
    private ArrayList<Chart> toplist = new ArrayList<>(0);
    private AppModel appModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = this.getContext();
        this.activity = this.getActivity();
        this.appModel = (AppModel) StringHelper.getViewModel(this.activity, AppModel.class);
        // Registered before any view exists; the handler holds only a weak reference, and it
        // returns early while binding is null.
        this.handlerPosition = this.appModel.addMessageHandler(incomingHandler);

        this.resources = this.getResources();

        // Without arguments nothing is fetched here, so toplist stays empty and showCharts is
        // never reached from onViewCreated.
        if (this.getArguments() != null) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        // The fetch runs off the main thread; toplist is assigned here and read later on the UI
        // thread, in showCharts and in the handler.
        Thread thread = new Thread(() -> {
            ChartFactory factory = new ChartFactory();
            try {
                // onBindViewHolder relies on each chart carrying its tracks and their artist
                // names, so both names are passed to the factory.
                this.toplist = factory.getAllAsArray(new String[] {"tracks", "artists"});
            } catch (Exception  exception) {
                // On failure toplist keeps its earlier value, which is empty on first load, so the
                // check below also reports no data and returns.
                log.d(TAG, exception.getMessage());
                this.setDataPresent(false);
            }
            if (toplist == null || toplist.size() == 0) {
                this.setDataPresent(false);
                return;
            }
            // If the view has not been created yet, the charts stay in toplist, and onViewCreated
            // shows them once binding exists.
            if (binding != null) {
                // showCharts touches views, so it is posted to the view's thread instead of
                // running on this worker thread.
                binding.getRoot().post(this::showCharts);
            }
        });
        thread.start();
    }

    /**
     * Builds a fresh layout manager and adapter over the current toplist each time it runs. If
     * onDestroyView clears binding between the post and this call, the first binding access throws
     * NullPointerException, and the slider is then reported as having no data.
     */
    private void showCharts() {
        try {
            TextView toplistText = binding.discoverHeaderText;
            ImageView arrow = binding.textArrow;
            toplistText.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            toplistText.setOnClickListener(v -> {
                // The header passes an id along with title and itemType, while the arrow below
                // passes only title and itemType, so the two open the same page with different
                // arguments.
                Bundle bundle = StringHelper.pairsToBundle("id", "1234", "title", "Charts");
                bundle.putString("itemType", "chart");
                new Navigate(appModel.appManager.fragmentManager)
                    .page(PlaylistSecondaryFragment.class.getName(), bundle);
            });
            arrow.setOnClickListener(v -> {
                Bundle bundle = StringHelper.pairsToBundle("title", "Charts", "itemType", "chart");
                new Navigate(appModel.appManager.fragmentManager).page(PlaylistSecondaryFragment.class.getName(), bundle);
            });
            layoutManager = new LinearLayoutManager(SliderChartFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false);
            binding.discoverChartSlideRv.setLayoutManager(layoutManager);
            // The adapter stores this same list reference, so it sees whatever toplist held when
            // showCharts ran.
            mAdapter = new SliderChartFragmentAdapter(toplist, activity, appModel);
            binding.discoverChartSlideRv.setAdapter(mAdapter);
            this.setDataPresent(true);
        } catch (NullPointerException exception) {
            exception.printStackTrace();
            this.setDataPresent(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The binding lives only between here and onDestroyView, which sets it to null.
        binding = FragmentDiscoverChartSliderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SnapHelper snapHelper = new SnapHelper();
        snapHelper.attachToRecyclerView(binding.discoverChartSlideRv);
        // onDestroyView unregisters the handler, so a view recreated from the back stack must
        // register again to receive player-state updates.
        if (this.handlerPosition == Integer.MAX_VALUE) {
            this.handlerPosition = this.appModel.addMessageHandler(incomingHandler);
        }
        // Covers charts that finished loading before this view existed, and a view recreated after
        // a previous one was destroyed.
        if (toplist != null && toplist.size() > 0) {
            showCharts();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so AppModel stops delivering updates for a view that is gone, then restores
        // the sentinel so onViewCreated registers again.
        if (this.handlerPosition != Integer.MAX_VALUE) {
            this.appModel.removeMessageHandler(this.handlerPosition);
            this.handlerPosition = Integer.MAX_VALUE;
        }
        this.mContext = null;
        // After this, IncomingHandler, songDisplayPlay and songDisplayPause all return early
        // because binding is null.
        this.binding = null;
        this.mAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activity = null;
    }

    /**
     * Static, with only a weak reference to the fragment, so registering it with AppModel does not
     * keep a destroyed fragment reachable.
     */
    public static class IncomingHandler extends Handler {
        private final WeakReference<SliderChartFragment> fragmentWeakReference;

        public IncomingHandler(SliderChartFragment sliderChartFragment) {
            fragmentWeakReference = new WeakReference<>(sliderChartFragment);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            switch (message.what) {
                // Only message 4 is handled. Its obj is the player state string, and arg1 chooses
                // between the back playlist position (1) and the front one (0).
                case 4:
                    SliderChartFragment sliderChartFragment = fragmentWeakReference.get();
                    if (sliderChartFragment == null)
                        return;

                    if (sliderChartFragment.binding == null)
                        return;

                    if (sliderChartFragment.mAdapter != null) {
                        // Rebinding the visible cards reapplies the pause icon for any chart that
                        // AppModel reports as playing.
                        sliderChartFragment.mAdapter.notifyDataSetChanged();
                    }

                    String playerState = (String) message.obj;
                    // If arg1 is neither 0 nor 1 this stays Integer.MAX_VALUE, which matches a
                    // chart only when its lookup returns that same value.
                    int playlistPosi = Integer.MAX_VALUE;
                    if (message.arg1 == 1) {
                        playlistPosi = sliderChartFragment.appModel.getBackPlaylistPosition();
                    } else if (message.arg1 == 0) {
                        playlistPosi = sliderChartFragment.appModel.getFrontPlaylistPosition();
                    }

                    if (sliderChartFragment.toplist != null) {
                        for (int i = 0; i < sliderChartFragment.toplist.size(); i++) {
                            String toplist_id = sliderChartFragment.toplist.get(i).getId();
                            sliderChartFragment.playlistPosition =
                                    sliderChartFragment.appModel.getPlaylistPositionById(
                                            toplist_id);
                            // Example: three charts, with arg1 1 and a back playlist position of
                            // 5. If chart 1 maps to 5 and the state is "play", card 1 shows pause
                            // while cards 0 and 2 show play.
                            if (playlistPosi == sliderChartFragment.playlistPosition) {
                                if (playerState.equals("play")) {
                                    sliderChartFragment.songDisplayPause(i);
                                } else {
                                    sliderChartFragment.songDisplayPlay(i);
                                }
                            } else {
                                sliderChartFragment.songDisplayPlay(i);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void setDataPresent(Boolean present) {
        // The activity is null once the fragment is detached, and then no visibility update is
        // made.
        Activity activity = this.getActivity();
        if (activity == null)
            return;
        // loadData calls this from its worker thread, so the visibility change is moved onto the
        // UI thread.
        activity.runOnUiThread(new SliderChartVisibilityTask(this, present));
    }

    /**
     * toplist is public because ChartItemInfo reads the chart id and name from it by position.
     */
    public static class SliderChartFragmentAdapter
            extends RecyclerView.Adapter<SliderChartFragmentAdapter.SliderChartFragmentViewHolder> {

        public final AppModel appModel;

        public ArrayList<Chart> toplist;
        public final Context context;

        /**
         * ChartItemInfo copies this value into its className field.
         */
        public static final String TAG = "SliderChartFragmentAdapter";

        public SliderChartFragmentAdapter(
                ArrayList<Chart> toplist, Context context, AppModel appModel) {
            this.toplist = toplist;
            this.context = context;
            this.appModel = appModel;
        }

        public class SliderChartFragmentViewHolder
                extends RecyclerView.ViewHolder {
            public final FragmentDiscoverChartUiBinding binding;
            public final ViewGroup.LayoutParams layoutParams;

            public SliderChartFragmentViewHolder(
                    @NonNull FragmentDiscoverChartUiBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Keeps the layout params from inflation so that a card collapsed to 0x0 for an
                // empty chart can be restored when the holder is reused.
                this.layoutParams = binding.getRoot().getLayoutParams();
            }
        }

        @Override
        public SliderChartFragmentViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent, int viewType) {
            return new SliderChartFragmentViewHolder(
                    FragmentDiscoverChartUiBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(
                @NonNull SliderChartFragmentViewHolder holder, int position) {
            try {
                // -1 is RecyclerView.NO_POSITION, which has no chart to bind.
                if (position == -1) return;
                FragmentDiscoverChartUiBinding binding =
                        holder.binding;
                ImageView play_button;
                ImageView slideImgView = binding.discoverSliderImg;
                binding.txtChartHeader.setText(toplist.get(position).getName());

                TextView txt1 = holder.binding.txtChartSongOne;
                TextView txt2 = holder.binding.txtChartSongTwo;
                TextView txt3 = holder.binding.txtChartSongThree;

                List<Track> tracks = toplist.get(position).getTracks();
                // A chart with no tracks is both hidden and given zero size, so it takes no space
                // in the slider.
                if (tracks == null || tracks.size() == 0) {
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    return;
                }
                holder.itemView.setVisibility(View.VISIBLE);
                // Undoes the 0x0 collapse when this holder last showed a chart without tracks.
                if (holder.layoutParams != null && holder.itemView.getLayoutParams() != holder.layoutParams) {
                    holder.itemView.setLayoutParams(holder.layoutParams);
                }

                // Example: track "Song" by "Artist" gives "<strong>1</strong> Song <span
                // style='color:#bcbcbc'>- Artist</span>". If the artist names are null or empty,
                // the grey span is left out.
                String html_text = "<strong>1</strong> " + tracks.get(0).getName();
                if (tracks.get(0).getArtistNames() != null && !tracks.get(0).getArtistNames().equals("")) {
                    html_text = html_text + " <span style='color:#bcbcbc'>- " + tracks.get(0).getArtistNames() + "</span>";
                }
                txt1.setText(Html.fromHtml(html_text));
                
                // A chart with one or two tracks throws here or at the third row. The catch below
                // logs it, and the image, click listeners and play icon for this card are then not
                // set.
                html_text = "<strong>2</strong> " + tracks.get(1).getName();
                if (tracks.get(1).getArtistNames() != null && !tracks.get(1).getArtistNames().equals("")) {
                    html_text = html_text + " <span style='color:#bcbcbc'>- " + tracks.get(1).getArtistNames() + "</span>";
                }
                txt2.setText(Html.fromHtml(html_text));

                html_text = "<strong>3</strong> " + tracks.get(2).getName();
                if (tracks.get(2).getArtistNames() != null && !tracks.get(2).getArtistNames().equals("")) {
                    html_text = html_text + " <span style='color:#bcbcbc'>- " + tracks.get(2).getArtistNames() + "</span>";
                }
                txt3.setText(Html.fromHtml(html_text));

                ImageHandler.createImage(toplist.get(position).getImages(), false)
                    .into(slideImgView);
                holder.binding.contentHolder.setOnClickListener(new ChartClickListener(this, position));

                play_button = holder.binding.sliderPlayButton;
                // Only the pause icon is set during binding; the handler's songDisplayPlay and
                // songDisplayPause calls switch icons when the player state changes.
                if (appModel.isPlaying(toplist.get(position).getId())) {
                    holder.binding.sliderPlayButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
                }

                play_button.setOnClickListener(new ChartPlayClickListener(this, position, play_button));
            } catch (IndexOutOfBoundsException exception) {
                log.e(TAG, StringHelper.buildString("OutOfBounds onBindViewHolder. ", position, " ").append(exception.getMessage()).toString());
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return this.toplist == null ? 0 : this.toplist.size();
        }
    }

    /**
     * Only a card currently laid out by the layout manager can be changed. Off-screen positions
     * return silently and get their icon from isPlaying when they are next bound.
     */
    public void songDisplayPause(int position) {
        if (this.binding == null)
            return;
        RecyclerView.LayoutManager layoutManager = this.binding.discoverChartSlideRv.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        ImageView play_button = view.findViewById(R.id.sliderPlayButton);
        if (play_button == null) {
            return;
        }
        play_button.setImageResource(R.drawable.round_pause_circle_filled_white_24);
    }

    /**
     * Mirrors songDisplayPause but sets the play icon, with the same early returns for a missing
     * binding, layout manager, view or button.
     */
    public void songDisplayPlay(int position) {
        if (this.binding == null)
            return;
        RecyclerView.LayoutManager layoutManager = this.binding.discoverChartSlideRv.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        ImageView play_button = view.findViewById(R.id.sliderPlayButton);
        if (play_button == null) {
            return;
        }
        play_button.setImageResource(R.drawable.round_play_circle_filled_white_24);
    }
}
