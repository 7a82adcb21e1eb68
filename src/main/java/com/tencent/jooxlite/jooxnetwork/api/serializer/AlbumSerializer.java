/*
 * Writes an Album as a JSON object with id, name and publish_date, then adds optional tracks,
 * images and artists arrays through the inherited processArray helper.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Album;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class AlbumSerializer extends BaseSerializer<Album>
{
	@Override
	public void serialize(Album album, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = album.getId();
		// Null getter values are still written, as JSON null, so the id, name and publish_date
		// keys always appear.
		writer.writeFieldName("id");
		writer.writeObject(id);

		// name
		String name = album.getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// publish_date
		String publishedDate = album.getPublishedDate();
		writer.writeFieldName("publish_date");
		writer.writeObject(publishedDate);

		// A null list leaves the key out entirely, while an empty list still yields an empty
		// array.
		if (album.getTracks() != null) {
			processArray(writer, album.getTracks(), "tracks");
		}

		if (album.getImages() != null) {
			processArray(writer, album.getImages(), "images");
		}

		if (album.getArtists() != null) {
			processArray(writer, album.getArtists(), "artists");
		}

		writer.writeEndObject();
	}
}
