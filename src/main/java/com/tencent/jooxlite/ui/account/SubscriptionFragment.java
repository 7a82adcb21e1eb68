/*
 * Builds the subscription and benefits screen. It fills the profile header from AuthManager's
 * current user, shows a VIP or gray badge, and creates a SubscriptionAdapter over the
 * subscriptions list, adding one placeholder Good when the list is empty. Key presses and the two
 * text links go to listener classes that receive this fragment. verifyEmailHandler hides the page
 * holder and opens a confirmation dialog whose close, ok and dismiss callbacks all show it again.
 * Both dialogs are shown through the app manager's fragment manager under the tag "dialog".
 */
package com.tencent.jooxlite.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSubscriptionBinding;
import com.tencent.jooxlite.databinding.FragmentSubscriptionItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsSubscriptionNoticeFragment;
import com.tencent.jooxlite.ui.settings.SettingsWebview;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.account.FeedbackClickListener;
import app.ui.account.SubscriptionCtaClickListener;
import app.ui.account.SubscriptionKeyListener;
import app.ui.account.SubscriptionWebsiteClickListener;

import java.util.ArrayList;

public class SubscriptionFragment extends Fragment {

    private static final String TAG = "SubscriptionFragment";
    private final ArrayList<AdBanner> banners = new ArrayList<>(0);
    public AppModel appModel;
    public Context mContext;
    public FragmentActivity mActivity;

    public FragmentSubscriptionBinding binding;

    /**
     * The same list object is passed to SubscriptionAdapter, so items added here appear in the
     * adapter.
     */
    public ArrayList<Good> subscriptions = new ArrayList<>();
    public int selectedPosition = Integer.MAX_VALUE;


    /**
     * Opens SettingsWebview through the app navigator, with the page URL under "url" and a string
     * resource id under "title". It does nothing when no navigator is set.
     */
    private void goToUrl(String url, int resId) {
        Bundle bundle = new Bundle();
        String title = "title";
        bundle.putInt(title, resId);
        bundle.putString("url", url);
        Navigate nav = appModel.appManager.navigate;
        if (nav != null) {
            nav.page(SettingsWebview.class.getName(), bundle);
        }
    }

    /**
     * Returns early once the view is destroyed. If AuthManager.isUserVip() is true, it shows the
     * colored badge and replaces the CTA text; otherwise it shows the gray badge.
     */
    private void vipNonVipSwitch(User user) {
        if(binding == null)
            return;

        if(AuthManager.getInstance().isUserVip()){
            binding.vipBadge.setVisibility(View.VISIBLE);
            binding.subCta.setText("You are currently enjoying all of the following benefits");
        }else {
            binding.vipBadgeGray.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();

        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        SubscriptionAdapter subscriptionAdapter = new SubscriptionAdapter(subscriptions);

        appModel.appManager.setLoadingView(View.VISIBLE);

        // When user details are missing, it only logs an error and hides the VIP badge. Nickname
        // and avatar are each set only when present.
        if (AuthManager.getInstance() != null) {
            final User user = AuthManager.getInstance().getUserDetails();
            if (user != null) {
                binding.jooxUserId.setText("ID: " + user.getId());
                vipNonVipSwitch(user);
                if(user.getNickname() != null) {
                    binding.username.setText(user.getNickname());
                }
                if(user.getImages() != null) {
                    ImageHandler.createImageCircle(user.getImages()).into(binding.profilePic);
                }
            } else {
                log.e(TAG, "Current user is null");
                binding.vipBadge.setVisibility(View.GONE);
            }
        }

        // Makes sure there is at least one row: an empty list gets one placeholder Good, which the
        // adapter binds as the highlighted first item.
        if(subscriptions.size() == 0) {
            subscriptions.add(new Good());
        }

        subscriptionAdapter.notifyDataSetChanged();

        appModel.appManager.setLoadingView(View.GONE);

        // Focus is requested on the root so that its key listener receives key events.
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener(new SubscriptionKeyListener(this));

        try{
            // Logged with an empty payload object. Failures are caught and only written to logcat.
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PROFILE_SUBSCRIPTIONS_AND_BENEFITS, new Object() {}));
        } catch (final Exception error) {
            Log.e(TAG, "Exception logging event onActivityCreated. " + error.getMessage());
        }
        catch (final Error error) {
            Log.e(TAG, "Error logging event onActivityCreated. " + error.getMessage());
        }

