/*
 * Writes a Mod as a JSON object of text fields, two values flattened out of its ratings object,
 * its main image, gallery, size and sub_title.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.MultiResImage;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

public class ModSerializer extends BaseSerializer<Mod>
{
	@Override
	public void serialize(Mod mod, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = mod.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// name
		String name = mod.getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// description
		String desc = mod.getDescription();
		writer.writeFieldName("description");
		writer.writeObject(desc);

		// blurb
		String blurb = mod.getBlurb();
		writer.writeFieldName("blurb");
		writer.writeObject(blurb);

		// ratings_score
		Float ratingsScore = mod.getRatings().getScore();
		// Score and count are lifted from getRatings() into flat ratings_score and ratings_count
		// keys, so the Mod must have a ratings object when it is serialized.
		writer.writeFieldName("ratings_score");
		writer.writeObject(ratingsScore);

		// ratings_count
		Integer ratingsCount = mod.getRatings().getCount();
		writer.writeFieldName("ratings_count");
		writer.writeObject(ratingsCount);

		// images
		MultiResImage image = mod.getImage();
		writer.writeFieldName("images");
		// A single MultiResImage goes under the key images and is written through whatever
		// serializer is registered for it.
		writer.writeObject(image);

		//gallery
		List<MultiResImage> gallery = mod.getGallery();
		writer.writeFieldName("gallery");
		// The whole list goes to writeObject rather than processArray, so a null gallery writes
		// null instead of leaving the key out.
		writer.writeObject(gallery);

		// size
		Integer size = mod.getSize();
		writer.writeFieldName("size");
		writer.writeObject(size);

		// sub title
		String modSubtitle = mod.getSubTitle();
		writer.writeFieldName("sub_title");
		writer.writeObject(modSubtitle);

		writer.writeEndObject();
	}
}
