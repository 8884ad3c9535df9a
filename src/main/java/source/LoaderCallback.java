/*
 * Notified when loading resets, when a given loader asks to continue, and when loading stops.
 */
package source;

public interface LoaderCallback {
    void onReset();

    void onContinueLoadingRequested(ContinuousLoader loader);

    void onStop();
}
