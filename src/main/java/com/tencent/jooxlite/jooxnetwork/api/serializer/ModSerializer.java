package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.MultiResImage;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;
import java.util.List;

/**
 * getRatings() must return non-null, because both the score and count are read from it.
 */
public class ModSerializer extends BaseSerializer<Mod>
{
	@Override
	public void serialize(Mod mod, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// id
		String id = mod.getId();
		writer.k0("id");
		writer.K0(id);

		// name
		String name = mod.getName();
		writer.k0("name");
		writer.K0(name);

		// description
		String desc = mod.getDescription();
		writer.k0("description");
		writer.K0(desc);

		// blurb
		String blurb = mod.getBlurb();
		writer.k0("blurb");
		writer.K0(blurb);

		// ratings_score
		Float ratingsScore = mod.getRatings().getScore();
		writer.k0("ratings_score");
		writer.K0(ratingsScore);

		// ratings_count
		Integer ratingsCount = mod.getRatings().getCount();
		writer.k0("ratings_count");
		writer.K0(ratingsCount);

		// images
		MultiResImage image = mod.getImage();
		// The key is plural ("images") but holds the single image object returned by getImage().
		writer.k0("images");
		writer.K0(image);

		//gallery
		List<MultiResImage> gallery = mod.getGallery();
		writer.k0("gallery");
		writer.K0(gallery);

		// size
		Integer size = mod.getSize();
		writer.k0("size");
		writer.K0(size);

		// sub title
		String modSubtitle = mod.getSubTitle();
		writer.k0("sub_title");
		writer.K0(modSubtitle);

		writer.c0();
	}
}
