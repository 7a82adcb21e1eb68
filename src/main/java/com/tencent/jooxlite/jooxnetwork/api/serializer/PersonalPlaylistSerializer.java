/*
 * Writes a PersonalPlaylist as a JSON object with id and name, followed by images and tracks
 * arrays when those lists are non-null.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class PersonalPlaylistSerializer extends BaseSerializer<PersonalPlaylist>
{
	@Override
	public void serialize(PersonalPlaylist personalPlaylist, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = personalPlaylist.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// name
		String name = personalPlaylist.getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// Unlike in the Playlist serializer, a null list here drops the key instead of writing an
		// empty array.
		if (personalPlaylist.getImages() != null) {
			processArray(writer, personalPlaylist.getImages(), "images");
		}

		if (personalPlaylist.getTracks() != null) {
			processArray(writer, personalPlaylist.getTracks(), "tracks");
		}

		writer.writeEndObject();
	}
}
