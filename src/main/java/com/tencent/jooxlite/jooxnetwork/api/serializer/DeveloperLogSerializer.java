package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.service.logging.DeveloperLogEntry;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The entry's date must be non-null, because the timestamp is computed from it.
 */
public class DeveloperLogSerializer extends BaseSerializer<DeveloperLogEntry>
{
	@Override
	public void serialize(DeveloperLogEntry entry, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// timing
		final String timing = BigDecimal.valueOf(entry.getDate().getTime()).divide(BigDecimal.valueOf(1000), 0).toString();
		writer.k0("timestamp");
		writer.K0(timing);

		// level
		final Integer level = entry.getLevel();
		writer.k0("level");
		writer.K0(level);

		// message
		String message = entry.getMessage();
		writer.k0("message");
		writer.K0(message);

		//correlationId
		String correlationId = entry.getCorrelationId();
		writer.k0("correlationId");
		writer.K0(correlationId);

		// context
		Map<String, Object> context = new HashMap<>();
		if (entry.getData() != null) {
			context.putAll(entry.getData());
		}
		// These puts come after putAll, so deviceId and tag always override any keys of the same
		// name in the entry's data.
		context.put("deviceId", entry.getDeviceId());
		context.put("tag", entry.getTag());

		writer.k0("context");
		writer.K0(context);

		writer.c0();
	}
}
