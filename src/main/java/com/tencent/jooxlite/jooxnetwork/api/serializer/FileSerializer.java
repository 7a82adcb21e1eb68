package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.File;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * The file's URL must be non-null, because toString() is called on it unconditionally. Every other
 * field is written even when null.
 */
public class FileSerializer extends BaseSerializer<File>
{
	@Override
	public void serialize(File file, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = file.getId();
		writer.k0("id");
		writer.K0(id);

		// name
		String name = file.getName();
		writer.k0("name");
		writer.K0(name);

		// bitrate
		Integer bitrate = file.getBitrate();
		writer.k0("bitrate");
		writer.K0(bitrate);

		// codec
		String codec = file.getCodec();
		writer.k0("codec");
		writer.K0(codec);

		// file_size
		Integer fileSize = file.getFileSize();
		writer.k0("file_size");
		writer.K0(fileSize);

		// url
		String url = file.getUrl().toString();
		writer.k0("url");
		writer.K0(url);

		// name
		String filename = file.getName();
		writer.k0("name");
		writer.K0(filename);

		writer.c0();
	}
}
