/*
 * Writes a File as a JSON object of id, name, bitrate, codec, file_size and url, with the url
 * converted to its string form.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.File;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class FileSerializer extends BaseSerializer<File>
{
	@Override
	public void serialize(File file, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = file.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// name
		String name = file.getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// bitrate
		Integer bitrate = file.getBitrate();
		writer.writeFieldName("bitrate");
		writer.writeObject(bitrate);

		// codec
		String codec = file.getCodec();
		writer.writeFieldName("codec");
		writer.writeObject(codec);

		// file_size
		Integer fileSize = file.getFileSize();
		// file_size is an Integer and is written as JSON null when absent.
		writer.writeFieldName("file_size");
		writer.writeObject(fileSize);

		// url
		String url = file.getUrl().toString();
		// getUrl() is dereferenced without a null check, so a File must have a url set before it
		// is serialized, unlike the image serializer, which skips a null url.
		writer.writeFieldName("url");
		writer.writeObject(url);

		// name
		String filename = file.getName();
		writer.writeFieldName("name");
		writer.writeObject(filename);

		writer.writeEndObject();
	}
}
