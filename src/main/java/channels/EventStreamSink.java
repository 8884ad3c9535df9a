/*
 * Receives a stream's events one by one, or an error with code, message and details.
 */
package channels;

public interface EventStreamSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
