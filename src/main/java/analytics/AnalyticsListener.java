/*
 * Callbacks for audio and video decoder releases and for codec or audio sink errors, each given
 * the event's stamped time.
 */
package analytics;

public interface AnalyticsListener {
    void onAudioDecoderReleased(AnalyticsEventTime eventTime, String decoderName);

    void onVideoDecoderReleased(AnalyticsEventTime eventTime, String decoderName);

    void onVideoCodecError(AnalyticsEventTime eventTime, Exception error);

    void onAudioSinkError(AnalyticsEventTime eventTime, Exception error);
}
