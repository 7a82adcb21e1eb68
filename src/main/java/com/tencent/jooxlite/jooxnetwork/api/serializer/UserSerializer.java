/*
 * Writes a User as a JSON object of id, nickname, images, country, benefits and the email,
 * facebook and wechat linked accounts.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.jooxnetwork.api.model.User;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.ArrayList;

public class UserSerializer extends BaseSerializer<User>
{
	@Override
	public void serialize(User user, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// UID
		String uid = user.getId();
		writer.writeFieldName("id");
		writer.writeObject(uid);

		// Nickname
		String nickname = user.getNickname();
		writer.writeFieldName("nickname");
		writer.writeObject(nickname);

		// Images
		ArrayList<Image> images = user.getImages();
		writer.writeFieldName("images");
		// Images go through writeObject, not processArray, so a null list writes null rather than
		// dropping the key or writing [].
		writer.writeObject(images);

		// Country
		String country = user.getCountry();
		writer.writeFieldName("country");
		writer.writeObject(country);

		// Benefits
		User.Benefits benefits = user.getBenefits();
		writer.writeFieldName("benefits");
		// Benefits and the linked-account objects are nested values, each serialized by whatever
		// serializer the generator's codec finds for its type, or written as null when unset.
		writer.writeObject(benefits);

		// Email
		User.EmailLinkedAccount email = user.getEmail();
		writer.writeFieldName("email");
		writer.writeObject(email);

		// Facebook
		User.LinkedAccount facebook = user.getFacebook();
		writer.writeFieldName("facebook");
		writer.writeObject(facebook);

		// Wechat
		User.LinkedAccount wechat = user.getWechat();
		writer.writeFieldName("wechat");
		writer.writeObject(wechat);

		writer.writeEndObject();
	}
}
