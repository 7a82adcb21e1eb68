/*
 * Wraps a FragmentManager to move between screens named by fragment class names, using back stack
 * entry names as fragment tags. page builds or reuses the fragment for a tag and logs a navigation
 * event. In one transaction it then detaches or hides the fragment of the top back stack entry and
 * attaches, adds or shows the target. back and toStart pop entries, using immediate pops on the
 * main thread and queued pops elsewhere. The previous page is found by looking up the top entry's
 * name as a fragment tag, so entry names and fragment tags stay equal.
 */
package com.tencent.jooxlite.util;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;

import java.util.HashMap;

public class Navigate {
    private static final String TAG = "Navigate";

    /**
     * Container view id that every fragment is added into; the host layout needs a view with this
     * id for the adds to succeed.
     */
    public static final int FRAGMENT_HOLDER_ID = 10101010;

    // static fields
    public static final int minBackSize = 1;

    public final FragmentManager fragmentManager;
    public final FragmentFactory fragmentFactory;
    /**
     * When this bundle flag is true for a fragment that is already visible, page detaches and
     * reattaches it in one transaction instead of adding another instance.
     */
    public final String refreshFragmentBundleKey = "refresh";

    public Navigate(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.fragmentFactory = fragmentManager.getFragmentFactory();
    }

    public void back() {
        back(false);
    }

    public String getCallerFragment() {
        // Name of the entry just below the top. This needs at least two entries, since with fewer
        // the index is negative and getBackStackEntryAt throws.
        return fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName();
    }

    public String getCurrentFragmentName() {
        int backstackSize = fragmentManager.getBackStackEntryCount();
        String res;
        // An empty back stack reports DiscoverFragment's class name.
        if (backstackSize > 0) {
            res = fragmentManager.getBackStackEntryAt(backstackSize - 1).getName();
        } else {
            res = DiscoverFragment.class.getName();
        }
        return res;
    }

    public void page(String tag) {
        page(tag, new Bundle(), true);
    }

    /**
     * Removes the fragment with this tag without touching the back stack; it does nothing when no
     * fragment has the tag.
     */
    public void stop(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    public void toStart() {
        int size = fragmentManager.getBackStackEntryCount();
        log.d(TAG, "Navigate to start. " + size + " entries");
        // Pops size-1 entries so one remains: with 4 entries it pops 3, and with 0 or 1 the loop
        // does not run. On the main thread each pop is immediate, and a failed pop is logged while
        // the loop continues. Off the main thread the pops are queued.
        for (int i = 0; i < size -1; i++) {
            if (Looper.myLooper() == Looper.getMainLooper())
                try {
                    fragmentManager.popBackStackImmediate();
                } catch (Exception e) {
                    log.e(TAG, "Unable to pop immediate. " + e.getMessage());
                }
            else
                fragmentManager.popBackStack();
        }
    }

    /**
     * All exceptions are logged and never rethrown. With more than one entry it logs the move from
     * the top entry to the one below it, and on an empty or single-entry stack it logs the page as
     * "Unknown".
     */
    public void back(boolean popImmediate) {
        try {
            int backstackSize = fragmentManager.getBackStackEntryCount();
            if (backstackSize > minBackSize) {
                String now = fragmentManager.getBackStackEntryAt(backstackSize - 1).getName();
                log.d(TAG, "backsize " + backstackSize + ". now on " + now);
                String back = fragmentManager.getBackStackEntryAt(backstackSize - 2).getName();
                log.d(TAG, "back to " + back);
                // Two equal top names mean one pop would land on the same screen. Example: with
                // [A, B, B] and popImmediate, this pop leaves [A, B] and the pop below leaves [A].
                // Without popImmediate, only one pop happens and the stack ends at [A, B].
                if (back != null && back.equals(now)) {
                    if (popImmediate) {
                        log.d(TAG, "skipping over duplicated backstack entry. popimmediate");
                        fragmentManager.popBackStackImmediate();
                    } else {
                        log.d(TAG, "not skipping over duplicated backstack entry");
                    }
                }
                // Immediate pops run only on the main thread. On other threads the pop is queued
                // and takes effect later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    log.d(TAG, "going back on main thread. popimmediate");
                    fragmentManager.popBackStackImmediate();
                } else {
                    log.d(TAG, "going back not on main thread. pop");
                    fragmentManager.popBackStack();
                }
                // A logging failure is caught separately so it cannot undo or block the pop
                // already made.
                try {
                    HashMap<String,String> logMap = new HashMap<>();
                    logMap.put("page", back);
                    logMap.put("from", now);
                    logMap.put("type", "back");
                    EventLogEntry entry = new EventLogEntry(EventLogEntry.EventType.NAVIGATION,logMap);
                    EventLogManager.log(entry);
                } catch (Exception e) {
                    log.e(TAG, "page: Could not log Navigation attempt", e);
                }
            } else {
                log.d(TAG,"backsize " + backstackSize + ". pop");
                fragmentManager.popBackStack();
                try {
                    HashMap<String,String> logMap = new HashMap<>();
                    logMap.put("page", "Unknown");
                    logMap.put("type", "back");
                    EventLogEntry entry = new EventLogEntry(EventLogEntry.EventType.NAVIGATION,logMap);
                    EventLogManager.log(entry);
                } catch (Exception e) {
                    log.e(TAG, "page: Could not log Navigation attempt", e);
                }
            }

        } catch (Exception e) {
            log.e(TAG,"Exception navigating back: " + e.getMessage());
        }
    }


