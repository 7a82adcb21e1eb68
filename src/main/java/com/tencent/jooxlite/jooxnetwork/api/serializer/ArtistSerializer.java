package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Artist;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * The id, name, description and follower_count keys are always emitted. The images key is emitted
 * only when the list is non-null.
 */
public class ArtistSerializer extends BaseSerializer<Artist>
{
	@Override
	public void serialize(Artist artist, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = artist.getId();
		writer.k0("id");
		writer.K0(id);

		// name
		String name = artist.getName();
		writer.k0("name");
		writer.K0(name);

		// description
		String desc = artist.getDescription();
		writer.k0("description");
		writer.K0(desc);

		// follower_count
		Integer followerCount = artist.getFollowerCount();
		writer.k0("follower_count");
		writer.K0(followerCount);

		// A null images list omits the key entirely rather than writing an empty list.
		if (artist.getImages() != null) {
			processArray(writer, artist.getImages(), "images");
		}

		writer.c0();
	}
}
