/*
 * Shows a bottom sheet of actions for one mod, whose id comes from the "modId" argument. Each
 * action is wired to both its image and its text view. Most actions close the sheet before showing
 * a confirmation, rating or report dialog on the parent fragment manager, so the follow-up dialog
 * outlives the sheet. Closing, refreshing and uninstalling are passed to the shared AppModel's app
 * manager as numbered messages. Uninstall looks the mod up in the database on a pooled background
 * thread and posts refresh messages when done. Feedback and shortcut creation run handler tasks on
 * new threads, and pinAndDismiss pins a launcher shortcut for a given mod row and closes the
 * sheet.
 */
package com.tencent.jooxlite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.tencent.jooxlite.database.ModDao;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.databinding.FragmentModsDrawerBinding;
import com.tencent.jooxlite.modinterface.ModUninstallerValueObject;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.handlers.ModDrawerPostTask;
import app.handlers.ModNameBundleTask;

import java.io.File;
import java.lang.ref.WeakReference;

public class ModsDrawer extends BottomSheetDialogFragment {
    private static final String TAG = "ModsDrawer";
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; the click wiring in onActivityCreated depends on it.
     */
    public FragmentModsDrawerBinding binding;
    public FragmentActivity mActivity;
    public Context mContext;
    public AppModel appModel;
    /**
     * Read from the "modId" argument and left null when there are no arguments; with a null id the
     * uninstall task looks nothing up and returns false.
     */
    public String modId;
    public ModDao modDao;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the sheet;
     * per-instance state comes from the arguments bundle.
     */
    public ModsDrawer() {
    }

    /**
     * Sets no arguments, so modId stays null unless arguments are attached before the sheet is
     * shown.
     */
    public static ModsDrawer newInstance() {
        return new ModsDrawer();
    }