    /**
     * Navigate to a fragment
     * If a fragment with the same tag already exists, it is reused instead of instantiating a new one.

     * @param page fragment class name
     * @param addToBackStack whether the transaction is added to the back stack
     */
    public void page(String page, boolean addToBackStack){
        page(page, new Bundle(), addToBackStack);
    }
    public void page(String page, Bundle bundle){
        page(page, bundle, true);
    }
    /**
     * The flag is inverted here: addToBackStack true becomes noAddToBackStack false. These
     * overloads detach the previous page, while the two below always add to the back stack and let
     * the caller keep the previous page attached.
     */
    public void page(String page, Bundle bundle, boolean addToBackStack){
        page(page, bundle, !addToBackStack, false, false, true);
    }
    public void page(String page, boolean noDetachPrev, boolean hidePrev){
        page(page, new Bundle(), false, noDetachPrev, hidePrev, true);
    }
    public void page(String page, Bundle bundle, boolean noDetachPrev, boolean hidePrev){
        page(page, bundle, false, noDetachPrev, hidePrev, true);
    }

    public void page(String page, Bundle bundle, boolean noAddToBackStack, boolean noDetachPrev, boolean hidePrev, boolean retryOnFailure){

        // The tag starts as the class name and is also used as the back stack entry name.
        String tag = page;

        log.d(TAG,"page = " + page + " : noAddToBackStack = " + noAddToBackStack
                + " : noDetachPrev = " + noDetachPrev + " : hidePrev = " + hidePrev);

        if (fragmentManager == null) {
            return;
        }

        // log event
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("page", page);
            if(bundle!=null){
                for(String key : bundle.keySet()){
                    Object value = bundle.get(key);
                    // An "itemId" entry gives each item its own tag, so each item gets its own
                    // fragment and back stack entry. For example, page "x.AlbumFragment" with
                    // itemId 42 gets tag "x.AlbumFragment_42". Every bundle value is logged as a
                    // string.
                    if(key.equals("itemId"))
                        tag = page+"_"+bundle.get(key);
                    map.put(key, String.valueOf(value));
                }
            }
            EventLogEntry entry = new EventLogEntry(EventLogEntry.EventType.NAVIGATION,map);
            EventLogManager.log(entry);
        } catch (Exception e) {
            log.e(TAG, "page: Could not log Navigation attempt", e);
        }

        // This is the back stack length expected once this transaction commits. It is captured
        // before the commit for the listener below, and is count+1 even when the entry is not
        // added.
        final int newBackStackLength = fragmentManager.getBackStackEntryCount() + 1;

