/*
 * Writes a Track as a JSON object of id, name, duration and playback progress, plus images,
 * artists and albums arrays when those lists exist.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Track;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class TrackSerializer extends BaseSerializer<Track>
{
	@Override
	public void serialize(Track track, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = track.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// name
		String name = track.getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// duration
		Integer duration = track.getDuration();
		writer.writeFieldName("duration");
		writer.writeObject(duration);

		// current progress seconds
		Long progressSeconds = track.getCurrentProgressSeconds();
		writer.writeFieldName("currentProgress");
		// The Long from getCurrentProgressSeconds goes under the key currentProgress; a null value
		// writes JSON null.
		writer.writeObject(progressSeconds);

		// images
		if (track.getImages() != null) {
			// A null list leaves its key out; the three arrays are written in the order images,
			// artists, albums.
			processArray(writer, track.getImages(), "images");
		}

		// artists
		if (track.getArtists() != null) {
			processArray(writer, track.getArtists(), "artists");
		}

		// albums
		if (track.getAlbums() != null) {
			processArray(writer, track.getAlbums(), "albums");
		}

		writer.writeEndObject();
	}
}
