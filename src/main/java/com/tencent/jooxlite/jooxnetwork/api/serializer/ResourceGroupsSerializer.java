package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.ResourceGroups;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * Only id and type are written, and both are written even when null.
 */
public class ResourceGroupsSerializer extends BaseSerializer<ResourceGroups>
{
	@Override
	public void serialize(ResourceGroups resourceGroups, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = resourceGroups.getId();
		writer.k0("id");
		writer.K0(id);

		// type
		String type = resourceGroups.getType();
		writer.k0("type");
		writer.K0(type);

		writer.c0();
	}
}
