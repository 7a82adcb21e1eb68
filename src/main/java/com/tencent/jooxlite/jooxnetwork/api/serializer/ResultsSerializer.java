/*
 * Writes a SearchResults.Results as a JSON object of four arrays, albums, tracks, artists and
 * playlists, each built by processArray.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class ResultsSerializer extends BaseSerializer<SearchResults.Results>
{
	@Override
	public void serialize(SearchResults.Results results, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// albums
		processArray(writer, results.getAlbums(), "albums");

		// tracks
		processArray(writer, results.getTracks(), "tracks");

		// artists
		processArray(writer, results.getArtists(), "artists");

		// playlists
		processArray(writer, results.getPlaylists(), "playlists");

		// No null checks come before these calls, so all four keys are always present, each an
		// empty array when its list is null or empty.
		writer.writeEndObject();
	}
}
