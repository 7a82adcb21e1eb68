/*
 * Shows the Discovery screen's banner carousel in a ViewPager2. loadData fetches banners on a
 * worker thread. On the UI thread it then builds a BannerSliderAdapter, attaches it and the dot
 * indicator to the pager, reveals the root view and starts a timer that advances one page every
 * five seconds, wrapping to the first. The page-change callback is registered in onViewCreated and
 * removed in onDestroyView. It logs an impression when a settled page differs from the previous
 * one, and moves between the ends when a swipe settles on the same first or last page. Banner
 * clicks go through AppModel's appManager and are logged. The binding field is cleared in
 * onDestroyView, so the posted and timer callbacks check it for null first.
 */
package com.tencent.jooxlite.ui.discover;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.jasminb.jsonapi.Links;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDiscoveryBannerBinding;
import com.tencent.jooxlite.databinding.FragmentDiscoveryBannerItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.BannerFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Banner;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * DiscoveryBanner
 * <p>
 * The DiscoveryBanner class manages the Discovery page's banner slider. It loads the banners,
 * connects them to the ViewPager, scrolls through them automatically and logs impressions and
 * clicks.
 * <p>
 * The DiscoveryBanner class implements the communication interface DiscoveryResourceFragment,
 * through which it reports whether banner data is present.
 * <p>
 */
public class DiscoveryBanner extends Fragment implements DiscoveryResourceFragment
{

    //=============================================================
    // The TAG constant provides an identifier for system log messaging.
    private static final String TAG = "DiscoveryBanner";
    // The binding instance references the Data Binding layer, and provides direct access to widgets.
    public FragmentDiscoveryBannerBinding binding;
    /**
     * Replaced wholesale by loadData's worker thread, and that same list is handed to the adapter,
     * so impression logging and the pages read one list.
     */
    private ArrayList<Banner> banners = new ArrayList<>();
    /**
     * Created at most once by autoScrollViewPager, which returns early while it is non-null, and
     * cancelled in onDetach.
     */
    public Timer autoScrollTimer;
    /**
     * Page count the timer wraps on; it stays 0 until banners load, and with 0 every tick selects
     * page 0.
     */
    public int totalItems = 0;
    // The adapter, which binds the Banner data collection to the ViewPager.
    private BannerSliderAdapter adapter;
    /**
     * Activity-scoped model, passed to the adapter so banner clicks can reach appManager.
     */
    private AppModel            appModel;

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentDiscoveryBannerBinding.inflate(inflater, container, false);
        // Return the View, which must be a generic type View. Data Binding will provide the equivalent
        // View object, so we mark this as such and then send it back to the system for use!
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Access the application-level ViewModel and start loading the banners.
        FragmentActivity activity = getActivity(); if (activity == null){ return; }

