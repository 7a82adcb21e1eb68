/*
 * Bottom navigation bar that sends the user between top-level pages and colours the entry for the
 * page being shown. onActivityCreated gives each of the five buttons two view tags and a click
 * listener that receives this fragment. Tag tag3 holds the class name of the button's target
 * fragment, and tag1 holds the widget kind. onResume then calls highlightNav, which walks every
 * direct child of the layout root. It compares each child's tag3 with the current fragment name
 * from the activity-wide AppModel's navigate object, so the tags must already be set when it runs.
 */
package com.tencent.jooxlite.ui.navbar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentNavbarBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.notification.NotificationFragment;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.navbar.listeners.DiscoverNavClickListener;
import app.ui.navbar.listeners.MeNavClickListener;
import app.ui.navbar.listeners.ModsNavClickListener;
import app.ui.navbar.listeners.NotificationsNavClickListener;
import app.ui.navbar.listeners.ProfileNavClickListener;

public class NavbarFragment extends Fragment {

    public static final String TAG = "NavbarFragment";
    public FragmentActivity activity;
    public FragmentNavbarBinding binding;
    /**
     * Shared with the other fragments of the same activity, because ViewModelProvider is scoped to
     * the activity.
     */
    public AppModel appModel;
    public Resources resources;
    public Context context;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentNavbarBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // Stored for highlightNav, which needs a context to resolve the two colours.
        context = activity.getBaseContext();
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        resources = activity.getResources();

        // Force a refresh if the arguments ask for one
        Bundle arguments = getArguments();
        // Only ever sets forceRefresh to true. A missing or false "refresh" argument leaves the
        // flag as it was.
        if (arguments != null) {
            boolean b = arguments.getBoolean("refresh", false);
            if (b) {
                appModel.appManager.forceRefresh = true;
            }
        }



        // Set Account Button
        ImageView accountButton = binding.accountButton;

        // With no auth manager, no user or no images, the account button keeps whatever image the
        // layout gives it.
        if (AuthManager.getInstance() != null) {
            User userDetails = AuthManager.getInstance().getUserDetails();

            if (userDetails != null) {
                if (userDetails.getImages() != null) {
                    ImageHandler.createImageCircle(userDetails.getImages()).into(accountButton);
                }
            }
        }

        // highlightNav compares tag3 with a fragment name, and tag1 picks its switch branch. Both
        // must be present on every root child, or the toString calls there throw.
        accountButton.setTag(R.string.tag3, AccountFragment.class.getName() );
        accountButton.setTag(R.string.tag1, "ImageView");
        accountButton.setOnClickListener(new ProfileNavClickListener(this));


        TextView meButton = binding.meButton;
        meButton.setTag(R.string.tag3, MeFragment.class.getName() );
        meButton.setTag(R.string.tag1, "TextView");
        meButton.setOnClickListener(new MeNavClickListener(this));

        TextView discoverButton = binding.discoverButton;
        discoverButton.setTag(R.string.tag3, DiscoverFragment.class.getName() );
        discoverButton.setTag(R.string.tag1, "TextView");
        discoverButton.setOnClickListener(new DiscoverNavClickListener(this));

        TextView modsButton = binding.modsButton;
        modsButton.setTag(R.string.tag3, ModsFragment.class.getName() );
        modsButton.setTag(R.string.tag1, "TextView");
        modsButton.setOnClickListener(new ModsNavClickListener(this));

        ImageView notificationButton = binding.notificationButton;
        notificationButton.setTag(R.string.tag3, NotificationFragment.class.getName() );
        notificationButton.setTag(R.string.tag1, "ImageView");
        notificationButton.setOnClickListener(new NotificationsNavClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        //Get this navbar's tag
        String navFragmentTag = this.getTag();

        //we are using a different tag for a different navbar - check for this
        if (navFragmentTag != null && (navFragmentTag.equals("com.tencent.jooxlite.ui.navbar.NavbarFragmentMods"))) {
            highlightNav(ModsFragment.class.getName());
        } else {
            highlightNav();
        }
    }

    /**
     * A null s means "use the current fragment". If navigate is null, current stays "" and s falls
     * back to the discover page. Example: s null and navigate null, so s becomes "", then
     * DiscoverFragment's name, and the discover text turns accent.
     */
    private void highlightNav(String s) {
        int color_accent = ContextCompat.getColor(context, R.color.color_accent);
        int color_unselected = ContextCompat.getColor(context, R.color.color_unselected);

        Navigate navigate = appModel.appManager.navigate;
        String current = "";
        if (navigate != null) {
            current = navigate.getCurrentFragmentName();
        }

        if (s == null) {
            s = current;
        }
        //default to discover if s is empty
        if (s.isEmpty()) {
            s = DiscoverFragment.class.getName();
        }

        // Stays false when no text button matches s. This includes targets reached only through
        // image buttons, such as AccountFragment.
        boolean highlighted = false;
        int childCount = binding.getRoot().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = binding.getRoot().getChildAt(i);
            String tag = v.getTag(R.string.tag3).toString();
            String type = v.getTag(R.string.tag1).toString();


            // Text children are coloured either way, so a previous highlight is cleared on every
            // call.
            switch (type) {
                case "TextView":
                    TextView tv = (TextView) v;
                    if (tag.equals(s)) {
                        highlighted = true;
                        tv.setTextColor(color_accent);
                    } else {
                        tv.setTextColor(color_unselected);
                    }
                    break;

                // Image buttons are never recoloured and never set highlighted.
                case "ImageView":
                    break;
                default:
                    break;
            }
        }

        //if the above didn't work to highlight, then highlight the discover button
        if (!highlighted) {
            try {
                // Falls back to the child at index 3, which the log message treats as discover.
                // Reordering the layout's children changes which view gets coloured. A
                // non-TextView there throws ClassCastException, which is caught and logged below.
                TextView tv = (TextView) binding.getRoot().getChildAt(3);
                tv.setTextColor(color_accent);
            } catch (Exception e) {
                log.e(TAG, "Exception highlighting discover.", e);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, binding is null. A highlightNav or listener call that reaches it before the
        // view is recreated would throw.
        binding = null;
    }

    // highlightNav() with no parameters passed to it. so we pass null manually.
    private void highlightNav() {
        highlightNav(null);
    }
}
