package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Track;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * The id, name, duration and currentProgress keys are always written. The images, artists and
 * albums keys are written only when their lists are non-null.
 */
public class TrackSerializer extends BaseSerializer<Track>
{
	@Override
	public void serialize(Track track, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = track.getId();
		writer.k0("id");
		writer.K0(id);

		// name
		String name = track.getName();
		writer.k0("name");
		writer.K0(name);

		// duration
		Integer duration = track.getDuration();
		writer.k0("duration");
		writer.K0(duration);

		// current progress seconds
		Long progressSeconds = track.getCurrentProgressSeconds();
		writer.k0("currentProgress");
		writer.K0(progressSeconds);

		// images
		if (track.getImages() != null) {
			processArray(writer, track.getImages(), "images");
		}

		// artists
		if (track.getArtists() != null) {
			processArray(writer, track.getArtists(), "artists");
		}

		// albums
		if (track.getAlbums() != null) {
			processArray(writer, track.getAlbums(), "albums");
		}

		writer.c0();
	}
}
