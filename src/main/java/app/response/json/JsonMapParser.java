package app.response.json;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class that parses JSON text and casts the result to a {@code Map<String,Object>}.
 * Returns an empty map for null input or when parsing or the cast fails.
 */
public class JsonMapParser {
	
	/**
	 * Shared by every parse call; replacing it changes parsing for all callers.
	 */
	public static ContainerFactory defaultConfig = new ContainerFactory() {
		@Override
		public Map createObjectContainer() {
			return new HashMap();
		}

		@Override
		public List creatArrayContainer() {
			return new ArrayList();
		}
	};
	
	public static Map<String, Object> parse(String data) {
		Map<String, Object> converted;

        if (data == null) {
            converted = new HashMap<String, Object>();
        } else {
            JSONParser parser = new JSONParser();
            try {
                Object parsed;
                try {
                    // An IOException is rethrown as the parser's own exception type so the single
                    // catch below handles both.
                    parsed = parser.parse(new StringReader(data), defaultConfig);
                } catch (IOException e) {
                    throw new ParseException(-1, 2, e);
                }
                // Unchecked cast: only the outer object is checked at runtime, so the map's keys
                // are not verified to be Strings here.
                converted = (Map<String, Object>) parsed;
            } catch (ClassCastException | ParseException e) {
                converted = new HashMap<String, Object>();
            }
        }

		return converted;
	}
}
