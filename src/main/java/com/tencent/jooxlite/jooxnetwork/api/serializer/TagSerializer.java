/*
 * Writes a Tag as a JSON object with id, name and colour strings, then optional artists, playlists
 * and images arrays in that order.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Tag;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class TagSerializer extends BaseSerializer<Tag>
{
	@Override
	public void serialize(Tag tag, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = tag.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// name
		String name = tag.getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// colour
		String colour = tag.getColour();
		writer.writeFieldName("colour");
		writer.writeObject(colour);

		// artists
		if (tag.getArtists() != null) {
			// Each array is written only for a non-null list; an empty list still produces [], and
			// elements go through their own registered serializers.
			processArray(writer, tag.getArtists(), "artists");
		}

		// playlists
		if (tag.getPlaylists() != null) {
			processArray(writer, tag.getPlaylists(), "playlists");
		}

		// images
		if (tag.getImages() != null) {
			processArray(writer, tag.getImages(), "images");
		}

		writer.writeEndObject();
	}
}
