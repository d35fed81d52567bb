/*
 * An IOException for malformed input that is created only through forMalformedInput.
 */
package media;

import java.io.IOException;

public class ParserFailure extends IOException {
    private ParserFailure(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Keeps both the message and the underlying cause for the caller.
     */
    public static ParserFailure forMalformedInput(String message, Throwable cause) {
        return new ParserFailure(message, cause);
    }
}
