/*
 * Writes a Category as a JSON object with id and name, plus a tags array whose elements are
 * serialized by whatever serializer is registered for their type.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Category;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class CategorySerializer extends BaseSerializer<Category>
{
	@Override
	public void serialize(Category category, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = category.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// name
		String name = category.getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// tags
		if (category.getTags() != null) {
			// Only reached for a non-null list, so a null tags list drops the key rather than
			// writing an empty array.
			processArray(writer, category.getTags(), "tags");
		}

		writer.writeEndObject();
	}
}
