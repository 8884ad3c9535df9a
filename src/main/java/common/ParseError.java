/*
 * An IOException for input that could not be parsed, made directly or through create.
 */
package common;

import java.io.IOException;

public class ParseError extends IOException {
    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParseError create(String message, Throwable cause) {
        return new ParseError(message, cause);
    }
}
