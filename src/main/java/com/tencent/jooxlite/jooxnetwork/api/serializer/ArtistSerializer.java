/*
 * Writes an Artist as a JSON object with id, name, description and follower_count, followed by an
 * images array when the artist has one.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Artist;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class ArtistSerializer extends BaseSerializer<Artist>
{
	@Override
	public void serialize(Artist artist, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = artist.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// name
		String name = artist.getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// description
		String desc = artist.getDescription();
		writer.writeFieldName("description");
		writer.writeObject(desc);

		// follower_count
		Integer followerCount = artist.getFollowerCount();
		// The key is snake_case while the getter is camelCase; an absent count is written as JSON
		// null rather than zero.
		writer.writeFieldName("follower_count");
		writer.writeObject(followerCount);

		// Null images leaves the key out; an empty list writes [].
		if (artist.getImages() != null) {
			processArray(writer, artist.getImages(), "images");
		}

		writer.writeEndObject();
	}
}
