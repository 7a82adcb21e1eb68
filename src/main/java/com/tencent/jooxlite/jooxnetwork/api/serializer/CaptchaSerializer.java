/*
 * Writes a Captcha as a flat JSON object holding only its id and mobile values, each emitted as
 * JSON null when the getter returns null.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Captcha;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class CaptchaSerializer extends BaseSerializer<Captcha>
{
	@Override
	public void serialize(Captcha captcha, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// id
		String id = captcha.getId();
		writer.writeFieldName("id");
		writer.writeObject(id);

		// mobile
		String mobile = captcha.getMobile();
		writer.writeFieldName("mobile");
		writer.writeObject(mobile);

		writer.writeEndObject();
	}
}
