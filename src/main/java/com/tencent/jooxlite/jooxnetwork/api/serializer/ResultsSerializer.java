package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * All four list keys are always written. A null list comes out as an empty one, because
 * processArray is called without null checks.
 */
public class ResultsSerializer extends BaseSerializer<SearchResults.Results>
{
	@Override
	public void serialize(SearchResults.Results results, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// albums
		processArray(writer, results.getAlbums(), "albums");

		// tracks
		processArray(writer, results.getTracks(), "tracks");

		// artists
		processArray(writer, results.getArtists(), "artists");

		// playlists
		processArray(writer, results.getPlaylists(), "playlists");

		writer.c0();
	}
}
