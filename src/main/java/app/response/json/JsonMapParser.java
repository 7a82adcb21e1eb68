package app.response.json;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class that parses JSON text and casts the result to a {@code Map<String,Object>}.
 * Returns an empty map for null input or when parsing or the cast fails.
 */
public class JsonMapParser {
	
	/**
	 * Shared by every parse call; replacing it changes parsing for all callers.
	 */
	public static m.a.a.d.a defaultConfig = new m.a.a.d.a() {};
	
	public static Map<String, Object> parse(String data) {
		Map<String, Object> converted;

        if (data == null) {
            converted = new HashMap<String, Object>();
        } else {
            m.a.a.d.b_2 parser = new m.a.a.d.b_2();
            try {
                Object parsed;
                try {
                    // An IOException is rethrown as the parser's own exception type so the single
                    // catch below handles both.
                    parsed = parser.d(new StringReader(data), defaultConfig);
                } catch (IOException e) {
                    throw new m.a.a.d.c_2(-1, 2, e);
                }
                // Unchecked cast: only the outer object is checked at runtime, so the map's keys
                // are not verified to be Strings here.
                converted = (Map<String, Object>) parsed;
            } catch (ClassCastException | m.a.a.d.c_2 e) {
                converted = new HashMap<String, Object>();
            }
        }

		return converted;
	}
}
