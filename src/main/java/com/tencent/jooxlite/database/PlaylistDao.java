/*
 * Declares playlist storage: varargs insert returning ids, update and delete, lookup by int id or
 * recId, listing all, and lookup by track and album ids.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.DbPlaylist;

import java.util.List;

public interface PlaylistDao {

  long[] insert(DbPlaylist...dbPlaylist);

  void update(DbPlaylist...dbPlaylist);

  void delete(DbPlaylist dbPlaylist);

  DbPlaylist getPlaylistById(int id);

  DbPlaylist getPlaylistByRecId(String recId);

  void deletePlaylistById(int id);

  List<DbPlaylist> getPlaylists();

  List<DbPlaylist> getPlaylistForTrackAesWebId(String trackId, String albumId);

}
