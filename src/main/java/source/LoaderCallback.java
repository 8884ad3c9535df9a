package source;

public interface LoaderCallback {
    void onReset();

    void onTrackChanged(ContinuousLoader trackGroups);

    void onStop();
}
