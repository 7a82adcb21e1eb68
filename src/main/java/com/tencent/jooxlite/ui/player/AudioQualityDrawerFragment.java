/*
 * Bottom sheet that lists the audio qualities available for the current song and lets the user
 * pick one. On activity creation it reads the song's files from the shared AppModel; if there are
 * none, it fetches them on a worker thread while the loading view shows. filterAudioQualities
 * matches those files against the qualities in the local config and fills trackQualities. The
 * adapter displays that list and marks the song's current quality. A tap sends the chosen file
 * name through the AppModel and closes the sheet.
 */
package com.tencent.jooxlite.ui.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.databinding.FragmentAudioQualityDrawerBinding;
import com.tencent.jooxlite.databinding.FragmentAudioQualityDrawerItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.FileFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.model.File;
import com.tencent.jooxlite.jooxnetwork.api.model.TrackQuality;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.util.StorageUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.player.listeners.AudioQualityClickListener;

import java.util.ArrayList;

public class AudioQualityDrawerFragment extends BottomSheetDialogFragment {

    private static final String TAG = "AudioQualityDrawerFragment";
    /**
     * Filled by filterAudioQualities and handed to the adapter by reference, so clearing and
     * refilling it changes what an existing adapter shows.
     */
    public ArrayList<TrackQuality> trackQualities = new ArrayList<>();
    public FragmentAudioQualityDrawerBinding binding;
    public AudioQualityDrawerAdapter audioQualityDrawerAdapter;
    public AppModel appModel;
    public SharedPreferences sharedprefs;
    public FragmentActivity mActivity;
    public Context mContext;

    public AudioQualityDrawerFragment() {
        // Required empty public constructor
    }

    public static AudioQualityDrawerFragment newInstance() {
        return new AudioQualityDrawerFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentAudioQualityDrawerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        mActivity = getActivity();
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        mContext = getContext();

        sharedprefs = mContext.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

        SongObject song = appModel.getCurrentSong();

        // Without a current song no adapter is set, and the sheet stays open with an empty list.
        if (song == null) {
            log.e(TAG,"Song not found");
            return;
        }

        ArrayList<File> files = song.getFiles();
        // Files already on the song skip the network. Otherwise fetchAudioQualities loads them and
        // stores them on the song, so reopening the sheet for the same song uses the stored list.
        if (files == null || files.isEmpty()) {
            fetchAudioQualities();
        } else {
            filterAudioQualities(files);
            setSelectedQuality(song);
        }

    }

