package com.tencent.jooxlite.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentOfflinePagerPageBinding;
import com.tencent.jooxlite.ui.search.SearchNotFoundFragment;

// This fragment nests a content fragment and message fragments. Only one of them is visible at any given time,
// depending on whether content is available and on the current search term.
public class OfflinePagerPageFragment extends Fragment {

    public enum OfflinePageType {CONTENT, NO_CONTENT, NO_RESULTS}
    private String searchTerm;
    private String resourceName;
    /**
     * Starts as NO_CONTENT, but onViewCreated recomputes it from contentAvailable and searchTerm
     * before any child is shown.
     */
    private OfflinePageType visibleFragment = OfflinePageType.NO_CONTENT;
    private boolean contentAvailable;
    private FragmentOfflinePagerPageBinding binding;
    private SearchNotFoundFragment searchNotFoundFragment;

    private Fragment contentFragment;

    /**
     * Shows one child and detaches the other two in a single transaction. Fragments already added
     * are reused rather than added again, and fragments that are not visible are left untouched.
     */
    private void changeFragmentVisibility(FragmentManager fragmentManager, Fragment toShow, Fragment toHide1, Fragment toHide2, OfflinePageType offlinePageType) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (toShow == null) {
            // A null toShow means the tag lookup found nothing, so a fragment for the type is
            // fetched or created and added under the type's name as its tag.
            toShow = getNewFragmentForType(offlinePageType);
        }
        if (!toShow.isAdded() && !toShow.isDetached()) {
            // The fragment has not been added yet, so add it (a detached one is still known to
            // the manager and comes back by attach)
            fragmentTransaction.add(R.id.offline_pager_container, toShow, offlinePageType.toString());
        } else {
            // The fragment has been added, so attach it if it is not visible
            if (!toShow.isVisible()) {
                fragmentTransaction.attach(toShow);
            }
        }
        if (toHide1 != null && toHide1.isVisible()) {
            // The fragment is visible, so detach it
            fragmentTransaction.detach(toHide1);
        }
        if (toHide2 != null && toHide2.isVisible()) {
            // The fragment is visible, so detach it
            fragmentTransaction.detach(toHide2);
        }
        fragmentTransaction.commit();
    }

    /**
     * CONTENT and NO_RESULTS return the instances given to newInstance, while NO_CONTENT builds a
     * new message fragment each time one is needed.
     */
    private Fragment getNewFragmentForType(OfflinePageType offlinePageType) {
        switch (offlinePageType) {
            case CONTENT:
                return contentFragment;
            case NO_CONTENT:
                return OfflineMessage.newInstance(resourceName);
            case NO_RESULTS:
                return searchNotFoundFragment;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * These fields are set directly rather than through arguments, so a fragment re-created by the
     * system from saved state gets none of them.
     */
    public static OfflinePagerPageFragment newInstance(Fragment contentFragment, boolean contentAvailable, String searchTerm, String resourceName) {
        OfflinePagerPageFragment newFragment = new OfflinePagerPageFragment();
        newFragment.contentFragment = contentFragment;
        newFragment.contentAvailable = contentAvailable;
        newFragment.searchTerm = searchTerm;
        newFragment.resourceName = resourceName;
        newFragment.searchNotFoundFragment = new SearchNotFoundFragment(searchTerm);
        return newFragment;
    }

    private void setVisibleFragment() {
        // Get a reference to the available fragments to simplify later method calls
        FragmentManager fragmentManager = getChildFragmentManager();
        // The children are found by tag, and the tag is the enum constant's name, which keeps
        // these lookups in step with the add call in changeFragmentVisibility.
        final Fragment contentFragment = fragmentManager.findFragmentByTag(OfflinePageType.CONTENT.toString());
        final Fragment noContentFragment = fragmentManager.findFragmentByTag(OfflinePageType.NO_CONTENT.toString());
        final Fragment noResultsFragment = fragmentManager.findFragmentByTag(OfflinePageType.NO_RESULTS.toString());

        // Find out which fragment should be visible and make it visible.
        switch (visibleFragment) {
            case CONTENT:
                changeFragmentVisibility(fragmentManager, contentFragment, noContentFragment, noResultsFragment, OfflinePageType.CONTENT);
                break;
            case NO_CONTENT:
                changeFragmentVisibility(fragmentManager, noContentFragment, contentFragment, noResultsFragment, OfflinePageType.NO_CONTENT);
                break;
            case NO_RESULTS:
                changeFragmentVisibility(fragmentManager, noResultsFragment, contentFragment, noContentFragment, OfflinePageType.NO_RESULTS);
                break;
        }
    }

    /**
     * Content takes priority. Without content, a non-empty search term gives NO_RESULTS, and a
     * null or empty term gives NO_CONTENT.
     */
    private void setVisibleType() {
        if (contentAvailable) {
            visibleFragment = OfflinePageType.CONTENT;
        } else {
            if (searchTerm != null && searchTerm.length() > 0) {
                visibleFragment = OfflinePageType.NO_RESULTS;
            } else {
                visibleFragment = OfflinePageType.NO_CONTENT;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOfflinePagerPageBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type must be set before the visible fragment is chosen, because setVisibleFragment
        // reads visibleFragment.
        setVisibleType();
        setVisibleFragment();
    }

    /**
     * This reads getChildFragmentManager, so it should only be called once the fragment is
     * attached to a host.
     */
    public void update(boolean contentAvailable, String searchTerm) {
        // Updates the state and shows the child fragment that matches it.
        this.contentAvailable = contentAvailable;
        this.searchTerm = searchTerm;
        setVisibleType();
        setVisibleFragment();
        // This runs after the transaction is committed, and the commit is asynchronous, so the
        // not-found fragment may get the new term before or after it is shown.
        searchNotFoundFragment.setSearchTerm(searchTerm);
    }
}
