/*
 * Encodes messages to UTF-8 JSON bytes in a direct buffer and decodes them back. On the way out a
 * value is wrapped in a one-element JSON array, and on the way in it is unwrapped. Lists become
 * arrays recursively, enums become their ordinals, and null maps to JSONObject.NULL. Decoding does
 * not turn ordinals back into enums, so an enum comes back as a number.
 */
package camera;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages as UTF-8 JSON: null, booleans, numbers, strings and lists; an enum goes as its ordinal.
 */
public final class MessageCodec {
    public static final MessageCodec INSTANCE = new MessageCodec();

    private MessageCodec() {
    }

    public ByteBuffer encodeMessage(Object message) {
        // Wrapped in an array, so that a bare value is a document too.
        byte[] bytes = new JSONArray().put(toJson(message)).toString().getBytes(StandardCharsets.UTF_8);
        // flip sets the limit to the bytes written and the position to zero, so the reader starts
        // at the first byte.
        return ByteBuffer.allocateDirect(bytes.length).put(bytes).flip();
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        // Reading from a duplicate leaves the caller's buffer position where it was.
        message.duplicate().get(bytes);
        try {
            // Example: the bytes of [["a",null]] decode to the list [a, null]; text that is not a
            // JSON array becomes IllegalArgumentException.
            return fromJson(new JSONArray(new String(bytes, StandardCharsets.UTF_8)).get(0));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    private static Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Enum) {
            return ((Enum) value).ordinal();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) value) {
                array.put(toJson(item));
            }
            return array;
        }
        // Strings, numbers, booleans and anything else go to JSONArray.put as they are.
        return value;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        // Nested arrays come back as ArrayLists, while JSON objects are returned unchanged as
        // JSONObject.
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
