package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;

import f.c.a.b.h_2;
import f.c.a.c.a0;

import java.io.IOException;

/**
 * Both keys are always written. Each nested results object is handed to the writer as a whole, and
 * null values are still written.
 */
public class SearchResultsSerializer extends BaseSerializer<SearchResults>
{
	@Override
	public void serialize(SearchResults searchResults, h_2 writer, a0 c) throws IOException
	{
		writer.e1();

		// direct matches
		SearchResults.Results directMatches = searchResults.getDirectMatches();
		writer.k0("directMatches");
		writer.K0(directMatches);

		// all results
		SearchResults.Results searchAllResults = searchResults.getResults();
		writer.k0("results");
		writer.K0(searchAllResults);

		writer.c0();
	}
}
