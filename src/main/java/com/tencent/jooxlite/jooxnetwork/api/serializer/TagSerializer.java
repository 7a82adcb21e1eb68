package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Tag;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * The id, name and colour keys are always present. Each list key appears only when its list is
 * non-null.
 */
public class TagSerializer extends BaseSerializer<Tag>
{
	@Override
	public void serialize(Tag tag, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = tag.getId();
		writer.k0("id");
		writer.K0(id);

		// name
		String name = tag.getName();
		writer.k0("name");
		writer.K0(name);

		// colour
		String colour = tag.getColour();
		writer.k0("colour");
		writer.K0(colour);

		// artists
		if (tag.getArtists() != null) {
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

		writer.c0();
	}
}
