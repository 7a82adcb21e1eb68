/*
 * Immutable holder: both fields are final and set once in the constructor, and the type parameter
 * T ties the parser's output to the type the listener receives, so a mismatched pair does not
 * compile.
 */
package app.response;

import java.util.Map;

import lib.tv.sdk.ResultCallback;

/**
 * One request of the TV cast SDK: the parser that turns a response body into the result, and the
 * listener that is told the outcome (see SuccessNotifier, ResponseNotifier, ErrorNotifier).
 */
public class ApiRequest<T> {
    public final ResponseParser<T> parser;
    public final ResultCallback<T> listener;

    public ApiRequest(ResponseParser<T> parser, ResultCallback<T> listener) {
        this.parser = parser;
        this.listener = listener;
    }

    /**
     * Builds the result from a parsed JSON body.
     */
    public interface ResponseParser<T> {
        T parse(Map<String, Object> body);
    }
}
