/*
 * Writes a Paginator as a JSON object with the list from get() under data and its total count
 * under total.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.wrapper.Paginator;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.ArrayList;

public class PaginationSerializer extends BaseSerializer<Paginator>
{
	@Override
	public void serialize(Paginator paginator, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// Data
		ArrayList<Object> data = paginator.get();
		writer.writeFieldName("data");
		// The list is passed whole to writeObject, so each item uses the serializer registered for
		// its runtime type.
		writer.writeObject(data);

		// Total
		Integer totalCount = paginator.getTotalCount();
		writer.writeFieldName("total");
		writer.writeObject(totalCount);

		writer.writeEndObject();
	}
}
