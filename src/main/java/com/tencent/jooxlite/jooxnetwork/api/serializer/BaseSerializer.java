package com.tencent.jooxlite.jooxnetwork.api.serializer;

import f.c.a.b.h_2;
import f.c.a.c.n;

import java.io.IOException;
import java.util.List;

/**
 * This is the shared base for the serializers here. Subclasses write their own fields and use
 * processArray for list-valued ones.
 */
public abstract class BaseSerializer<T> extends n<T>
{
	/**
	 * Writes the key, then every element in list order. A null list and an empty list produce the
	 * same output, so callers that need the key omitted must check for null themselves.
	 */
	public <T> void processArray(h_2 writer, List<T> objectArr, String name) throws IOException
	{
		writer.k0(name);
		writer.b1();
		if (objectArr != null && objectArr.size() > 0) {
			for (T obj : objectArr) {
				writer.K0(obj);
			}
		}
		writer.V();
	}
}