    /**
     * Runs after onCreateView, so binding is already inflated when the listeners are attached
     * here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();
        // Scoped to the activity, so this sheet gets the same AppModel instance, and the same app
        // manager, as the activity and any other fragment that asks with that activity.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        if (getArguments() != null) modId = getArguments().getString("modId");
        // Kept in a field so launchUninstallTask can pass it to the background task.
        modDao = JooxLiteApplication.getDatabase(mContext).getModDao();
        binding.exitmodImg.setOnClickListener(view -> exitModButtonClick());
        binding.exitmodTxt.setOnClickListener(view -> exitModButtonClick());

        binding.refreshImg.setOnClickListener(view -> refreshButtonClick());
        binding.refreshTxt.setOnClickListener(view -> refreshButtonClick());

        binding.rateImg.setOnClickListener(view -> rateButtonClick());
        binding.rateTxt.setOnClickListener(view -> rateButtonClick());

        binding.feedbackImg.setOnClickListener(view -> feedbackButtonClick());
        binding.feedbackTxt.setOnClickListener(view -> feedbackButtonClick());

        binding.reportImg.setOnClickListener(view -> reportButtonClick());
        binding.reportTxt.setOnClickListener(view -> reportButtonClick());

        binding.uninstallImg.setOnClickListener(view -> uninstallButtonClick());
        binding.uninstallTxt.setOnClickListener(view -> uninstallButtonClick());

        binding.shortcutIv.setOnClickListener(v -> createShortcut());
        binding.shortcutTv.setOnClickListener(v -> createShortcut());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the dialog fragment adds the returned root itself.
        binding = FragmentModsDrawerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy once the view is destroyed; any later code that touches
        // binding will see null.
        binding = null;
    }

    /**
     * Asks for confirmation before closing the mod. On OK it shows the loading view and then sends
     * two messages to the mods, in that order.
     */
    private void exitModButtonClick() {
        String title = getResources().getString(R.string.close_mod);
        String confirm = getResources().getString(R.string.confirm);
        DialogsFragment dialog = DialogsFragment.newInstance(2, mActivity, null, title, confirm, new DialogsFragment.DialogCallbackListener() {
            @Override
            public void ok() {
                appModel.appManager.setLoadingView(View.VISIBLE);
                appModel.appManager.sendMessageToMods(3, 0, 1, null);
                appModel.appManager.sendMessageToMods(6, 1, 0, null);
            }

            @Override
            public void close() {}

            @Override
            public void onDismiss(DialogInterface dialog) {}
        });
        // The sheet is dismissed first, and the dialog is then shown through the parent fragment
        // manager, so it does not depend on this sheet staying open.
        dismiss();
        // The dialog is shown only if it is not already attached; otherwise the case is only
        // logged.
        if (!dialog.isAdded()) {
            dialog.show(getParentFragmentManager(), "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }
    }

    /**
     * Sends the same message that the uninstall task posts last, then closes the sheet.
     */
    private void refreshButtonClick() {
        appModel.appManager.sendMessageToMods(7, 0, 0, null);
        dismiss();
    }

    /**
     * Opens the rating dialog for this mod with empty callbacks, so nothing happens here when it
     * closes. Any exception while building or showing it is logged and swallowed, and by then the
     * sheet may already be dismissed.
     */
    private void rateButtonClick() {
        // show the rating dialog
        try {
            ModsRatingDialog dialog = new ModsRatingDialog(modId, getContext(), getParentFragmentManager(), new DialogsFragment.DialogCallbackListener() {
                @Override
                public void ok() {}

                @Override
                public void close() {}

                @Override
                public void onDismiss(DialogInterface dialog) {}
            });
            dismiss();
            dialog.show(getParentFragmentManager(), "dialog");
        } catch (Exception e) {
            log.e(TAG, "Exception rate click. " + e.getMessage());
        }
    }

    /**
     * Runs ModNameBundleTask on a new plain thread and passes it this drawer, whose public fields
     * it can reach.
     */
    private void feedbackButtonClick() {
        new Thread(new ModNameBundleTask(this)).start();
    }

    /**
     * Runs ModDrawerPostTask on a new thread with this drawer; the pinning itself is done by
     * pinAndDismiss.
     */
    private void createShortcut() {
        new Thread(new ModDrawerPostTask(this)).start();
    }

    private void reportButtonClick() {
        // show the report dialog
        try {
            ModsReportDialog dialog = new ModsReportDialog(modId, getContext(), getParentFragmentManager(), new DialogsFragment.DialogCallbackListener() {
                @Override
                public void ok() {}

                @Override
                public void close() {}

                @Override
                public void onDismiss(DialogInterface dialog) {}
            });
            dismiss();
            dialog.show(getParentFragmentManager(), "dialog");
        } catch (Exception e) {
            log.e(TAG, "Exception report click. " + e.getMessage());
        }
    }

    /**
     * Same confirm-then-dismiss flow as exitModButtonClick, but OK starts the background
     * uninstall.
     */
    private void uninstallButtonClick() {
        String title = getResources().getString(R.string.template_uninstall_mod);
        String confirm = getResources().getString(R.string.confirm);
        DialogsFragment dialog = DialogsFragment.newInstance(2, mActivity, null, title, confirm, new DialogsFragment.DialogCallbackListener() {
            @Override
            public void ok() {
                launchUninstallTask();
            }

            @Override
            public void close() {}

            @Override
            public void onDismiss(DialogInterface dialog) {}
        });
        dismiss();
        if (!dialog.isAdded()) {
            dialog.show(getParentFragmentManager(), "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }
    }

    /**
     * Shows the loading view on the calling thread. It runs the task on the shared thread pool,
     * not AsyncTask's default serial executor, so the task does not queue behind other AsyncTasks.
     */
    private void launchUninstallTask() {
        appModel.appManager.setLoadingView(View.VISIBLE);
        new UninstallModTask(this, modId, modDao, appModel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Does the DAO lookup in doInBackground, off the main thread, and the UI updates in
     * onPostExecute on the main thread. It reaches the drawer only through the WeakReference when
     * it dismisses it.
     */
    public class UninstallModTask extends AsyncTask<Void, Void, Boolean> {
        private final String modId;
        private final ModDao modDao;
        private final AppModel appModel;
        private final WeakReference<ModsDrawer> fragment;

        public UninstallModTask(ModsDrawer modsDrawer, String id, ModDao dao, AppModel model) {
            modId = id;
            modDao = dao;
            appModel = model;
            fragment = new WeakReference<>(modsDrawer);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // With no id, nothing is looked up or sent and false is returned. onPostExecute
            // ignores the result and runs the same steps in both cases.
            if(modId != null) {
                String id = modId;
                ModTable mod = modDao.getById(id);
                ModUninstallerValueObject modUninstallerValueObject = new ModUninstallerValueObject();
                modUninstallerValueObject.setId(mod.getId());
                modUninstallerValueObject.setModTable(mod);
                // The value object carries both the id and the whole row, so whoever receives the
                // message gets the full mod details.
                appModel.appManager.sendMessageToMods(1003, 0, 0, modUninstallerValueObject);
                return true;
            }
            return false;
        }

        /**
         * Sends two messages and closes the drawer with dismissAllowingStateLoss, which does not
         * fail if state was already saved. It then hides the loading view that launchUninstallTask
         * showed.
         */
        @Override
        public void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);
            appModel.appManager.sendMessageToMods(6, 1, 0, null);
            appModel.appManager.sendMessageToMods(7, 0, 0, null);
            fragment.get().dismissAllowingStateLoss();
            appModel.appManager.setLoadingView(View.GONE);
        }
    }

    /**
     * Pins a shortcut for the given row and then closes the sheet. Because it uses requireContext,
     * it must be called while the fragment is attached.
     */
    public void pinAndDismiss(ModTable modTable) {
        pinMod(modTable);
        dismiss();
    }

    private void pinMod(ModTable modTable) {
        // The link is built from the drawer's modId, not from modTable's id; the same modId is the
        // shortcut id on the ShortcutManager path.
        String uri = String.format("https://shortcuts.example?page=mod&id=%s", modId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

        Bitmap icon = null;
        // If the icon file is missing, icon stays null, which selects the app icon resource below.
        File iconFile = new File(modTable.getIcon());
        if (iconFile.exists()){
            icon = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
        }
        // API 26 and later ask ShortcutManager for a pin request; older systems fall back to the
        // launcher install-shortcut broadcast.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = requireContext().getSystemService(ShortcutManager.class);

            if (shortcutManager.isRequestPinShortcutSupported()) {
                ShortcutInfo.Builder pinShortcutInfo = new ShortcutInfo.Builder(requireContext(), modId)
                        .setShortLabel(modTable.getName())
                        .setLongLabel(String.format("Open %s", modTable.getName()))
                        .setIntent(intent);
                // Without a decoded bitmap the app's own icon resource is used; otherwise the
                // bitmap becomes an adaptive icon.
                if (icon == null){
                    pinShortcutInfo.setIcon(Icon.createWithResource(requireContext(), R.mipmap.app_icon));
                } else {
                    pinShortcutInfo.setIcon(Icon.createWithAdaptiveBitmap(icon));
                }
                ShortcutInfo pinShortcutInfoObject = pinShortcutInfo.build();
                // A null callback means the code gets no report of whether the user accepted the
                // pin.
                shortcutManager.requestPinShortcut(pinShortcutInfoObject, null);
            } else {
                Toast.makeText(requireActivity(), "Your device launcher does not support shortcuts", Toast.LENGTH_LONG).show();
            }

        } else {
            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, modTable.getName());
            if (icon == null){
                Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(requireContext(), R.mipmap.app_icon);
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
            } else {
                // The bitmap is scaled to 128x128 with filtering before it goes into the
                // broadcast; for example, a 512x512 icon becomes 128x128.
                Bitmap bitmapIcon = Bitmap.createScaledBitmap(icon, 128, 128, true);
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmapIcon);
            }
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            requireActivity().sendBroadcast(shortcutIntent);
        }
    }
}
