/*
 * Base class for the package's Jackson serializers, supplying a helper that writes a named list as
 * a JSON array.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;

import java.io.IOException;
import java.util.List;

public abstract class BaseSerializer<T> extends JsonSerializer<T>
{
	/**
	 * The method's own T shadows the class's T, so any list type is accepted; a null or empty list
	 * gives [], and each element goes through writeObject so its own serializer applies.
	 */
	public <T> void processArray(JsonGenerator writer, List<T> objectArr, String name) throws IOException
	{
		writer.writeFieldName(name);
		writer.writeStartArray();
		if (objectArr != null && objectArr.size() > 0) {
			for (T obj : objectArr) {
				writer.writeObject(obj);
			}
		}
		writer.writeEndArray();
	}
}
