package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Album;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * Scalar fields are always written in a fixed order, even when null. List fields are left out
 * entirely when null, and written as an empty list when they exist but are empty.
 */
public class AlbumSerializer extends BaseSerializer<Album>
{
	@Override
	public void serialize(Album album, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = album.getId();
		writer.k0("id");
		writer.K0(id);

		// name
		String name = album.getName();
		writer.k0("name");
		writer.K0(name);

		// publish_date
		String publishedDate = album.getPublishedDate();
		writer.k0("publish_date");
		writer.K0(publishedDate);

		// The null checks keep a missing list from producing a "tracks", "images" or "artists" key
		// at all.
		if (album.getTracks() != null) {
			processArray(writer, album.getTracks(), "tracks");
		}

		if (album.getImages() != null) {
			processArray(writer, album.getImages(), "images");
		}

		if (album.getArtists() != null) {
			processArray(writer, album.getArtists(), "artists");
		}

		writer.c0();
	}
}
