/*
 * Immutable error value made of a numeric code, a name and a message. Factories build it from
 * server maps, exceptions and plain messages; errors made locally use code -1 and the name
 * "error". Equality and hashing use all three fields.
 */
package app.response;

import java.util.Map;
import java.util.Objects;

import lombok.NonNull;

public class ApiError {

    public final long code;
    public final String name;
    public final String message;

    public ApiError(long code, String name, String message) {
        this.code = code;
        this.name = name;
        this.message = message;
    }

    public static ApiError of(long code, @NonNull String name, @NonNull String message) {
        return new ApiError(code, name, message);
    }

    /**
     * Reads "name" and "message" from the map. A missing name becomes "error", while a missing
     * message stays null. A value that is not a String throws ClassCastException.
     */
    public static ApiError fromMap(long code, Map<String, Object> map) {
        String name = (String) map.get("name");
        if (name == null)
            name = "error";

        String message = (String) map.get("message");

        return new ApiError(code, name, message);
    }

    public static ApiError fromException(@NonNull Exception e) {
        return new ApiError(-1, "error", e.getMessage());
    }

    public static ApiError fromMessage(@NonNull String message) {
        return new ApiError(-1, "error", message);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ApiError))
            return false;

        ApiError other = (ApiError) o;
        // Objects.equals makes a null name or message equal only to another null.
        return code == other.code
                && Objects.equals(name, other.name)
                && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit code into an int by XOR of its high and low halves, so code 5 gives 5.
        // Each field is then mixed in with multiplier 59.
        result = result * 59 + (int) (code >>> 32 ^ code);
        result = result * 59 + (name == null ? 0 : name.hashCode());
        result = result * 59 + (message == null ? 0 : message.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Error(code=" + code + ", name=" + name + ", message=" + message + ")";
    }

}