        // Keyed on the activity, so other fragments of that activity get the same AppModel; it
        // must be set before loadData because the adapter is built with it.
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        loadData();
    }

    @Override
    public void loadData()
    {
        // The fetch and its get() call run on this worker thread, so the main thread never waits
        // on them.
        Thread requester = new Thread(() ->
        {
            try
            {
                BannerFactory bFactory = new BannerFactory();
                banners = bFactory.getAll().get();

                // Because there will be NPE risk in calling "getActivity()" if the owning
                // Activity unloads during this Thread, we want to ensure it is still ok
                // to edit the Adapter collection before running.
                FragmentActivity activity = getActivity(); if (activity == null){ return; }
                // Adapter and view changes must run on the UI thread, and binding is checked there
                // because onDestroyView may have cleared it while the request ran.
                activity.runOnUiThread(() ->
                {
                    if (binding != null) {
                        try {
                            // Instantiate an adapter, and send it into the collected views data.
                            // Connect the ViewPager to the adapter instance.
                            adapter = new BannerSliderAdapter(banners, appModel);
                            binding.bannerVp.setAdapter(adapter);
                            binding.dotsIndicator.setViewPager2(binding.bannerVp);
                            // Set after the adapter so the timer wraps on the real count: with 4
                            // banners the timer shows 0, 1, 2, 3, 0 and so on.
                            totalItems = banners.size();
                            setDataPresent(true);
                            if (binding != null ) {
                                autoScrollViewPager();
                            }
                        } catch (Exception ex) {
                            log.d(TAG, ex.getMessage());
                            // Any failure while wiring the pager hides the whole banner area.
                            setDataPresent(false);
                        }
                    } });
            } catch (Exception e) {
                log.d(TAG, e.getMessage());
                // A failed fetch hides the banner area rather than showing an empty slider.
                setDataPresent(false);
            }
        }); requester.start();
    }

    @Override
    public void setDataPresent(Boolean hasData)
    {
        // May be called from the worker thread, so the change is posted to the UI thread; with no
        // activity the fragment is detached and there is nothing to update.
        FragmentActivity activity = getActivity(); if (activity == null){ return; }
        activity.runOnUiThread(() ->
        {
            if (binding != null) {
                binding.getRoot().setVisibility(hasData ? View.VISIBLE : View.GONE);
            }
        });
    }

    // Steps through every page up to the given index, one post per page.
    public void scrollViewPagerTo(int itemsCount)
    {
        // Each page is set in its own posted message with a 1 ms delay, so pages are selected in
        // order from 0 to itemsCount inclusive: itemsCount 3 posts 0, 1, 2, 3 and the pager ends
        // on 3.
        for(int i = 0; i <= itemsCount; i++)
        {
            final int position = i;
            new Handler().postDelayed(() ->
            {
                if (binding != null) {
                    binding.bannerVp.setCurrentItem(position);
                }
            }, 1);
        }
    }

    public void logFirstImpression()
    {
        // The page callback does not log page 0 on first display, since prevPosition and
        // thisPosition both start at 0, so this logs it directly.
        if (binding != null ) { logImpression(0); }
    }

    private void logImpression(int at)
    {
        // An impression counts only when the pager shows inside slider_wrapper and its
        // fragment_switching_container ancestor is visible; the event name is "BANNER_IMPRESSION_"
        // plus the banner name.
        if (!isVisibleInContainer()) return;
        if (!isViewVisible()) return;
        if (at > banners.size()) { return; }
        Banner b = banners.get(at);
        EventLogManager.log(new EventLogEntry("BANNER_IMPRESSION_"+b.getName(), new Object() { public final String className = TAG; }));
    }

    // =============================================================================================
    // Page Change Callback
    // =============================================================================================
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback()
    {
        // thisPosition is the latest selected page; prevPosition is the page at the last idle
        // state.
        public int prevPosition = 0, thisPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager2's idle state, so this runs only once a scroll has settled.
            if (state == 0 && banners != null) {
                int maxBannerIndex = banners.size() - 1;
                // Settling on the same page as before means a swipe past an end. On page 0 the
                // pager steps forward to the last page; on the last page it jumps to 0. With 4
                // banners, a back-swipe on page 0 calls scrollViewPagerTo(3) and ends on page 3.
                if (prevPosition == thisPosition) {
                    if(thisPosition == 0)
                        scrollViewPagerTo(maxBannerIndex);
                    else if (thisPosition == maxBannerIndex)
                        binding.bannerVp.setCurrentItem(0);
                }
                else
                {
                    // A real page change logs an impression for the new page.
                    logImpression(thisPosition);
                }
                // Updated on every idle state so the next comparison is against the page that just
                // settled.
                prevPosition = thisPosition;
            }
        }

        @Override
        public void onPageSelected(int currentPageIndex) {
            // Page selection is reported before the scroll settles, so thisPosition already holds
            // the target when the idle state arrives.
            thisPosition = currentPageIndex;
        }
    };

    public void autoScrollViewPager()
    {
        // Prevents a second schedule if the timer was already started.
        if (autoScrollTimer != null)
        {
            return;
        }

        autoScrollTimer = new Timer();
        // The first tick comes after 5000 ms, then every 5000 ms; ticks run on the timer's own
        // thread, so the page change is posted to the UI thread.
        autoScrollTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                // changing ui must be done on main
                Activity act = getActivity();
                if (act == null) { return; }
                act.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (binding == null) { return; }

                        int currentItem = binding.bannerVp.getCurrentItem();
                        int nextItem = currentItem + 1;
                        log.d(TAG, "show banner item : " + nextItem);
                        // Wraps from last to first: with totalItems 4 and current page 3, next is
                        // 4 and becomes 0; the log line above prints the value before wrapping.
                        nextItem = nextItem >= totalItems ? 0 : nextItem;
                        // Selecting a page fires the page callback, so automatic moves log
                        // impressions just as swipes do.
                        binding.bannerVp.setCurrentItem(nextItem);
                    }
                });
            }
        }, 5000, 5000);
    }

    /**
     * Walks up from the view itself through its parents until the id matches; returns null when a
     * parent is missing or is not a View, as at the top of the hierarchy.
     */
    public View findParentRecursively(View view, int targetId)
    {
        if (view.getId() == targetId)
        {
            return view;
        }
        ViewParent parent = view.getParent();
        if (parent == null)
        {
            return null;
        }
        if (parent instanceof View)
        {
            View parentView = (View) parent;
            return findParentRecursively(parentView, targetId);
        }
        return null;
    }

    private boolean isVisibleInContainer()
    {
        if (getView() == null){ return false; }
        // The result comes from getLocalVisibleRect, which is true when some part of the pager is
        // visible on screen.
        View rect = findParentRecursively(getView(), R.id.slider_wrapper);
        Rect posWrapper = new Rect();
        rect.getHitRect(posWrapper);
        return binding.bannerVp.getLocalVisibleRect(posWrapper);
    }

    private boolean isViewVisible()
    {
        if (getView() == null){ return false; }
        // Checks only the container's own visibility flag, not its ancestors'.
        View rect = findParentRecursively(getView(), R.id.fragment_switching_container);
        if (rect == null) { return false; }
        return rect.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Registered here because binding exists only after onCreateView; paired with the
        // unregister in onDestroyView.
        binding.bannerVp.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unregistered before binding is cleared, because the pager is reached through binding and
        // the callback field outlives the view.
        binding.bannerVp.unregisterOnPageChangeCallback(pageChangeCallback);
        // Clear the binding reference to avoid leaking Views and keeping the fragment in memory
        binding = null;
    }

    //=============================================================
    // onDetach
    // We destroy the automatic scrolling behaior.
    //=============================================================
    @Override
    public void onDetach()
    {
        log.d(TAG, "onDetach");

        log.d(TAG, "Clear Timer");
        super.onDetach();
        // cancel stops future ticks and purge drops cancelled tasks from the timer's queue.
        if (this.autoScrollTimer != null)
        {
            this.autoScrollTimer.cancel();
            this.autoScrollTimer.purge();
        }
    }

    /**
     * Supplies one page per banner and keeps the list reference it is given rather than a copy.
     */
    public static class BannerSliderAdapter extends RecyclerView.Adapter<BannerSliderAdapter.BannerSliderViewHolder>
    {
        private final static String TAG = "BannerSliderAdapter";
        private final List<Banner> banners;
        private final AppModel appModel;

        public BannerSliderAdapter(List<Banner> slides, AppModel appModel) {
            this.banners = slides;
            this.appModel = appModel;
        }

        @NonNull
        @Override
        public BannerSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToParent is false because RecyclerView adds item views itself.
            return new BannerSliderViewHolder(
                    FragmentDiscoveryBannerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull BannerSliderViewHolder holder, final int position)
        {
            if (position == RecyclerView.NO_POSITION) return;
            try
            {
                ImageView itemImg = holder.binding.bannerSliderItemImg;
                ImageHandler.createImage(banners.get(position).getImages(),true, R.drawable.placeholder_banner).into(itemImg);

                Banner b = banners.get(position);
                // Banners without a target get no tags or click listener in this bind.
                if (b.getTarget() != null)
                {
                    String url = b.getBannerType();
                    String bannerId = b.getBannerTargetId();

                    // The type, target id and position are stored as view tags and read back by
                    // handleBannerClick, which uses the position to look the banner up again.
                    itemImg.setTag(R.string.tag1, url);
                    itemImg.setTag(R.string.tag3, bannerId);
                    itemImg.setTag(R.string.tag4, position);

                    // setting onclick
                    itemImg.setOnClickListener(view -> handleBannerClick(b, view));
                }
            }
            catch(IndexOutOfBoundsException ioobEx)
            {
                // A position beyond the list is logged and the page keeps whatever image it
                // already had.
                StringBuilder logTrackit = new StringBuilder("OutOfBounds bind viewholder. ").append(position).append(" ");
                logTrackit.append(ioobEx.getMessage());
                String logMessage = logTrackit.toString();
                log.e(TAG, logMessage);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero pages.
            return banners==null?0:banners.size();
        }

        // Our ViewHolder class keeps a reference to the item's binding, which gives direct access
        // to the widgets of the item view.
        public static class BannerSliderViewHolder extends RecyclerView.ViewHolder
        {
            public final FragmentDiscoveryBannerItemBinding binding;

            public BannerSliderViewHolder(FragmentDiscoveryBannerItemBinding b) {
                super(b.getRoot());
                binding = b;
            }
        }

        public void handleBannerClick(Banner pos, View view)
        {
            // A type of "url" parses the banner's related link into a DeepLinkObject for redirect;
            // any other type goes to bannerClickHandler with the target id. Two events are then
            // logged: DISCOVER_BANNER_CLICK with id, action and name, and "BANNER_CLICK_" plus the
            // name.
            String bannerType = (String) view.getTag(R.string.tag1);
            String bannerTargetId = (String) view.getTag(R.string.tag3);
            int adpos = (int) view.getTag(R.string.tag4);

            // Any Exception or Error here is logged and swallowed so a click never crashes the
            // screen; a failed redirect also skips both log events.
            try
            {
                if (bannerType.equals("url"))
                {
                    Links le = banners.get(adpos).getTargetLinks();
                    DeepLinkObject link = new DeepLinkObject(Uri.parse(le.getRelated().getHref()));
                    appModel.appManager.redirect(link);
                }
                else
                {
                    appModel.appManager.bannerClickHandler(bannerType, bannerTargetId);
                }

                // general banner click info, with specific information too:
                EventLogManager.log(new EventLogEntry(
                        EventLogEntry.EventType.DISCOVER_BANNER_CLICK,
                        new Object() {
                            public final String bannerId = bannerTargetId;
                            public final String action = bannerType;
                            public final String bannerName = pos.getName();

                        }
                ));

                // specialized banner click tracking:
                EventLogManager.log(new EventLogEntry("BANNER_CLICK_"+ pos.getName(), new Object() { public final String className = TAG;}));
            }
            catch(Exception ex)
            {
                log.e(TAG, "Exc logging banner click. " + ex.getMessage());
            }
            catch(Error er)
            {
                log.e(TAG, "Err logging banner click. " + er.getMessage());
            }
        }
    }
}
