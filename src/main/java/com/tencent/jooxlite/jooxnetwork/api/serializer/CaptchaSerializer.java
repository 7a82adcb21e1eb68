package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Captcha;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * Both keys are always written, even when their values are null.
 */
public class CaptchaSerializer extends BaseSerializer<Captcha>
{
	@Override
	public void serialize(Captcha captcha, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = captcha.getId();
		writer.k0("id");
		writer.K0(id);

		// mobile
		String mobile = captcha.getMobile();
		writer.k0("mobile");
		writer.K0(mobile);

		writer.c0();
	}
}
