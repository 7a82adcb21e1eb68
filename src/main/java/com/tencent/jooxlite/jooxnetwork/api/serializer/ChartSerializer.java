package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Chart;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * Only id is always written. The images and tracks keys appear only when their lists are non-null.
 */
public class ChartSerializer extends BaseSerializer<Chart>
{
	@Override
	public void serialize(Chart chart, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		//id
		String id = chart.getId();
		writer.k0("id");
		writer.K0(id);

		// images
		if (chart.getImages() != null) {
			processArray(writer, chart.getImages(), "images");
		}

		// tracks
		if (chart.getTracks() != null) {
			processArray(writer, chart.getTracks(), "tracks");
		}

		writer.c0();
	}
}