    /**
     * Builds a fresh adapter on each call. The song's current file quality is passed as the
     * selected value and is compared with each row's file name.
     */
    private void setSelectedQuality(SongObject song) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.AudioQualityDrawerRV.setLayoutManager(layoutManager);
        audioQualityDrawerAdapter = new AudioQualityDrawerAdapter(trackQualities, song.getFileQuality(), song, appModel);
        binding.AudioQualityDrawerRV.setAdapter(audioQualityDrawerAdapter);
    }

    private void fetchAudioQualities() {
        // Shown before the fetch and hidden again once it succeeds or fails.
        appModel.appManager.setLoadingView(View.VISIBLE);

        SongObject song = appModel.getCurrentSong();
        // A worker thread is needed because get() blocks until FileFactory's result is ready.
        new Thread(() -> {
            try {
                ArrayList<File> audioQualities = new FileFactory().getByTrackId(song.getId()).get();

                song.setFiles(audioQualities);
                filterAudioQualities(audioQualities);
                mActivity.runOnUiThread(() -> {
                    // The view can be destroyed while the request runs. Binding is then null, so
                    // the adapter is not built, but the loading view is still hidden.
                    if (binding != null) setSelectedQuality(song);
                    appModel.appManager.setLoadingView(View.GONE);
                });
            } catch(Exception e) {
                // Any failure, including having no current song, is logged and only the loading
                // view is hidden.
                log.e(TAG, "Exception getting file qualities. " + e.getMessage());
                mActivity.runOnUiThread(() -> appModel.appManager.setLoadingView(View.GONE));
            }
        }).start();
    }

    /**
     * Rebuilds trackQualities by walking the files in order and checking each against every
     * configured quality, so one file can add more than one entry. A file with no matching name
     * adds nothing. On API levels below 21, opus files and the "preview" file are dropped first.
     * Non-VIP users skip any quality whose display name is "High". A match appends the size text
     * to the config object's own display name, so "Standard" with size text "3.2 MB" becomes
     * "Standard (3.2 MB)".
     */
    private void filterAudioQualities(ArrayList<File> files) {
        Config config = new ConfigService(mContext).getLocalConfig();
        boolean isUserVip = AuthManager.getInstance().isUserVip();
        trackQualities.clear();
        ArrayList<TrackQuality> audioQualities = config.getTrackQualities();
        for(File file: files) {
            String filename = file.getName();
            if (Build.VERSION.SDK_INT < 21) {
                log.d(TAG, "getFile: Low SDK.  Removing opus encoding.");
                if (file.getCodec().equals("opus") || filename.equals("preview")) {
                    continue;
                }
            }

            for(TrackQuality quality: audioQualities) {
                if (!isUserVip && quality.getDisplayName().equals("High")) continue;
                if (filename.equals(quality.getName())) {
                    String fileSize = StorageUtils.humanReadableByteCount(file.getFileSize().intValue(), true);
                    quality.setDisplayName(quality.getDisplayName().concat(" (" + fileSize + ")") );
                    trackQualities.add(quality);
                }
            }
        }
    }


    /**
     * An inner, not static, class, so audioQualityClicked can call the enclosing fragment's
     * dismiss().
     */
    public class AudioQualityDrawerAdapter
            extends RecyclerView.Adapter<AudioQualityDrawerAdapter.AudioQualityDrawerViewHolder>
    {
        private final String TAG = "AudioQualityDrawerAdapter";
        public final ArrayList<TrackQuality> trackQualities;
        public final String selectedQuality;
        public final SongObject songObject;
        public final AppModel appModel;

        public AudioQualityDrawerAdapter(final ArrayList<TrackQuality> trackQualities,
                                         final String selectedQuality, final SongObject songObject,
                                         final AppModel appModel)
        {
            this.trackQualities = trackQualities;
            this.selectedQuality = selectedQuality;
            this.songObject = songObject;
            this.appModel = appModel;
        }

        /**
         * Receives a row's file name, the same value handed to AudioQualityClickListener in
         * onBindViewHolder. It sends that name with the message and then closes the whole bottom
         * sheet.
         */
        public void audioQualityClicked(String selectedTag)
        {
            // 72 asks the playback service to switch to the selected quality
            appModel.sendMessageToService(72, Integer.MAX_VALUE,
                    Integer.MAX_VALUE, selectedTag);
            dismiss();
        }

        @Override
        public int getItemCount()
        {
            return trackQualities == null ? 0 : trackQualities.size();
        }

        @Override
        public void onBindViewHolder(AudioQualityDrawerViewHolder holder, int position)
        {
            if (position == RecyclerView.NO_POSITION) return;
            // The size check skips binding when the position is past the end of a list that a
            // later filter pass has refilled with fewer entries.
            if (trackQualities.size() > position)
            {
                String displayName = trackQualities.get(position).getDisplayName();
                String fileName = trackQualities.get(position).getName();

                holder.binding.cl.setTag(fileName);
                holder.binding.cl.setOnClickListener(new AudioQualityClickListener(this, fileName));

                // Both branches set the icon, so a recycled row never keeps a stale check mark.
                // INVISIBLE keeps the icon's space so row text stays aligned. TextUtils.equals is
                // also true when both values are null.
                if (TextUtils.equals(fileName, selectedQuality)) holder.binding.icon.setVisibility
                        (View.VISIBLE);
                else holder.binding.icon.setVisibility(View.INVISIBLE);

                holder.binding.text.setText(displayName);
            }
        }

        @Override
        public AudioQualityDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            FragmentAudioQualityDrawerItemBinding itemBinding = FragmentAudioQualityDrawerItemBinding.inflate(inflater, parent, false);
            return new AudioQualityDrawerViewHolder(itemBinding);
        }

        public class AudioQualityDrawerViewHolder extends RecyclerView.ViewHolder
        {
            public final FragmentAudioQualityDrawerItemBinding binding;

            public AudioQualityDrawerViewHolder(FragmentAudioQualityDrawerItemBinding binding)
            {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
