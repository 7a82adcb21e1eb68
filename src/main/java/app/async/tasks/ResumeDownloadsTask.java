/*
 * Restarts downloads left unfinished in the track cache. Each unfinished track is grouped under a
 * PlaylistObject for its playlist id. The group is taken first from groups already built in this
 * run, then from the manager's loaded playlists, and otherwise fetched from the network. Grouped
 * playlists are then passed song by song to manager.downloadSong. Tracks that could not be grouped
 * are handed together to createPlaylistDownload. Nothing runs without a cachedTrackFactory.
 */
package app.async.tasks;

import android.text.TextUtils;

import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.DownloadSongsManager;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.util.GenericUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResumeDownloadsTask implements Runnable {
    public final DownloadSongsManager manager;

    public ResumeDownloadsTask(DownloadSongsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.cachedTrackFactory != null) {
            List<CachedTrack> unfinished = manager.cachedTrackFactory.getUnfinished();
            log.d("DownloadSongsManager", "Resume downloading " + unfinished.size() + " tracks");
            if (unfinished.size() > 0) {
                // failedTracks gathers ids of tracks that found no playlist group; playlists holds
                // the groups built in this pass.
                ArrayList<String> failedTracks = new ArrayList<>(0);
                ArrayList<PlaylistObject> playlists = new ArrayList<>(0);
                for (CachedTrack track : unfinished) {
                    boolean found = false;
                    if (!TextUtils.isEmpty(track.getPlaylistId())) {
                        int playWithIndex = GenericUtils.getAlreadyAddedPosition(playlists, track.getPlaylistId());
                        // A playlist already grouped in this pass: a duplicate track id is skipped
                        // with continue, so it is neither re-added nor counted as failed.
                        if (playWithIndex >= 0) {
                            // track already queued for this playlist
                            if (GenericUtils.alreadyAdded(playlists.get(playWithIndex).getSongs(), track.getTrackId())) {
                                continue;
                            }
                            SongObject songObject = new SongObject();
                            songObject.setId(track.getTrackId());
                            playlists.get(playWithIndex).getSongs().add(songObject);
                            found = true;
                        } else if (manager.playlists != null) {
                            int requestedPlaylistsPosition = GenericUtils.getAlreadyAddedPosition(manager.playlists, track.getPlaylistId());
                            // Found in manager.playlists: that shared object takes its index there
                            // as its position and has its song list replaced by a one-song list.
                            // Later tracks of the same playlist then take the branch above.
                            if (requestedPlaylistsPosition >= 0) {
                                int index = playlists.size();
                                PlaylistObject play = manager.playlists.get(requestedPlaylistsPosition);
                                play.setPosition(requestedPlaylistsPosition);
                                SongObject songObject = new SongObject();
                                songObject.setId(track.getTrackId());
                                ArrayList<SongObject> songs = new ArrayList<>(1);
                                // The track's index in the playlist's full song list is saved as
                                // lastPosition before that list is replaced; if absent, only an
                                // error is logged and the song is still queued.
                                int songPos = GenericUtils.getAlreadyAddedPosition(play.getSongs(), track.getTrackId());
                                if (songPos >= 0) {
                                    songObject.setLastPosition(songPos);
                                } else {
                                    log.e("DownloadSongsManager", "unfounded " + track.getTrackId() + " to preplists from playlists");
                                }
                                songs.add(songObject);
                                play.setSongs(songs);
                                playlists.add(play);
                                found = true;
                            } else {
                                // Not loaded locally: the factory is created on first need, and
                                // the playlist is fetched with tracks, artists and albums, with
                                // PlaylistManager.newPlaylistHandler supplying its position.
                                if (manager.playlistFactory == null) {
                                    manager.playlistFactory = new PlaylistFactory();
                                }
                                try {
                                    PlaylistObject play = manager.playlistFactory.getById(track.getPlaylistId(), new String[]{"tracks", "artists", "albums"}).toPlaylistObject("playlist");
                                    play.setPosition(PlaylistManager.newPlaylistHandler(play, false));
                                    playlists.add(play);
                                    found = true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ErrorList errorList) {
                                    errorList.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            log.e("DownloadSongsManager", "Playlists unexpectedly null");
                        }
                    } else {
                        log.e("DownloadSongsManager", "empty playlistid on trackId " + track.getTrackId());
                    }
                    if (!found) {
                        failedTracks.add(track.getTrackId());
                    }
                }

                for (PlaylistObject play : playlists) {
                    // Groups at a negative position or Integer.MAX_VALUE are skipped with a log,
                    // and their tracks are not sent to failedTracks either.
                    if (play.getPosition() < 0 || play.getPosition() == Integer.MAX_VALUE) {
                        log.e("DownloadSongsManager", "prepitem no position in playlists " + play.getId() + " songs " + play.getSongs().size());
                    } else {
                        for (int i = 0; i < play.getSongs().size(); i++) {
                            // A lastPosition of Integer.MAX_VALUE falls back to the loop index. A
                            // group at position 3 holding A (lastPosition 7) and B
                            // (Integer.MAX_VALUE) yields downloadSong(3, 7, 2), then
                            // downloadSong(3, 1, 2).
                            if (play.getSongs().get(i).getLastPosition() == Integer.MAX_VALUE) {
                                manager.downloadSong(play.getPosition(), i, play.getSongs().size());
                            } else {
                                manager.downloadSong(play.getPosition(), play.getSongs().get(i).getLastPosition(), play.getSongs().size());
                            }
                        }
                    }
                }
                // Ungrouped ids go out in one call, after all grouped playlists are queued.
                if (failedTracks.size() > 0)
                    manager.createPlaylistDownload(failedTracks);
            }
        } else {
            log.e("DownloadSongsManager", "Null factory checking for unfinished downloads.");
        }
    }
}
