package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.jooxnetwork.api.model.User;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Every field is written even when null. Nested objects and the image list are handed to the
 * writer as whole values, not through processArray.
 */
public class UserSerializer extends BaseSerializer<User>
{
	@Override
	public void serialize(User user, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// UID
		String uid = user.getId();
		// The value comes from getId() but is written under the key "id".
		writer.k0("id");
		writer.K0(uid);

		// Nickname
		String nickname = user.getNickname();
		writer.k0("nickname");
		writer.K0(nickname);

		// Images
		ArrayList<Image> images = user.getImages();
		// Because processArray is not used, a null images list is passed straight to the writer.
		writer.k0("images");
		writer.K0(images);

		// Country
		String country = user.getCountry();
		writer.k0("country");
		writer.K0(country);

		// Benefits
		User.Benefits benefits = user.getBenefits();
		writer.k0("benefits");
		writer.K0(benefits);

		// Email
		User.EmailLinkedAccount email = user.getEmail();
		writer.k0("email");
		writer.K0(email);

		// Facebook
		User.LinkedAccount facebook = user.getFacebook();
		writer.k0("facebook");
		writer.K0(facebook);

		// Wechat
		User.LinkedAccount wechat = user.getWechat();
		writer.k0("wechat");
		writer.K0(wechat);

		writer.c0();
	}
}
