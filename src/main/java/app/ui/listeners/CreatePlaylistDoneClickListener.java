/*
 * Submit handler for the create-playlist screen. It reads the entered name from the fragment's
 * binding. It then builds a CreateNewPersonalPlaylistTask from that name and the fragment's
 * selected songs, factory, position and app model, and the task's result goes to a
 * CreatePlaylistResultListener on the same fragment.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.ui.me.CreateNewPersonalPlaylistTask;
import com.tencent.jooxlite.ui.me.CreatePlaylistFragment;
import com.tencent.jooxlite.ui.me.CreatePlaylistResultListener;

import java.lang.ref.WeakReference;

public final class CreatePlaylistDoneClickListener implements View.OnClickListener {

    private final CreatePlaylistFragment createFragment;
    private final WeakReference fragmentRef;

    public CreatePlaylistDoneClickListener(CreatePlaylistFragment createFragment,
                                           WeakReference fragmentRef) {
        this.createFragment = createFragment;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final void onClick(View v) {
        // Done is disabled first so a repeated tap cannot build a second task; the branch that
        // builds no task turns it back on.
        this.createFragment.binding.txtDone.setEnabled(false);

        if (this.createFragment.binding.playlistName.getText() != null) {
            String name = this.createFragment.binding.playlistName.getText().toString();
            this.createFragment.hideSoftKeyboard(v);
            // The loading view is shown before the task is built, and nothing in this listener
            // hides it again.
            this.createFragment.appModel.appManager.setLoadingView(View.VISIBLE);

            // The fragment handed to the task comes from the weak reference and is cast to
            // ViewBindingFragment; the name goes in as typed, an empty string included.
            new CreateNewPersonalPlaylistTask(
                    (ViewBindingFragment) this.fragmentRef.get(),
                    this.createFragment.selectedSongs,
                    this.createFragment.personalPlaylistFactory,
                    name,
                    this.createFragment.playlistPosition,
                    this.createFragment.appModel,
                    new CreatePlaylistResultListener(this.createFragment)
            );
        } else {
            this.createFragment.binding.txtDone.setEnabled(true);
        }
    }
}
