/*
 * Hosts the discover screen: a pull-to-refresh container whose content comes from an
 * activity-scoped DiscoverViewModel through observers that call back into this fragment. Those
 * observers use onStartFragment to place child fragments into the slider wrapper by class name and
 * tag id, and every committed child is recorded in activeCenterFragments. On detach those children
 * are removed in one transaction. The first time the view is created without a stored audio
 * quality setting, a quality picker dialog is shown.
 */
package com.tencent.jooxlite.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDiscoverBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.dialogs.QualityPickerDialog;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.discover.listeners.DiscoverConfigObserver;
import app.discover.listeners.DiscoverEmptyStateObserver;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends Fragment {

  private static final String TAG = "DiscoverFragment";

  private DiscoverViewModel discoverViewModel;
  public FragmentDiscoverBinding binding;
  public Context mContext;
  public FragmentActivity activity;
  public AppModel appModel;
  public FragmentManager manager;
  public int fragmentHolderId = R.id.slider_wrapper;
  /**
   * Children committed by onStartFragment. A fragment started more than once appears more than
   * once, and the light-reload path adds nothing.
   */
  public List<Fragment> activeCenterFragments = new ArrayList<>();

  /**
   * Calls onDetach on each child directly, then queues its removal. The list is cleared before the
   * commit, so a second call finds it empty and returns at once.
   */
  private void removeActiveCenterFragments() {
    log.d(TAG, "removeActiveCenterFragments");
    int count = activeCenterFragments.size();
    if(count <= 0)
      return;

    FragmentTransaction ft = manager.beginTransaction();

    for(Fragment fragment: activeCenterFragments) {
      log.d(TAG, "remove fragment : " + fragment);
      fragment.onDetach();
      ft.remove(fragment);
    }

    activeCenterFragments.clear();

    // manager is set only by onStartFragment, so a non-empty list means it is non-null here. On
    // detach the manager may already be destroyed; the removal is then dropped, not thrown.
    ft.commitAllowingStateLoss();
  }

  /**
   * The dialog is shown only while the preferences hold no "SETTINGS_QUALITY_DATA" key. The key is
   * checked again on every view creation.
   */
  private void setAudioQuality() {
    boolean hasData = JooxLiteApplication.getSharedPreferences().contains("SETTINGS_QUALITY_DATA");

    if (!hasData) {
      QualityPickerDialog dialogFragment = new QualityPickerDialog();
      dialogFragment.show(this.getChildFragmentManager(), TAG);

    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentDiscoverBinding.inflate(inflater, container, false);
    View view = binding.getRoot();
    return view;
  }

  @Override
  public void onDestroy() {
    log.d(TAG, "onDestroy");
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    log.d(TAG, "onDestroyView");
    super.onDestroyView();
    // Dropping the binding releases the view tree; the observers are tied to the view lifecycle
    // and stop at the same point.
    binding = null;
  }

  @Override
  public void onDetach() {
    log.d(TAG, "onDetach");
    // Children are removed while the child fragment manager is still attached, before the
    // superclass detach runs.
    removeActiveCenterFragments();
    super.onDetach();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onResume() {
    log.d(TAG, "onResume");
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Finds or creates the child named by fragmentClassName, gives it the tag ids as arguments, and
   * then attaches, adds, shows or reloads it depending on its current state.
   */
  public void onStartFragment(String fragmentClassName, String tagId, String tagCategoryId) {

    Bundle args = new Bundle();
    args.putString("tagCategoryId", tagCategoryId);
    args.putString("tagId", tagId);

    // The tag joins class name and tag id with "_", so the same class with two tag ids gives two
    // separate children.
    String fragmentTag = String.format("%s_%s", fragmentClassName, tagId);

    if(!isAdded()) {
      log.e(TAG, "Fragment not attached");
      return;
    }

    manager = getChildFragmentManager();

    Fragment fragment = manager.findFragmentByTag(fragmentTag);

    if(fragment == null) {
      fragment = manager.getFragmentFactory().instantiate(requireContext().getClassLoader(), fragmentClassName);
    }

    // Setting arguments can fail once the fragment's state is saved; the failure is only logged,
    // and the old arguments stay in place.
    try {
      fragment.setArguments(args);
    } catch (IllegalStateException exc) {
      log.e(TAG, "Illegal state setting fragment arguments. " + exc.getMessage());
    }

    FragmentTransaction ft = manager.beginTransaction();
    ft.setCustomAnimations(android.R.anim.fade_in,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        android.R.anim.fade_out);

    // The checks run in order. A detached fragment is reattached; one never added goes into the
    // slider wrapper under its tag; an added but hidden one is shown and reloaded. A visible one
    // is handled by the last two branches.
    if(fragment.isDetached()) {
      log.d(TAG, "attaching " + fragmentTag);
      ft.attach(fragment);
    } else if(!fragment.isAdded()) {
      log.d(TAG, "adding " + fragmentTag);
      ft.add(fragmentHolderId, fragment, fragmentTag);
    } else if(!fragment.isVisible()) {
      log.d(TAG, "showing " + fragmentTag);
      ft.show(fragment);
      if(fragment instanceof DiscoveryResourceFragment) {
        ((DiscoveryResourceFragment) fragment).loadData();
      }
    } else if(fragment.getArguments() == null || fragment.getArguments().getBoolean("refresh", false) == false) {
      // getBoolean defaults to false, so a null bundle or a missing "refresh" key takes this path.
      // The data is reloaded without a transaction, and the fragment is not added to the active
      // list again.
      log.d(TAG, "already showing " + fragmentTag + " refresh");
      if(fragment instanceof DiscoveryResourceFragment) {
        // just load the data
        ((DiscoveryResourceFragment) fragment).loadData();
      }
      return;
    } else {
      // Detaching and reattaching in one transaction rebuilds the fragment's view.
      log.d(TAG, "already showing " + fragmentTag + " detach/attach");
      // force reload
      ft.detach(fragment);
      ft.attach(fragment);
    }

    ft.commit();

    // The fragment is recorded only after its transaction commits, so onDetach can remove it
    // later.
    activeCenterFragments.add(fragment);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Fragment viewFrag = this;

    activity = viewFrag.getActivity();

    mContext = getContext();

    // Both view models are scoped to the activity, so they outlive this fragment's view and keep
    // their data across recreations.
    appModel = new ViewModelProvider(activity).get(AppModel.class);

    discoverViewModel = new ViewModelProvider(requireActivity(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
        .get(DiscoverViewModel.class);

    binding.getRoot().setFocusableInTouchMode(true);
    binding.getRoot().requestFocus();

    binding.swipeContainer.setRefreshing(false);
    binding.swipeContainer.setTriggerDistance(40);
    binding.swipeContainer.setResistanceFactor(0.35f);

    DiscoverRefreshHeader refreshHeader = new DiscoverRefreshHeader(requireContext());
    binding.swipeContainer.setCustomHeadview(refreshHeader);

    // Event logging is wrapped to catch both Exception and Error, so a logging failure never stops
    // the refresh call that follows.
    binding.swipeContainer.setOnRefreshListener(() -> {
      try {
        EventLogEntry logEntry = new EventLogEntry(EventLogEntry.EventType.REFRESH_DISCOVER_SCREEN, new Object() {
          public final String className = "DiscoverFragment";
          public final String functionName = "onActivityCreated";
        });

        EventLogManager.log(logEntry);
      } catch (Exception e) {
        log.e(TAG, "Exc logging refresh. " + e.getMessage());
      } catch (Error e) {
        log.e(TAG, "Err logging refresh. " + e.getMessage());
      }
      discoverViewModel.refresh();
    });

    // set loading view
    appModel.appManager.setLoadingView(View.VISIBLE);

    // Observing with the view lifecycle owner unregisters the observers at onDestroyView, matching
    // the point where the binding is cleared.
    discoverViewModel.getLayoutItems().observe(
        getViewLifecycleOwner(),
        new DiscoverConfigObserver(this)
        );

    discoverViewModel.getOnOffline().observe(
        getViewLifecycleOwner(),
        new DiscoverEmptyStateObserver(this)
    );

    setAudioQuality();
  }

}
