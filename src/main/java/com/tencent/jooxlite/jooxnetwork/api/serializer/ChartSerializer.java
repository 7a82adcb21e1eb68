/*
 * Writes a Chart as a JSON object holding its id and, when present, images and tracks arrays.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Chart;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class ChartSerializer extends BaseSerializer<Chart>
{
	@Override
	public void serialize(Chart chart, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		//id
		String id = chart.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// images
		if (chart.getImages() != null) {
			// Each array is skipped when its list is null; writing images before tracks fixes the
			// key order in the output.
			processArray(writer, chart.getImages(), "images");
		}

		// tracks
		if (chart.getTracks() != null) {
			processArray(writer, chart.getTracks(), "tracks");
		}

		writer.writeEndObject();
	}
}
