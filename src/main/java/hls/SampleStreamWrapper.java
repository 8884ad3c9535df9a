package hls;

import compat.PlatformCompat;

public class SampleStreamWrapper {
    // Wraps the HlsSource that this wrapper reports to.
    public PlatformCompat callback;
}
