/*
 * Writes an Image as a JSON object of width and height, and adds a url string only when the image
 * has one.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Image;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class ImageSerialiazer extends BaseSerializer<Image>
{
	@Override
	public void serialize(Image image, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// width
		Integer width = image.getWidth();
		writer.writeFieldName("width");
		writer.writeObject(width);

		// height
		Integer height = image.getHeight();
		writer.writeFieldName("height");
		writer.writeObject(height);

		// url
		if (image.getUrl() != null) {
			// Inside the null check, so an image without a url yields only the width and height
			// keys, with no url key at all.
			String url = image.getUrl().toString();
			writer.writeFieldName("url");
			writer.writeObject(url);
		}

		writer.writeEndObject();
	}
}
