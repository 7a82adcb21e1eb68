package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.service.logging.EventLogEntry;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

/**
 * The entry's event type and date must both be non-null, because their getters are dereferenced
 * here.
 */
public class EventLogSerializer extends BaseSerializer<EventLogEntry>
{
	@Override
	public void serialize(EventLogEntry entry, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// eventId
		final Integer eventId = entry.getEventType().getValue();
		writer.k0("eventId");
		writer.K0(eventId);

		// name
		final String name = entry.getEventType().getName();
		writer.k0("name");
		writer.K0(name);

		// timestamp
		final String timestamp = BigDecimal.valueOf(entry.getDate().getTime()).divide(BigDecimal.valueOf(1000), 0).toString();
		writer.k0("timestamp");
		writer.K0(timestamp);

		// deviceId
		final String deviceId = entry.getDeviceId();
		writer.k0("deviceId");
		writer.K0(deviceId);

		// correlation Id
		final String correlationId = entry.getCorrelationId();
		writer.k0("correlationId");
		writer.K0(correlationId);

		// data
		Map<String, Object> data = entry.getData();
		writer.k0("data");
		writer.K0(data);

		// userId
		final String userId = entry.getUserId();
		writer.k0("userId");
		writer.K0(userId);

		// isVip
		final Boolean isVip = entry.isVip();
		writer.k0("isVip");
		writer.K0(isVip);

		// isVvip
		final Boolean isVvip = entry.isVvip();
		writer.k0("isVvip");
		writer.K0(isVvip);

		writer.c0();
	}
}
