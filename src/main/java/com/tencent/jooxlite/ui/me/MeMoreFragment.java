/*
 * Full-page list of one part of the user's library: personal playlists, subscribed artists or
 * subscribed playlists, chosen by the "type" argument. onViewCreated picks the part, starts
 * loading the first batch, and installs a scroll listener that loads more when the scroll view
 * hits its bottom. Each populate method runs a paginated task, keeps the paginator it returns for
 * the next call, appends the items to one shared list and refreshes the adapter. The adapter holds
 * that same list object, so appending to it plus notifyDataSetChanged is enough for new rows to
 * appear.
 */
package com.tencent.jooxlite.ui.me;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMeItemBinding;
import com.tencent.jooxlite.databinding.FragmentMeMorePageBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.base.PaginatedResponse;
import com.tencent.jooxlite.ui.base.PaginatedResponseTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.listeners.MeMoreArtistListener;
import app.ui.listeners.MeMorePersonalPlaylistListener;
import app.ui.listeners.MeMorePlaylistListener;
import app.util.StringHelper;

import java.util.ArrayList;

public class MeMoreFragment
    extends ViewBindingFragment<FragmentMeMorePageBinding> {
  private static final String TAG = "MeMoreFragment";
  public AppModel appModel;
  /**
   * Replaced by the "type" argument; it decides which loader the scroll listener calls, while the
   * adapter keeps its own copy for binding rows.
   */
  public String type = "";
  private final PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
  private final ArtistFactory artistFactory = new ArtistFactory();
  private final PlaylistFactory playlistFactory = new PlaylistFactory();
  /**
   * These three stay null until the matching task's first result arrives, and each later load
   * passes the stored one back to its task.
   */
  private PaginatorInterface<PersonalPlaylist> personalPlaylistPaginator;
  private PaginatorInterface<Artist> subscribedArtistsPaginator;
  private PaginatorInterface<Playlist> subscribedPlaylistsPaginator;
  /**
   * Typed as Object because it holds whichever model type the page shows; shared by reference with
   * meAdapter, so it must not be replaced with a new list.
   */
  private final ArrayList<Object> list = new ArrayList<>(0);
  private MeMoreAdapter meAdapter;

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    androidx.fragment.app.FragmentActivity mActivity = getActivity();
    Resources res = getResources();
    appModel = (AppModel) StringHelper.getViewModel(mActivity, AppModel.class);

    binding.backButton.setOnClickListener(v -> {
      Navigate navigator = appModel.appManager.navigate;
      if (navigator != null) {
        navigator.back();
      }
    });

    // Checked before the list is cleared below, so it reflects items kept in this fragment
    // instance from an earlier view.
    if (list.size() == 0) {
      appModel.appManager.setLoadingView(View.VISIBLE);
    } else {
      appModel.appManager.setLoadingView(View.GONE);
    }

    // Only switches what is visible; loading still starts below whether or not a connection is
    // available.
    if (!NetworkUtils.isConnectionAvailable()) {
      binding.meMoreRc.setVisibility(View.GONE);
      binding.emptyStateOffline.setVisibility(View.VISIBLE);
    } else {
      binding.meMoreRc.setVisibility(View.VISIBLE);
      binding.emptyStateOffline.setVisibility(View.GONE);
    }

    // With no arguments nothing is loaded and neither the adapter nor the scroll listener is set.
    if (bundle != null) {
      type = bundle.getString("type");
      list.clear();
      // Any type other than "artist" or "playlist" falls through to the personal playlists branch.
      switch (type) {
      case "artist": { // subscribed artist(s)
        log.d(TAG, "Get subscribed artist");
        // The first load passes 0 and the null paginator; the scroll listener later passes 1 along
        // with the paginator stored from the last result.
        populateSubscribedArtists(0);
        binding.txtPageTitle.setText(res.getString(R.string.subscribed_artists));
        meAdapter = new MeMoreAdapter(list, "artist");
        break;
      }
      case "playlist": { // subscribed playlist(s)
        log.d(TAG, "Get subscribed playlists");
        populateSubscribedPlaylists(0);
        binding.txtPageTitle.setText(res.getString(R.string.subscribed_playlists));
        meAdapter = new MeMoreAdapter(list, "playlist");
        break;
      }
      // Listed only for readability; it falls straight into default.
      case "personal_playlist":
      default: {
        populatePersonalPlaylists(0);
        binding.txtPageTitle.setText(res.getString(R.string.my_playlists));
        meAdapter = new MeMoreAdapter(list, "personal_playlist");
        log.d(TAG, "Get personal playlists");
      }
      }
      LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
      binding.meMoreRc.setLayoutManager(mLinearLayoutManager);
      binding.meMoreRc.setAdapter(meAdapter);

      // Scroll Listener: loads the next page once the bottom is reached
      binding.fragmentScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)(v, scrollX, scrollY, oldScrollX, oldScrollY)->{
        // At the bottom of a NestedScrollView, scrollY equals the child's height minus the view's
        // own height; for a 2400 px child in an 800 px view that is 1600.
        int scrollViewHeight = v.getHeight();
        NestedScrollView nestedScrollView = (NestedScrollView) v;
        View view2 = nestedScrollView.getChildAt(0);
        // The scrollY > 0 test keeps this from firing at the top when the content is no taller
        // than the view, where the difference is zero.
        if ((scrollY == (view2.getHeight() - scrollViewHeight)) && scrollY > 0) {
          // Reads the type field at scroll time rather than a value captured when the listener was
          // set.
          switch (type) {
            case "artist":
              // hasNext stops further requests once the paginator reports no more items.
              if (subscribedArtistsPaginator.hasNext()) {
                appModel.appManager.setLoadingView(View.VISIBLE, true);
                populateSubscribedArtists(1);
              }
              break;
            case "playlist":
              if (subscribedPlaylistsPaginator.hasNext()) {
                appModel.appManager.setLoadingView(View.VISIBLE, true);
                populateSubscribedPlaylists(1);
              }
              break;
            default:
              if (personalPlaylistPaginator.hasNext()) {
                appModel.appManager.setLoadingView(View.VISIBLE, true);
                populatePersonalPlaylists(1);
              }
              break;
          }
        }
      });
    }
  }

  public void populatePersonalPlaylists(final int page) {
    // Captured so the result callback can print how long the load took.
    long start = System.currentTimeMillis();
    new PaginatedResponseTask<>(this, page, personalPlaylistPaginator, personalPlaylistFactory,
        new TaskResultListener<PaginatedResponse<PersonalPlaylist>>() {
          @Override
          public void onResult(final PaginatedResponse<PersonalPlaylist> personalPlaylistPaginatedResponse) {
            // Keeping the returned paginator is what lets the next call continue from where this
            // one stopped.
            personalPlaylistPaginator = personalPlaylistPaginatedResponse.paginator;
            // Appends rather than replaces, so each page adds to the rows already shown.
            list.addAll(personalPlaylistPaginatedResponse.items);
            meAdapter.notifyDataSetChanged();
            appModel.appManager.setLoadingView(View.GONE);
            long end = System.currentTimeMillis();
            System.out.println("populatePersonalPlaylists: That took " + (end - start) + " milliseconds");
          }
          @Override
          public void onError(final Exception e) {
            // On error the loading view is hidden, and an empty list shows the offline state.
            StringHelper.logException(e, StringHelper.newBuilder("Exception onError populate perplaylists. "),"MeMoreFragment");
            appModel.appManager.setLoadingView(View.GONE);
            // The view may already be destroyed when the error arrives, hence the null check; rows
            // already loaded stay visible.
            if (list.isEmpty() && binding != null) {
              binding.meMoreRc.setVisibility(View.GONE);
              binding.emptyStateOffline.setVisibility(View.VISIBLE);
            }
          }
        });
  }

  /**
   * Same flow as the personal playlists loader, but on error it only hides the loading view and
   * shows no offline state.
   */
  public void populateSubscribedArtists(final int page) {
    long start = System.currentTimeMillis();
    new PaginatedResponseTask<>(this, page, subscribedArtistsPaginator, artistFactory,
        new TaskResultListener<PaginatedResponse<Artist>>() {
          @Override
          public void onResult(final PaginatedResponse<Artist> subscribedArtistsResponse) {
            subscribedArtistsPaginator = subscribedArtistsResponse.paginator;
            list.addAll(subscribedArtistsResponse.items);
            appModel.appManager.setLoadingView(View.GONE);
            meAdapter.notifyDataSetChanged();
            long end = System.currentTimeMillis();
            System.out.println("populateSubscribedArtists: That took " + (end - start) + " milliseconds");
          }
          @Override
          public void onError(final Exception e) {
            StringHelper.logException(e, StringHelper.newBuilder("Exception onError populate sub artists. "),"MeMoreFragment");
            appModel.appManager.setLoadingView(View.GONE);
          }
        });
  }

  public void populateSubscribedPlaylists(final int page) {
    long start = System.currentTimeMillis();
    // Uses SubscribedPlaylistsPaginatedResponseTask instead of the generic task; the callbacks
    // follow the same pattern as the artist loader.
    new SubscribedPlaylistsPaginatedResponseTask(this, page, subscribedPlaylistsPaginator, playlistFactory,
        new TaskResultListener<PaginatedResponse<Playlist>>() {
          @Override
          public void onResult(final PaginatedResponse<Playlist> subscribedPlaylistsResponse) {
            subscribedPlaylistsPaginator = subscribedPlaylistsResponse.paginator;
            list.addAll(subscribedPlaylistsResponse.items);
            appModel.appManager.setLoadingView(View.GONE);
            meAdapter.notifyDataSetChanged();
            long end = System.currentTimeMillis();
            System.out.println("populateSubscribedPlaylists: That took " + (end - start) + " milliseconds");
          }

          @Override
          public void onError(final Exception e) {
            StringHelper.logException(e, StringHelper.newBuilder("Exception onError populate subplaylists. "), "MeMoreFragment");
            appModel.appManager.setLoadingView(View.GONE);
          }
        });
  }

  @Override
  public FragmentMeMorePageBinding inflateBinding(@NonNull final LayoutInflater inflater,
                                                  @Nullable final ViewGroup parent) {
    return FragmentMeMorePageBinding.inflate(inflater, parent, false);
  }

  /**
   * Inner class, so it can use the fragment's getLayoutInflater and expose the fragment to the row
   * listeners it creates.
   */
  public class MeMoreAdapter
      extends RecyclerView.Adapter<MeMoreAdapter.MyViewHolder> {
    /** The fragment this adapter fills. */
    public final MeMoreFragment fragment = MeMoreFragment.this;

    public ArrayList<Object> list;
    public String type;

    public MeMoreAdapter(final ArrayList<Object> list, final String type) {
      this.list = list;
      this.type = type;
    }

    @Override
    public int getItemCount() {
      // A null list gives zero rows instead of failing.
      return (list == null) ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
      // -1 is RecyclerView.NO_POSITION; there is no item to bind for it.
      if (position == -1) {
        return;
      }

      // The type must exactly match one of the three strings used in onViewCreated; any other
      // value binds nothing and leaves the row as it was.
      if (TextUtils.equals(type, "personal_playlist")) {
        // A ClassCastException here means the list holds a different model type from this
        // adapter's type; it is caught and logged.
        try {
          final PersonalPlaylist personalPlaylist = (PersonalPlaylist) list.get(position);
          holder.binding.searchDownloadCount.setText("1");
          holder.binding.meItemTitle.setText(personalPlaylist.getName());
          // Prefers the size of a loaded track list over the stored count: with 12 tracks loaded
          // and a count of 15, the row shows 12.
          final int songCount = (personalPlaylist.getTracks() != null)
              ? personalPlaylist.getTracks()
                    .size()
              : personalPlaylist.getTrackCount();

          ImageHandler.createImage(personalPlaylist.getImages())
              .into(holder.binding.meItemImg);

          holder.binding.meSongCount.setText("" + songCount);
          // The id is attached to the row under the R.string.tag3 key so code given the view can
          // read it back.
          holder.binding.meItem.setTag(R.string.tag3, personalPlaylist.getId());
          holder.binding.meItem.setContentDescription("personal_playlist_item");
          holder.binding.meItem.setOnClickListener(new MeMorePersonalPlaylistListener(this));
        } catch (ClassCastException cce2) {
          log.e(TAG, ("cce2(" + (String) list.get(position) + ") " + cce2.getMessage()));
        }
      } else if (TextUtils.equals(type, "artist")) {
        try {
          final Artist artist = (Artist) list.get(position);
          // A missing follower count shows as "0".
          final String folCount = (artist.getFollowerCount() != null)
              ? artist.getFollowerCount().toString()
              : "0";
          // Explicit track count first, then the size of a non-empty track list, else "0"; a null
          // count with 7 tracks shows "7".
          String trackCount = "0";
          if (artist.getTrackCount() != null) {
            trackCount = artist.getTrackCount().toString();
          } else if (artist.getTracks() != null && artist.getTracks().size() > 0) {
            trackCount = "" + artist.getTracks().size();
          }

          holder.binding.searchDownloadCount.setText(folCount);
          holder.binding.meSongCount.setText(trackCount);
          holder.binding.meItemTitle.setText(artist.getName());
          ImageHandler.createImage(artist.getImage())
              .into(holder.binding.meItemImg);
          holder.binding.meItem.setTag(R.string.tag3, artist.getId());
          holder.binding.meItem.setContentDescription("subscribed_artist_item");
          holder.binding.meItem
              .setOnClickListener(new MeMoreArtistListener(this));
        } catch (ClassCastException cce4) {
          log.e(TAG, ("cce4(" + (String) list.get(position) + ") " + cce4.getMessage()));
        }

      } else if (TextUtils.equals(type, "playlist")) {
        try {
          final Playlist subscribedPlaylist = (Playlist) list.get(position);
          // A missing subscriber count shows as "0".
          final String subCount = (subscribedPlaylist.getSubscriberCount() != null)
              ? subscribedPlaylist.getSubscriberCount().toString()
              : "0";
          // Same fallback order as for artists: stored count, then a non-empty track list's size,
          // then "0".
          String trackCount = "0";
          if (subscribedPlaylist.getTrackCount() != null) {
            trackCount = subscribedPlaylist.getTrackCount().toString();
          } else if (subscribedPlaylist.getTracks() != null && subscribedPlaylist.getTracks().size() > 0) {
            trackCount = "" + subscribedPlaylist.getTracks().size();
          }

          holder.binding.searchDownloadCount.setText(subCount);
          holder.binding.meSongCount.setText(trackCount);
          holder.binding.meItemTitle.setText(subscribedPlaylist.getName());
          ImageHandler.createImage(subscribedPlaylist.getImage())
              .into(holder.binding.meItemImg);
          holder.binding.meItem
              .setTag(R.string.tag3, subscribedPlaylist.getId());
          holder.binding.meItem
              .setContentDescription("subscribed_playlist_item");
          holder.binding.meItem
              .setOnClickListener(new MeMorePlaylistListener(this));

        } catch (ClassCastException cce5) {
          log.e(TAG, ("cce5(" + (String) list.get(position) + ") " + cce5.getMessage()));
        }

      }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
      // attachToParent is false because RecyclerView adds the row view itself.
      return new MyViewHolder(FragmentMeItemBinding.inflate(getLayoutInflater(), parent, false));
    }

    public class MyViewHolder
        extends RecyclerView.ViewHolder {
      /**
       * Same view as binding.getRoot(), kept as a direct field.
       */
      public final ConstraintLayout mainView;
      public FragmentMeItemBinding binding;

      public MyViewHolder(final FragmentMeItemBinding binding) {
        super(binding.getRoot());
        this.mainView = binding.getRoot();
        this.binding = binding;
      }
    }

  }

}
