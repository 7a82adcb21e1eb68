package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * The id and name keys are always written. The images and tracks keys appear only when their lists
 * are non-null.
 */
public class PersonalPlaylistSerializer extends BaseSerializer<PersonalPlaylist>
{
	@Override
	public void serialize(PersonalPlaylist personalPlaylist, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = personalPlaylist.getId();
		writer.k0("id");
		writer.K0(id);

		// name
		String name = personalPlaylist.getName();
		writer.k0("name");
		writer.K0(name);

		// A null images or tracks list leaves its key out of the output.
		if (personalPlaylist.getImages() != null) {
			processArray(writer, personalPlaylist.getImages(), "images");
		}

		if (personalPlaylist.getTracks() != null) {
			processArray(writer, personalPlaylist.getTracks(), "tracks");
		}

		writer.c0();
	}
}
