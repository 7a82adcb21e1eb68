/*
 * Shows the loaded personal playlists on the account details screen, on the UI thread. It sets a
 * header with the count, shows the arrow, builds a new list adapter, and links both header and
 * arrow to the Me page.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.ui.account.AccountDetailsFragment;

import app.util.StringHelper;
import za.co.telkom.music.R;

public final class ShowPlaylistsRunnable implements Runnable {
    public final AccountDetailsFragment fragment;

    public ShowPlaylistsRunnable(final AccountDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null binding or an empty list leaves the header, the arrow and the list untouched.
        if (this.fragment.binding != null && this.fragment.personalPlaylists.size() != 0) {
            this.fragment.binding.textArrow.setVisibility(View.VISIBLE);
            // With three playlists, the header reads the playlists string followed by " (3)".
            String header = StringHelper.newBuilderAppending(this.fragment.getResources().getString(R.string.playlists), " (")
                    .append(this.fragment.personalPlaylists.size()).append(")").toString();
            this.fragment.binding.headerText.setText(header);
            this.fragment.binding.headerText.setVisibility(View.VISIBLE);
            // The new adapter is also stored in mAdapter, so the fragment holds the same adapter
            // that the recycler view uses.
            AccountDetailsFragment.PersonalPlaylistAdapter adapter = this.fragment.mAdapter = this.fragment.new PersonalPlaylistAdapter(this.fragment.personalPlaylists);
            this.fragment.binding.accountDetailRv.setAdapter(adapter);
            // The listeners are only attached here, so the header and arrow become clickable only
            // when at least one playlist exists.
            this.fragment.binding.headerText.setOnClickListener(new MeClickListener(this.fragment));
            this.fragment.binding.textArrow.setOnClickListener(new MeArrowClickListener(this.fragment));
        }
    }
}
