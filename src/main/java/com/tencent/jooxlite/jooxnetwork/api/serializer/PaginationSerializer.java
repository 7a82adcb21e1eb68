package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.wrapper.Paginator;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The page items go under "data" and the total count under "total".
 */
public class PaginationSerializer extends BaseSerializer<Paginator>
{
	@Override
	public void serialize(Paginator paginator, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// Data
		ArrayList<Object> data = paginator.get();
		writer.k0("data");
		writer.K0(data);

		// Total
		Integer totalCount = paginator.getTotalCount();
		writer.k0("total");
		// The key is "total" even though the value comes from getTotalCount().
		writer.K0(totalCount);

		writer.c0();
	}
}
