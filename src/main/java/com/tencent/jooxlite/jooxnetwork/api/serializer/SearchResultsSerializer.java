/*
 * Writes a SearchResults as a JSON object with two nested Results values, directMatches and
 * results.
 */
package com.tencent.jooxlite.jooxnetwork.api.serializer;

import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class SearchResultsSerializer extends BaseSerializer<SearchResults>
{
	@Override
	public void serialize(SearchResults searchResults, JsonGenerator writer, SerializerProvider c) throws IOException
	{
		writer.writeStartObject();

		// direct matches
		SearchResults.Results directMatches = searchResults.getDirectMatches();
		writer.writeFieldName("directMatches");
		// writeObject hands each nested Results to the generator's codec, so a serializer
		// registered for that type, such as ResultsSerializer, shapes it; null gives JSON null.
		writer.writeObject(directMatches);

		// all results
		SearchResults.Results searchAllResults = searchResults.getResults();
		writer.writeFieldName("results");
		writer.writeObject(searchAllResults);

		writer.writeEndObject();
	}
}
