/*
 * Writes an EventLogEntry as a JSON object: the event type's numeric value and name, a seconds
 * timestamp, device and correlation ids, the data map, the user id and the two VIP flags.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.service.logging.EventLogEntry;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

public class EventLogSerializer extends BaseSerializer<EventLogEntry>
{
	@Override
	public void serialize(EventLogEntry entry, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// eventId
		final Integer eventId = entry.getEventType().getValue();
		// Both eventId and name come from getEventType(), so an entry must carry an event type
		// before it is serialized.
		writer.writeFieldName("eventId");
		writer.writeObject(eventId);

		// name
		final String name = entry.getEventType().getName();
		writer.writeFieldName("name");
		writer.writeObject(name);

		// timestamp
		final String timestamp = BigDecimal.valueOf(entry.getDate().getTime()).divide(BigDecimal.valueOf(1000), 0).toString();
		// The same conversion as the developer log: getTime() divided by 1000 at scale 0, rounding
		// up, so 999 gives "1"; written as a string.
		writer.writeFieldName("timestamp");
		writer.writeObject(timestamp);

		// deviceId
		final String deviceId = entry.getDeviceId();
		writer.writeFieldName("deviceId");
		writer.writeObject(deviceId);

		// correlation Id
		final String correlationId = entry.getCorrelationId();
		writer.writeFieldName("correlationId");
		writer.writeObject(correlationId);

		// data
		Map<String, Object> data = entry.getData();
		writer.writeFieldName("data");
		// The map is handed to writeObject as is, so a null map becomes JSON null and each value
		// uses its own serializer.
		writer.writeObject(data);

		// userId
		final String userId = entry.getUserId();
		writer.writeFieldName("userId");
		writer.writeObject(userId);

		// isVip
		final Boolean isVip = entry.isVip();
		writer.writeFieldName("isVip");
		writer.writeObject(isVip);

		// isVvip
		final Boolean isVvip = entry.isVvip();
		writer.writeFieldName("isVvip");
		writer.writeObject(isVvip);

		writer.writeEndObject();
	}
}
