/*
 * Writes a ResourceGroups value as a flat JSON object holding only its id and type strings, each
 * null when unset.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.ResourceGroups;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class ResourceGroupsSerializer extends BaseSerializer<ResourceGroups>
{
	@Override
	public void serialize(ResourceGroups resourceGroups, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = resourceGroups.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// type
		String type = resourceGroups.getType();
		writer.writeFieldName("type");
		// type is copied verbatim as a string; no mapping or validation happens here.
		writer.writeObject(type);

		writer.writeEndObject();
	}
}
