package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * Unlike most serializers here, the lists are passed to processArray without a null check.
 */
public class PlaylistSerializer extends BaseSerializer<Playlist>
{
	@Override
	public void serialize(Playlist playlist, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = playlist.getId();
		writer.k0("id");
		writer.K0(id);

		// description
		String description = playlist.getDescription();
		writer.k0("description");
		writer.K0(description);

		// published_date
		String publishedDate = playlist.getPublishedDate();
		writer.k0("published_date");
		writer.K0(publishedDate);

		// custom
		Boolean isCustom = playlist.isCustomized();
		writer.k0("custom");
		writer.K0(isCustom);

		// saved
		Boolean saved = playlist.hasSavedAsPersonalPlaylist();
		writer.k0("saved");
		writer.K0(saved);

		// images
		processArray(writer, playlist.getImages(), "images");

		// tracks
		processArray(writer, playlist.getTracks(), "tracks");

		writer.c0();
	}
}
