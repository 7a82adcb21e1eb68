package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Image;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * Width and height are always written. The url key is present only when the image has a URL.
 */
public class ImageSerialiazer extends BaseSerializer<Image>
{
	@Override
	public void serialize(Image image, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// width
		Integer width = image.getWidth();
		writer.k0("width");
		writer.K0(width);

		// height
		Integer height = image.getHeight();
		writer.k0("height");
		writer.K0(height);

		// url
		if (image.getUrl() != null) {
			String url = image.getUrl().toString();
			writer.k0("url");
			writer.K0(url);
		}

		writer.c0();
	}
}
