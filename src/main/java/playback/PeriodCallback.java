/*
 * Told when a multi-wrapper period is prepared and when it should keep loading.
 */
package playback;

public interface PeriodCallback {
    void onPrepared(MultiPeriod period);

    void onContinueLoading(MultiPeriod period);
}