        binding.txtVisitTelkom.setOnClickListener(new SubscriptionWebsiteClickListener(this));
        binding.txtHelpAndFeedback.setOnClickListener(new FeedbackClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root is returned unattached, and the fragment manager places it in the container.
        binding = FragmentSubscriptionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here. vipNonVipSwitch and verifyEmailHandler check for null before touching
        // views.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * close and dismiss do nothing, and ok only shows a "Not implemented" toast through the app
     * manager.
     */
    public void showPaymentConfirmation() {
        DialogsSubscriptionNoticeFragment dialog = DialogsSubscriptionNoticeFragment.newInstance(mContext, null, new DialogsFragment.DialogCallbackListener() {
            @Override
            public void ok() {
                appModel.appManager.displayToastDialog("Not implemented");
            }

            @Override
            public void close() {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // isAdded guards against showing the same dialog instance twice.
        if (!dialog.isAdded()) {
            dialog.show(appModel.appManager.fragmentManager, "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }
    }

    public void showVerifyConfirmation(){
        String emailAddress;
        // Any exception along the call chain, such as a missing user or email, makes the access
        // string resource stand in for the address text.
        try{
            emailAddress = AuthManager.getInstance().getUserDetails().getEmail().getAddress();
        }catch (final Exception e){
            log.e(TAG, "Exception getting user email. " + e.getMessage());
            emailAddress = getString(R.string.access);
        }

        // The email_sent resource is formatted with the address as its single argument.
        final String promptText = getString(R.string.email_sent, emailAddress);

        DialogsFragment dialog = DialogsFragment.newInstance(
                1,
                mActivity,
                appModel.appManager.fragmentManager,
                "",
                promptText,
                0,
                new DialogsFragment.DialogCallbackListener() {
                    // All three callbacks restore subscriptionPageHolder, which verifyEmailHandler
                    // hid, so the page comes back however the dialog ends.
                    @Override
                    public void close() {
                        binding.subscriptionPageHolder.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void ok() {
                        binding.subscriptionPageHolder.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        binding.subscriptionPageHolder.setVisibility(View.VISIBLE);
                    }
                }
        );

        if (!dialog.isAdded()) {
            dialog.show(appModel.appManager.fragmentManager, "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }

    }

    /**
     * Hides the page holder before the dialog opens. It returns without a dialog once the view has
     * been destroyed.
     */
    public void verifyEmailHandler(){
        if(binding == null)
            return;

        binding.subscriptionPageHolder.setVisibility(View.GONE);
        showVerifyConfirmation();
    }

    /**
     * Empty placeholder row type. The adapter binds the same fixed text for every item.
     */
    public static class Good {}

    /**
     * image is a drawable resource id that SubscriptionAdBannerAdapter sets on its item image; url
     * holds the banner's link.
     */
    public static class AdBanner {
        public int image;
        public String url;

        public AdBanner(int img, String u) {
            image = img;
            url = u;
        }
    }

    /**
     * Declared as an inner, non-static class, so every adapter holds a reference to its fragment.
     */
    public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {

        // Lets item helpers outside this class reach the hosting fragment
        public final SubscriptionFragment fragment = SubscriptionFragment.this;
        /**
         * The same list object as the fragment's subscriptions field. A null list counts as zero
         * items.
         */
        public ArrayList<SubscriptionFragment.Good> subscriptions;

        private static final String TAG = "SubscriptionAdapter";

        public SubscriptionAdapter(ArrayList<SubscriptionFragment.Good> subscriptions) {
            this.subscriptions = subscriptions;
        }

        @Override
        public int getItemCount() {
            return subscriptions == null ? 0 : subscriptions.size();
        }

        @Override
        public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
            // -1 is RecyclerView.NO_POSITION and is skipped. Positions past the end of the list
            // also bind nothing.
            if(position == -1)
                return;

            if(subscriptions.size() > position) {
                // Only the row at position 0 gets the subscription_special background.
                if(position == 0) {
                    holder.binding.getRoot().setBackgroundResource(R.drawable.subscription_special);
                }
                holder.binding.subDesc.setText("Description here");
                holder.binding.subTitle.setText("Name here");
                holder.binding.subPrice.setText("Price here");
                // The row position is stored as the CTA's tag, and the listener is built with this
                // adapter. This gives it both the tapped position and, through the fragment field,
                // the host fragment.
                holder.binding.subCta.setTag(position);
                holder.binding.subCta.setOnClickListener(new SubscriptionCtaClickListener(this));
            }
        }

        @Override
        public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubscriptionViewHolder(FragmentSubscriptionItemBinding.inflate(LayoutInflater
                    .from(parent.getContext()), parent, false));
        }

        public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

            public FragmentSubscriptionItemBinding binding;

            public SubscriptionViewHolder(FragmentSubscriptionItemBinding itemView) {
                super(itemView.getRoot());
                this.binding = itemView;
            }
        }
    }
}
