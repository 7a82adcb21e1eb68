/*
 * Loads the tracks of the item a playlist screen shows, choosing the source by the fragment's
 * itemType, and leaves every result in the fragment's fields. Page 0 fetches the album, chart,
 * playlist or personal playlist by id and keeps its tracks paginator. Any other page follows that
 * paginator's next URL and appends that page's tracks. Custom playlists and artists come from data
 * already held in the app instead. Finally onPlaylistLoaded is posted with a success flag, then
 * runBoundSensitiveActions, both to the main thread.
 */
package app.playlists.views;

import android.app.Activity;

import app.util.StringHelper;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.ChartFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.io.IOException;
import java.util.ArrayList;

public final class PlaylistTracksLoader implements Runnable {
    public final PlaylistViewFragment fragment;
    /**
     * Only compared with 0; any other value means "fetch the page after the one tracksPaginator
     * now holds".
     */
    public final int page;

    public PlaylistTracksLoader(PlaylistViewFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    // Page 0 loads the item itself; later pages follow the tracks paginator.
    @Override
    public void run() {
        // Set to false only when the item object ends up null. A failed fetch clears it
        // indirectly, because the assignment never happens and the object stays null.
        boolean result = true;
        PlaylistViewFragment fragment = this.fragment;
        int page = this.page;
        // Stays null on page 0 and whenever no further page is fetched, so nothing is appended in
        // those cases.
        ArrayList<Track> nextTracks = null;

        // The itemType strings differ, so at most one of these branches runs per call.
        if (fragment.itemType.equals("album")) {
            if (page == 0) {
                // Factories are created lazily and stored on the fragment, so later calls reuse
                // them.
                if (fragment.albumFactory == null) {
                    fragment.albumFactory = new AlbumFactory();
                }
                try {
                    // Albums also request the tracks' artists; the other types request tracks
                    // only.
                    fragment.thisAlbum = fragment.albumFactory.getById(fragment.itemId,
                            new String[]{"tracks", "tracks.artists"});
                    if (fragment.thisAlbum != null) {
                        // The paginator from the first response is what later pages continue from.
                        fragment.tracksPaginator = fragment.thisAlbum.getTracksPaginator();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoInternetException e) {
                    // The redirect must run on the main thread. It is skipped when the fragment is
                    // detached and getActivity returns null.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> PlaylistViewFragment.redirectToNoNetwork(fragment));
                    }
                } catch (ErrorList errorList) {
                    errorList.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (fragment.trackFactory == null) {
                    fragment.trackFactory = new TrackFactory();
                }
                // If no paginator is held, the one from the loaded album is used as the starting
                // point.
                if (fragment.tracksPaginator == null) {
                    if (fragment.thisAlbum != null) {
                        fragment.tracksPaginator = fragment.thisAlbum.getTracksPaginator();
                    }
                }
                if (fragment.tracksPaginator != null) {
                    // When there is no next page, nothing is fetched and the list stays as the
                    // album's own tracks.
                    if (fragment.tracksPaginator.hasNext()) {
                        try {
                            // The new page's paginator replaces the held one, so the next call
                            // continues from here. For example, after page 0 the held paginator
                            // points at page 1; a call with page 1 fetches it and then holds a
                            // paginator whose next URL leads to page 2.
                            fragment.tracksPaginator = fragment.trackFactory.getPaginatorByUrl(
                                    fragment.tracksPaginator.getNextUrl(), new String[]{"tracks"});
                            if (fragment.tracksPaginator != null) {
                                nextTracks = fragment.tracksPaginator.get();
                            }
                        } catch (Exception e) {
                            StringHelper.logException(e, StringHelper.newBuilder("Exception getting paginated album tracks. "),
                                    "PlaylistViewFragment");
                        }
                    }
                } else {
                    log.e("PlaylistViewFragment", "Album tracks paginator null");
                }
            }
            if (fragment.thisAlbum == null) {
                result = false;
            } else {
                // The list is rebuilt from the album on each call, and the new page is added to
                // the list that getTracks returns.
                fragment.itemTracks = fragment.thisAlbum.getTracks();
                if (nextTracks != null) {
                    fragment.itemTracks.addAll(nextTracks);
                }
            }
            if (fragment.tracksPaginator != null) {
                // songsTotal comes from the paginator's total count, not from the list size, so it
                // includes tracks not yet loaded. DownloadProgressTask divides by it for the
                // progress bar.
                fragment.songsTotal = fragment.tracksPaginator.getTotalCount();
            }
        }

        // Charts follow the same steps as albums, except that only tracks are requested.
        if (fragment.itemType.equals("chart")) {
            if (page == 0) {
                if (fragment.chartsFactory == null) {
                    fragment.chartsFactory = new ChartFactory();
                }
                try {
                    fragment.thisChart = fragment.chartsFactory.getById(fragment.itemId, new String[]{"tracks"});
                    if (fragment.thisChart != null) {
                        fragment.tracksPaginator = fragment.thisChart.getTracksPaginator();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoInternetException e) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> PlaylistViewFragment.redirectToNoNetwork(fragment));
                    }
                } catch (ErrorList errorList) {
                    errorList.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (fragment.trackFactory == null) {
                    fragment.trackFactory = new TrackFactory();
                }
                if (fragment.tracksPaginator == null) {
                    if (fragment.thisChart != null) {
                        fragment.tracksPaginator = fragment.thisChart.getTracksPaginator();
                    }
                }
                if (fragment.tracksPaginator != null) {
                    if (fragment.tracksPaginator.hasNext()) {
                        try {
                            fragment.tracksPaginator = fragment.trackFactory.getPaginatorByUrl(
                                    fragment.tracksPaginator.getNextUrl(), new String[]{"tracks"});
                            if (fragment.tracksPaginator != null) {
                                nextTracks = fragment.tracksPaginator.get();
                            }
                        } catch (Exception e) {
                            StringHelper.logException(e, StringHelper.newBuilder("Exception getting paginated chart tracks. "),
                                    "PlaylistViewFragment");
                        }
                    }
                } else {
                    log.e("PlaylistViewFragment", "Chart tracks paginator null");
                }
            }
            if (fragment.thisChart == null) {
                result = false;
            } else {
                fragment.itemTracks = fragment.thisChart.getTracks();
                if (nextTracks != null) {
                    fragment.itemTracks.addAll(nextTracks);
                }
            }
            if (fragment.tracksPaginator != null) {
                fragment.songsTotal = fragment.tracksPaginator.getTotalCount();
            }
        }

        // Playlists follow the same steps as charts.
        if (fragment.itemType.equals("playlist")) {
            if (page == 0) {
                if (fragment.playlistFactory == null) {
                    fragment.playlistFactory = new PlaylistFactory();
                }
                try {
                    fragment.thisPlaylist = fragment.playlistFactory.getById(fragment.itemId, new String[]{"tracks"});
                    if (fragment.thisPlaylist != null) {
                        fragment.tracksPaginator = fragment.thisPlaylist.getTracksPaginator();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoInternetException e) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> PlaylistViewFragment.redirectToNoNetwork(fragment));
                    }
                } catch (ErrorList errorList) {
                    errorList.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (fragment.trackFactory == null) {
                    fragment.trackFactory = new TrackFactory();
                }
                if (fragment.tracksPaginator == null) {
                    if (fragment.thisPlaylist != null) {
                        fragment.tracksPaginator = fragment.thisPlaylist.getTracksPaginator();
                    }
                }
                if (fragment.tracksPaginator != null) {
                    if (fragment.tracksPaginator.hasNext()) {
                        try {
                            fragment.tracksPaginator = fragment.trackFactory.getPaginatorByUrl(
                                    fragment.tracksPaginator.getNextUrl(), new String[]{"tracks"});
                            if (fragment.tracksPaginator != null) {
                                nextTracks = fragment.tracksPaginator.get();
                            }
                        } catch (Exception e) {
                            StringHelper.logException(e, StringHelper.newBuilder("Exception getting paginated playlist tracks. "),
                                    "PlaylistViewFragment");
                        }
                    }
                } else {
                    log.e("PlaylistViewFragment", "Playlist tracks paginator null");
                }
            }
            if (fragment.thisPlaylist == null) {
                result = false;
            } else {
                fragment.itemTracks = fragment.thisPlaylist.getTracks();
                if (nextTracks != null) {
                    fragment.itemTracks.addAll(nextTracks);
                }
            }
            if (fragment.tracksPaginator != null) {
                fragment.songsTotal = fragment.tracksPaginator.getTotalCount();
            }
        }

        // These types ignore page and have no paginator; all their tracks come from one stored
        // object.
        if (fragment.itemType.equals("custom_playlist") || fragment.itemType.equals("artist")) {
            if (fragment.itemObj != null) {
                // Precondition: itemObj, when set, must be a FetchDataObject whose resultData is a
                // PlaylistObject, or the cast throws.
                PlaylistObject playlistObject = (PlaylistObject) ((FetchDataObject) fragment.itemObj).resultData;
                if (playlistObject == null) {
                    result = false;
                } else {
                    fragment.thisPlaylist = playlistObject.toApiPlaylist();
                    fragment.itemTracks = fragment.thisPlaylist.getTracks();
                }
            } else {
                // With no itemObj, the playlist is looked up by itemId in the app model's playlist
                // list.
                int position = fragment.appModel.getPlaylistPositionById(fragment.itemId);
                // Integer.MAX_VALUE is treated as the not-found marker from
                // getPlaylistPositionById.
                if (position == Integer.MAX_VALUE) {
                    log.e("PlaylistViewFragment", "unable to find custom playlist or artist");
                    result = false;
                } else {
                    fragment.thisPlaylist = fragment.appModel.getPlaylists().get(position).toApiPlaylist();
                    fragment.itemTracks = fragment.thisPlaylist.getTracks();
                }
            }
            if (fragment.itemTracks != null) {
                // Without a paginator, the total is simply the number of tracks held.
                fragment.songsTotal = fragment.itemTracks.size();
            }
        }

        // Unlike the other types, errors on page 0 other than a lost connection are logged through
        // StringHelper. A lost connection while fetching a later page also redirects to the
        // no-network screen.
        if (fragment.itemType.equals("personal_playlist")) {
            if (page == 0) {
                if (fragment.personalPlaylistFactory == null) {
                    fragment.personalPlaylistFactory = new PersonalPlaylistFactory();
                }
                try {
                    fragment.thisPersonalPlaylist = fragment.personalPlaylistFactory.getById(fragment.itemId, new String[]{"tracks"});
                    if (fragment.thisPersonalPlaylist != null) {
                        fragment.tracksPaginator = fragment.thisPersonalPlaylist.getTracksPaginator();
                    }
                } catch (NoInternetException e) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> PlaylistViewFragment.redirectToNoNetwork(fragment));
                    }
                } catch (Exception e) {
                    StringHelper.logException(e, StringHelper.newBuilder("Exception getting personal playlist: "), "PlaylistViewFragment");
                }
            } else {
                if (fragment.trackFactory == null) {
                    fragment.trackFactory = new TrackFactory();
                }
                if (fragment.tracksPaginator == null) {
                    if (fragment.thisPersonalPlaylist != null) {
                        fragment.tracksPaginator = fragment.thisPersonalPlaylist.getTracksPaginator();
                    }
                }
                if (fragment.tracksPaginator != null) {
                    if (fragment.tracksPaginator.hasNext()) {
                        try {
                            fragment.tracksPaginator = fragment.trackFactory.getPaginatorByUrl(
                                    fragment.tracksPaginator.getNextUrl(), new String[]{"tracks"});
                            if (fragment.tracksPaginator != null) {
                                nextTracks = fragment.tracksPaginator.get();
                            }
                        } catch (NoInternetException e) {
                            Activity activity = fragment.getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(() -> PlaylistViewFragment.redirectToNoNetwork(fragment));
                            }
                        } catch (Exception e) {
                            StringHelper.logException(e, StringHelper.newBuilder("Exception getting paginated personalplaylist tracks. "),
                                    "PlaylistViewFragment");
                        }
                    }
                } else {
                    log.e("PlaylistViewFragment", "PersonalPlaylist tracks paginator null");
                }
            }
            if (fragment.thisPersonalPlaylist == null) {
                result = false;
            } else {
                fragment.itemTracks = fragment.thisPersonalPlaylist.getTracks();
                if (nextTracks != null) {
                    fragment.itemTracks.addAll(nextTracks);
                }
            }
            if (fragment.tracksPaginator != null) {
                fragment.songsTotal = fragment.tracksPaginator.getTotalCount();
            }
        }

        if (fragment.itemTracks != null) {
            log.d("Playlist: Size of playlist ", String.valueOf(fragment.itemTracks.size()));
        }

        // Nothing reports back when mActivity is null. The copy into finalResult is needed because
        // result is reassigned, and a lambda may only capture effectively final locals.
        if (fragment.mActivity != null) {
            boolean finalResult = result;
            log.d("Playlist: result ", String.valueOf(finalResult));
            fragment.mActivity.runOnUiThread(() -> fragment.onPlaylistLoaded(finalResult));
        }

        try {
            // getActivity can return null here; the NullPointerException that follows
            // lands in the catch below.
            fragment.getActivity().runOnUiThread(fragment::runBoundSensitiveActions);
        } catch(Exception e) {
            // ignored when the fragment has no activity
        }
    }
}
