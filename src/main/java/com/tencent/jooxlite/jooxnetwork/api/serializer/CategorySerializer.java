package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Category;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * The id and name keys are always present. The tags key appears only when the list is non-null.
 */
public class CategorySerializer extends BaseSerializer<Category>
{
	@Override
	public void serialize(Category category, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = category.getId();
		writer.k0("id");
		writer.K0(id);

		// name
		String name = category.getName();
		writer.k0("name");
		writer.K0(name);

		// tags
		if (category.getTags() != null) {
			processArray(writer, category.getTags(), "tags");
		}

		writer.c0();
	}
}
