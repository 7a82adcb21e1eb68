/*
 * Lets the user choose the directory that downloads are saved to, from the app's private storage
 * directory plus any removable external files directories. onCreateView inflates the binding, and
 * onActivityCreated then uses it: it reads the saved choice from shared preferences (storing a
 * default first if none exists), builds the list of candidate paths and attaches the adapter to
 * the RecyclerView. The fragment and its inner adapter share one ArrayList of paths, the
 * selectedStoragePath field and the preferences object. Tapping a row saves that path under the
 * same key, updates the field, redraws every row so the tick moves to the chosen path, and logs an
 * event.
 */
package com.tencent.jooxlite.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSettingsStorageLocationBinding;
import com.tencent.jooxlite.databinding.FragmentSettingsStorageLocationItemBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.FileUtils;
import com.tencent.jooxlite.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public class StorageLocationFragment extends Fragment {
    private static final String TAG = "StorageLocationFragment";
    public Context mContext;
    public FragmentActivity activity;
    private SharedPreferences sharedprefs;
    public StorageLocationAdapter mAdapter;
    public FragmentSettingsStorageLocationBinding binding;

    /**
     * The chosen absolute path. Each row compares it with TextUtils.equals, so the tick appears
     * only on a row whose string matches exactly.
     */
    public String selectedStoragePath = "";
    /**
     * Preference key for the chosen path; it is also passed to the adapter, which writes to the
     * same key.
     */
    private static final String storageLocationKey = "SETTINGS_MUSIC_LOCATION";
    /**
     * Candidate paths. Index 0 is always the private storage directory, which the adapter shows as
     * the primary row. The adapter receives this same instance, not a copy.
     */
    private final ArrayList<String> storageDirectories = new ArrayList<>(0);

    /**
     * Position 0 uses TYPE_PRIMARY and every later position uses TYPE_SECONDARY; see
     * getItemViewType.
     */
    public interface HolderViewTypes {
        int TYPE_PRIMARY = 0;
        int TYPE_SECONDARY = 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        activity = getActivity();
        sharedprefs = activity.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

        // Seeds the key on first visit so that later reads, and the tick, have a stored value to
        // match.
        if (!sharedprefs.contains(storageLocationKey)){
            SharedPreferences.Editor editor = sharedprefs.edit();
            editor.putString(storageLocationKey, FileUtils.getPrivateStorageDir());
            editor.apply();
        }
        selectedStoragePath = sharedprefs.getString(storageLocationKey, FileUtils.getPrivateStorageDir());
        // A stored value that does not start with "/" is replaced by the private directory, which
        // is always at index 0, so a listed row still gets the tick.
        if (!selectedStoragePath.startsWith("/")){
            selectedStoragePath = FileUtils.getPrivateStorageDir();
        }

        // The list is a field that outlives the view, so it is cleared first; otherwise rebuilding
        // the view would add the private directory a second time.
        storageDirectories.clear();
        storageDirectories.add(FileUtils.getPrivateStorageDir());
        // getExternalFilesDirs returns one entry per storage volume, and an entry can be null when
        // its volume is unavailable, hence the null check.
        for (File f : mContext.getExternalFilesDirs(null)) {
            if (f != null) {
                String path = String.valueOf(f);
                // On API 21 and above only removable volumes are added; below 21 every non-null
                // entry is added. The contains() checks stop a path that is already listed from
                // appearing twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Environment.isExternalStorageRemovable(f) && !storageDirectories.contains(path)) {
                        storageDirectories.add(path);
                    }
                } else {
                    if (!storageDirectories.contains(path)) {
                        storageDirectories.add(path);
                    }
                }
            }

        }

        // Orientation 1 is vertical, and false means not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, 1, false);
        binding.rcStorageLocation.setLayoutManager(layoutManager);
        mAdapter = new StorageLocationAdapter(storageDirectories, storageLocationKey);
        binding.rcStorageLocation.setAdapter(mAdapter);

        // Custom divider for List items
        DividerItemDecoration itemDecorator = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        Drawable customDivider = ContextCompat.getDrawable(requireContext(), R.drawable.divider);
        // The divider is added only when the drawable resolves; otherwise the list shows no
        // dividers.
        if (customDivider != null){
            itemDecorator.setDrawable(customDivider);
            binding.rcStorageLocation.addItemDecoration(itemDecorator);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsStorageLocationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and onDestroyView. Both references are
        // dropped so the destroyed views are not kept alive.
        binding = null;
        mAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    /**
     * Shows one row per path with its free and total space, a phone or SD card label chosen by
     * position, and a tick for selectedStoragePath. It relies on the enclosing fragment's
     * mContext, sharedprefs and getLayoutInflater.
     */
    public class StorageLocationAdapter extends RecyclerView.Adapter<StorageLocationAdapter.MyViewHolder> {

        private static final String TAG = "StorageLocationAdapter";
        public ArrayList<String> storageDirectories;
        public String storageLocationKey;

        public StorageLocationAdapter(ArrayList<String> storageDirectories, String storageLocationKey) {
            this.storageDirectories = storageDirectories;
            this.storageLocationKey = storageLocationKey;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            if (storageDirectories == null){ return 0; }
            return storageDirectories.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0){
                return HolderViewTypes.TYPE_PRIMARY;
            }else{
                return HolderViewTypes.TYPE_SECONDARY;
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new MyViewHolder(
                    FragmentSettingsStorageLocationItemBinding.inflate(getLayoutInflater(), parent, false)
            );
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Skips binding for position -1 (no position) and for any index past the end of the
            // list.
            if (position == -1){ return; }
            if (storageDirectories.size() <= position){ return; }

            // StorageUtils is queried twice on every bind, once with "total" and once with "free"
            // for this row's path. The free value has its spaces removed, and the total is passed
            // through getManufactureSize before both are shown.
            String totalSize = StorageUtils.getStorageSize(storageDirectories.get(position), "total", mContext);
            String leftSize = StorageUtils.getStorageSize(storageDirectories.get(position), "free", mContext);
            leftSize = leftSize.replace(" ", "");
            totalSize = StorageUtils.getManufactureSize(totalSize);
            String storageStatus = "Free: " + leftSize + ", Total: " + totalSize;

            holder.binding.txtSaveToPhoneMessage.setText(storageStatus);
            holder.binding.txtShowpath.setText(storageDirectories.get(position));

            // The primary row gets the phone label and hides the recommended label; secondary rows
            // get the SD card label and show it. INVISIBLE keeps the label's layout space.
            if (getItemViewType(position) == HolderViewTypes.TYPE_PRIMARY) {
                holder.binding.txtSaveToPhone.setText(R.string.settings_save_to_phone);
                holder.binding.tvRecommendedLabel.setVisibility(View.INVISIBLE);
            } else {
                holder.binding.txtSaveToPhone.setText(R.string.settings_save_to_sdcard);
                holder.binding.tvRecommendedLabel.setVisibility(View.VISIBLE);
            }

            // Rows that are not selected get a transparent image, so a reused holder never keeps a
            // stale tick.
            if (TextUtils.equals(storageDirectories.get(position), selectedStoragePath)){
                holder.binding.imgTick.setImageResource(R.drawable.tick_circle_ticked);
            } else {
                holder.binding.imgTick.setImageResource(R.color.transparent);
            }

            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value is saved with apply(), which writes asynchronously.
                    // notifyDataSetChanged then rebinds every row, so the old tick is cleared and
                    // the new one is drawn.
                    selectedStoragePath = storageDirectories.get(position);
                    SharedPreferences.Editor editor = sharedprefs.edit();
                    editor.putString(storageLocationKey, selectedStoragePath);
                    editor.apply();
                    notifyDataSetChanged();

                    try {
                        // Any Exception or Error from logging is caught and logged, so a logging
                        // failure cannot undo or interrupt the choice that was just saved.
                        EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SETTINGS_STORAGE_LOCATION, new Object() {
                            public final String className = TAG;
                            public final String setting = selectedStoragePath;
                        }));
                    } catch (Exception ex) {
                        log.e(TAG, "Exception logging click. " + ex.getMessage());
                    } catch (Error err) {
                        log.e(TAG, "Error logging click. " + err.getMessage());
                    }
                }
            });
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final FragmentSettingsStorageLocationItemBinding binding;

            public MyViewHolder(FragmentSettingsStorageLocationItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }

}
