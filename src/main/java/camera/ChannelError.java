package camera;

/**
 * An error answered on a channel, or the lack of an answer.
 */
public class ChannelError extends RuntimeException {
    /**
     * A short code, such as channel-error; details may be any value the codec can carry.
     */
    public final String code;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