        // An existing fragment with the same tag is reused. Otherwise the factory builds a new one
        // from the class name.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = fragmentFactory.instantiate(Navigate.class.getClassLoader(), page);
            } catch (NullPointerException e) {
                log.e(TAG, "page: Could not instantiate new fragment. Attempting again", e);
                // Retries once with retryOnFailure false, so there are at most two attempts. A
                // second failure returns without navigating.
                if (retryOnFailure) {
                    page(page, bundle, noAddToBackStack, noDetachPrev, hidePrev, false);
                }
                return;
            }
        }
        // Arguments are replaced on reused fragments as well as new ones.
        fragment.setArguments(bundle);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // The entry is named with the tag, which is how later calls find this fragment from the
        // back stack.
        if (!noAddToBackStack) trans.addToBackStack(tag);
        boolean alreadyShown = false;
        // detach current page and attach new page (or show)
        int backStackSize = fragmentManager.getBackStackEntryCount();
        if (backStackSize > 0) {
            String prev = fragmentManager.getBackStackEntryAt(backStackSize - 1).getName();
            Fragment prevFragment = fragmentManager.findFragmentByTag(prev);
            // Only the fragment of the top entry counts as the previous page. When it has the
            // target's tag, nothing is detached, and alreadyShown stops a duplicate add below.
            if (prevFragment != null && !tag.equals(prev)) {
                // noDetachPrev keeps the previous fragment attached: hidden when hidePrev is set,
                // otherwise left in place under the new one. Otherwise its onDetach is called
                // directly before it is detached in the transaction.
                if (noDetachPrev){
                    if (hidePrev) {
                        log.d(TAG,"hiding " + prev);
                        trans.hide(prevFragment);
                    } else {
                        log.d(TAG,"ignoring " + prev);
                    }
                } else {
                    log.d(TAG,"detaching " + prev);
                    prevFragment.onDetach();
                    trans.detach(prevFragment);
                }
            } else if (prevFragment != null) {
                alreadyShown = true;
            }
        }
        // The branches are tried in order: a detached fragment is reattached; one not yet added is
        // added unless it is the current page; an added but hidden one is shown; a visible one
        // with the refresh flag is detached and attached to rebuild it; otherwise a second
        // instance is added under the same tag.
        if (fragment.isDetached()) {
            log.d(TAG, "attaching " + tag);
            trans.attach(fragment);
        } else if (!fragment.isAdded() && !alreadyShown) {
            log.d(TAG,"adding " + tag);
            trans.add(FRAGMENT_HOLDER_ID, fragment, tag);
        } else if (!fragment.isVisible()) {
            log.d(TAG, "showing " + tag);
            trans.show(fragment);
        } else if (fragment.getArguments().getBoolean(refreshFragmentBundleKey, false)) {
            log.d(TAG, "already showing " + tag + " detach/attach");
            trans.detach(fragment);
            trans.attach(fragment);
        } else {
            log.d(TAG, "already showing " + tag + " adding anyways");
            Fragment fragment_ = fragmentFactory.instantiate(Navigate.class.getClassLoader(), page);
            fragment_.setArguments(bundle);
            trans.add(FRAGMENT_HOLDER_ID, fragment_, tag);
        }

        // commit is asynchronous, so the back stack length changes after this method returns and
        // the listener below observes it.
        trans.commit();
        // The listener removes itself on the first change that leaves a length other than the
        // expected one, and otherwise only logs. Example: expected 3; the commit brings the count
        // to 3 and the listener stays, then a later back to 2 removes it. If the stack empties, it
        // only logs.
        FragmentManager.OnBackStackChangedListener listener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int newBackStackLengthNow = fragmentManager.getBackStackEntryCount();
                log.d(TAG,"onBackstackChanged: newBackStackLength " + newBackStackLength + "  now " + newBackStackLengthNow);
                if(newBackStackLength != newBackStackLengthNow) {
                    // the listener removes itself once the back stack length has changed
                    fragmentManager.removeOnBackStackChangedListener(this);
                    if (newBackStackLength > newBackStackLengthNow) {
                        if(newBackStackLengthNow == 0) {
                            log.d(TAG,"backstack empty. navigating to discover");
                        }
                    }
                }
            }
        };
        fragmentManager.addOnBackStackChangedListener(listener);

     }

}
