/*
 * Builds the horizontal row of round menu buttons on the discover screen. setMenuIcons fills
 * menuDataSet with two fixed, resource-based buttons (Artists and Playlists). It then starts
 * LoadMenuItemsTask, which reads the active mods from the database off the main thread, turns each
 * into a button, drops ids already present, sorts the list and binds it to the recycler view
 * through a new adapter. Both nested classes hold the fragment only weakly. A MessageHandler is
 * registered with the shared AppModel when the activity is created and removed again when the view
 * is destroyed.
 */
package com.tencent.jooxlite.ui.discover;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.databinding.FragmentDiscoverRoundButtonNavBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.discover.listeners.CategoryButtonClickListener;
import app.discover.listeners.MenuIconsTask;
import app.discover.listeners.MenuItemClickListener;
import app.discover.listeners.MenuPojoComparator;
import app.discover.listeners.PlaylistButtonClickListener;
import app.discover.listeners.RoundButtonVisibilityTask;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiscoverRoundButtonMenuNav extends Fragment implements DiscoveryResourceFragment {

    /**
     * Loads in two stages: doInBackground queries the mod table, and onPostExecute merges the
     * results into the button list and binds the recycler view on the main thread.
     */
    public static class LoadMenuItemsTask extends AsyncTask<Void, Void, List<ModTable>> {

        /**
         * Weak so that a pending task does not keep a destroyed fragment alive; each stage checks
         * it for null again.
         */
        private final WeakReference<DiscoverRoundButtonMenuNav> activityReference;
        /**
         * A copy of the list passed in, so mods added here land only in this list and the adapter,
         * never in the fragment's menuDataSet.
         */
        private final ArrayList<DiscoverRoundButtonMenuPojo> menuDataSet;


        public LoadMenuItemsTask(DiscoverRoundButtonMenuNav context, ArrayList<DiscoverRoundButtonMenuPojo> menuDataSet) {
            activityReference = new WeakReference<>(context);
            this.menuDataSet = new ArrayList<>(menuDataSet);
        }


        /**
         * Linear scan comparing ids with TextUtils.equals, which also treats two null ids as
         * equal; the fixed buttons keep the default empty id.
         */
        private boolean alreadyExists(ArrayList<DiscoverRoundButtonMenuPojo> menuDataSet, DiscoverRoundButtonMenuPojo newMenuPojo) {
            boolean exists = false;
            for (DiscoverRoundButtonMenuPojo menuPojo : menuDataSet) {
                if (TextUtils.equals(newMenuPojo.getId(), menuPojo.getId())) {
                    exists = true;
                    break;
                }
            }
            return exists;
        }

        /**
         * Returns null when the fragment is gone, its activity is finishing, or the query throws;
         * the exception is only logged, and onPostExecute treats null as nothing to show.
         */
        @Override
        public List<ModTable> doInBackground(Void... voids) {
            DiscoverRoundButtonMenuNav activityRef;
            List<ModTable> mods = null;
            try {
                activityRef = activityReference.get();
                if (activityRef != null && !activityRef.activity.isFinishing()) {
                    mods = JooxLiteApplication.getDatabase(activityRef.requireContext()).getModDao()
                            .getActiveByLoaded();
                }
            } catch (Exception e) {
                log.d(TAG, StringHelper.startMessage("Exception getting mod list. ").append(e.getMessage()).toString());
            }

            return mods;
        }

        @Override
        public void onPostExecute(List<ModTable> mods) {
            // With no mod list the adapter is never set here, so even the two fixed buttons are
            // not displayed by this task.
            if (mods == null) {
                log.d(TAG, "onPostExecute: Could not get mods");
                return;
            }
            DiscoverRoundButtonMenuNav activityRef;
            try {
                activityRef = this.activityReference.get();
                // Checked again because the fragment may have been destroyed while the query ran.
                if (activityRef == null || activityRef.activity.isFinishing()) {
                    return;
                }
                // Scoped to the activity, so the click listeners share the same AppModel instance
                // as the rest of that activity.
                AppModel appModel = new ViewModelProvider(activityRef.activity).get(AppModel.class);

                //Setup the recycler view
                LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef.activity, RecyclerView.HORIZONTAL, false);

                // One formatter is reused for all rows; the pattern must match how the load and
                // install dates are stored as text.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                for (ModTable modTable : mods) {
                    DiscoverRoundButtonMenuPojo menuPojo = new DiscoverRoundButtonMenuPojo();
                    menuPojo.setId(modTable.getId());
                    menuPojo.useResources(false);
                    menuPojo.setBackgroundResource(R.drawable.shape_circle_artist);
                    menuPojo.setIcon(modTable.getIcon());
                    menuPojo.setName(modTable.getName());

                    // The load date is used when present, otherwise the install date; a string
                    // that fails to parse throws into the catch below, which skips the remaining
                    // mods and leaves the recycler view unbound.
                    Date dateToAdd = TextUtils.isEmpty(modTable.getLoadDate()) ? fmt.parse(modTable.getInstallDate()) : fmt.parse(modTable.getLoadDate());
                    menuPojo.setLastUsedAt(dateToAdd);


                    // The listener receives the task itself, not the fragment, together with the
                    // mod row and the model.
                    menuPojo.setOnClickListener(new MenuItemClickListener(this, modTable, appModel));
                    // Keeps the first button seen for each id, so a mod whose id matches an
                    // earlier entry is dropped.
                    if (!this.alreadyExists(this.menuDataSet, menuPojo)) {
                        this.menuDataSet.add(menuPojo);
                    }
                }
                // The fixed buttons are sorted together with the mods, so their final position
                // depends on MenuPojoComparator; the fixed ones have no last-used date.
                Collections.sort(menuDataSet, MenuPojoComparator.INSTANCE);

                RecyclerView recyclerView = activityRef.binding.discoverRoundMenuRv;

                // A new adapter is built on each run, from the task's own list and its size after
                // merging.
                DiscoverRoundButtonMenuAdapter recyclerViewAdapter = new DiscoverRoundButtonMenuAdapter(this.menuDataSet, activityRef.activity, menuDataSet.size());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {

                StringHelper.logException(e, StringHelper.startMessage("Exception in async task. "), TAG);
            }
        }
    }

    /**
     * Messages whose what is 88 run MenuIconsTask on the UI thread for the weakly held fragment;
     * all other messages are ignored.
     */
    public static class MessageHandler extends Handler {

        private final WeakReference<DiscoverRoundButtonMenuNav> navWeakReference;

        public MessageHandler(DiscoverRoundButtonMenuNav nav) {
            this.navWeakReference = new WeakReference<>(nav);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 88) {
                DiscoverRoundButtonMenuNav nav = navWeakReference.get();
                if (nav == null) return;
                nav.activity.runOnUiThread(new MenuIconsTask(nav));
            }
        }
    }

    private static final String TAG = "DiscoverRoundButtonMenuNav";
    /**
     * Holds only the two fixed buttons after setMenuIcons; the task works on its own copy, so mods
     * never appear here.
     */
    public ArrayList<DiscoverRoundButtonMenuPojo> menuDataSet = new ArrayList<>(0);
    public AppModel appModel;
    /**
     * Set in onActivityCreated; the task and the handler read it, so it must be assigned before
     * setMenuIcons runs.
     */
    public FragmentActivity activity;

    /**
     * Null from onDestroyView until the next onCreateView.
     */
    public FragmentDiscoverRoundButtonNavBinding binding;

    /**
     * Kept so that onDestroy can cancel a load that is still running.
     */
    public LoadMenuItemsTask task;

    /**
     * Holder the id of the message handler added
     * to the appModel
     */
    public Integer messageHandlerId;

    /**
     * Does nothing when the fragment is not attached; otherwise RoundButtonVisibilityTask runs on
     * the UI thread with the given flag.
     */
    @Override
    public void setDataPresent(Boolean data) {
        Activity act = getActivity();
        if(act == null) return;
        act.runOnUiThread(new RoundButtonVisibilityTask(this, data));
    }

    /**
     * Resets the list to the two fixed buttons, then starts a new load that appends the mods.
     */
    public final void setMenuIcons() {
        menuDataSet.clear();

        // Resource-based button: its icon, name and background come from resource ids plus a type
        // string, not from a mod row.
        DiscoverRoundButtonMenuPojo circleButtonA = new DiscoverRoundButtonMenuPojo();
        circleButtonA.useResources(true);
        circleButtonA.setType("Artists");
        circleButtonA.setBackgroundResource(R.drawable.shape_circle_artist);
        circleButtonA.setIconResource(R.drawable.artist_discover_icon);
        circleButtonA.setNameResource(R.string.artists);
        circleButtonA.setOnClickListener(new CategoryButtonClickListener(this));
        menuDataSet.add(circleButtonA);

        DiscoverRoundButtonMenuPojo circleButtonP = new DiscoverRoundButtonMenuPojo();
        circleButtonP.useResources(true);
        circleButtonP.setBackgroundResource(R.drawable.shape_circle_playlist);
        circleButtonP.setType("Playlists");
        circleButtonP.setIconResource(R.drawable.playlist_discover_icon);
        circleButtonP.setNameResource(R.string.playlists);
        circleButtonP.setOnClickListener(new PlaylistButtonClickListener(this));
        menuDataSet.add(circleButtonP);
        try {
            // The task copies the list at this point, so the two fixed buttons are part of what it
            // later shows; THREAD_POOL_EXECUTOR lets the query run in parallel instead of queueing
            // on AsyncTask's serial executor.
            task = new LoadMenuItemsTask(this, menuDataSet);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.startMessage("Exception on LoadMenuItemsTask. "), TAG);
        }
    }

    /**
     * The order matters: activity and appModel are set before the handler is registered and before
     * setMenuIcons starts the task that reads them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();

        appModel = (AppModel) StringHelper.getViewModel(activity, AppModel.class);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A true "refresh" argument only raises forceRefresh on the app manager; false or a
            // missing argument leaves it unchanged.
            boolean refresh = bundle.getBoolean("refresh", false);
            if (refresh) {
                appModel.appManager.forceRefresh = true;
            }
        }

        // The returned id is the only handle for removing this handler again in onDestroyView.
        messageHandlerId = appModel.addMessageHandler(new MessageHandler(this));

        setMenuIcons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentDiscoverRoundButtonNavBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Cancelling makes AsyncTask skip onPostExecute, so the recycler view is not touched after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * Releases the binding and unregisters the handler; a load that finishes after this finds
     * binding null, and the resulting exception is logged inside onPostExecute.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        appModel.removeMessageHandler(messageHandlerId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void loadData() {

    }

}
