/*
 * Fills the account header on the UI thread from the userDetails that LoadUserDetailsRunnable
 * loaded. It sets the ID text, the VIP logo, the nickname and a circular profile picture.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.databinding.FragmentAccountBinding;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.util.ImageHandler;

import app.util.StringHelper;

public final class ProfileUpdateRunnable implements Runnable {
    public final AccountFragment fragment;

    public ProfileUpdateRunnable(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentAccountBinding binding = this.fragment.binding;
        // With a null binding, nothing is drawn.
        if (binding != null) {
            // The text is "ID: " followed by the user id, so an id of 42 shows as "ID: 42".
            binding.jooxId.setText(StringHelper.newBuilder("ID: ").append(this.fragment.userDetails.getId()).toString());
            // The VIP logo is only ever shown here and never hidden, so a user without active VIP
            // keeps the logo's layout visibility.
            if (this.fragment.userDetails.getBenefits().getVip().getActive()) {
                this.fragment.binding.vipLogo.setVisibility(View.VISIBLE);
            }
            this.fragment.binding.jooxIdWrapper.setVisibility(View.VISIBLE);
            // Nickname and picture are optional. A null value leaves what the layout already
            // shows.
            if (this.fragment.userDetails.getNickname() != null) {
                this.fragment.binding.username.setText(this.fragment.userDetails.getNickname());
            }
            if (this.fragment.userDetails.getImages() != null) {
                // createImageCircle builds a circular image request from the images, which is then
                // loaded into the profile picture view.
                ImageHandler.createImageCircle(this.fragment.userDetails.getImages()).into(this.fragment.binding.profilePic);
            }
        }
    }
}
