/*
 * Writes a Playlist as a JSON object of id, description, published_date, the custom and saved
 * flags, and images and tracks arrays.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class PlaylistSerializer extends BaseSerializer<Playlist>
{
	@Override
	public void serialize(Playlist playlist, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = playlist.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// description
		String description = playlist.getDescription();
		writer.writeFieldName("description");
		writer.writeObject(description);

		// published_date
		String publishedDate = playlist.getPublishedDate();
		writer.writeFieldName("published_date");
		writer.writeObject(publishedDate);

		// custom
		Boolean isCustom = playlist.isCustomized();
		// The Boolean flags go under short keys that differ from the getter names: isCustomized
		// becomes custom and hasSavedAsPersonalPlaylist becomes saved.
		writer.writeFieldName("custom");
		writer.writeObject(isCustom);

		// saved
		Boolean saved = playlist.hasSavedAsPersonalPlaylist();
		writer.writeFieldName("saved");
		writer.writeObject(saved);

		// images
		processArray(writer, playlist.getImages(), "images");

		// tracks
		processArray(writer, playlist.getTracks(), "tracks");

		// The images and tracks arrays above are written with no null check, so both keys always
		// appear, as [] when a list is null.
		writer.writeEndObject();
	}
}
