/*
 * Turns a DeveloperLogEntry into a JSON object with a seconds timestamp, level, message,
 * correlationId and a context map that merges the entry's data with its device id and tag.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.service.logging.DeveloperLogEntry;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DeveloperLogSerializer extends BaseSerializer<DeveloperLogEntry>
{
	@Override
	public void serialize(DeveloperLogEntry entry, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// timing
		final String timing = BigDecimal.valueOf(entry.getDate().getTime()).divide(BigDecimal.valueOf(1000), 0).toString();
		// timing divides getDate().getTime() by 1000 at scale 0 with rounding mode 0
		// (BigDecimal.ROUND_UP), so 1500 gives "2" and 2000 gives "2"; it is written as a string,
		// not a number.
		writer.writeFieldName("timestamp");
		writer.writeObject(timing);

		// level
		final Integer level = entry.getLevel();
		writer.writeFieldName("level");
		writer.writeObject(level);

		// message
		String message = entry.getMessage();
		writer.writeFieldName("message");
		writer.writeObject(message);

		//correlationId
		String correlationId = entry.getCorrelationId();
		writer.writeFieldName("correlationId");
		writer.writeObject(correlationId);

		// context
		Map<String, Object> context = new HashMap<>();
		if (entry.getData() != null) {
			context.putAll(entry.getData());
		}
		// Put after putAll, so deviceId and tag overwrite any same-named keys that came from the
		// entry's data.
		context.put("deviceId", entry.getDeviceId());
		context.put("tag", entry.getTag());

		writer.writeFieldName("context");
		writer.writeObject(context);

		writer.writeEndObject();
	}
}
