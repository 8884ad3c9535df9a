// Stand-in for androidx.profileinstaller's initializer (Google's repository, not served here):
// installing a runtime profile is the device's work, so this class only marks the caller.
package androidx.profileinstaller;

/**
 * The real one implements androidx.startup's Initializer.
 */
public class ProfileInstallerInitializer {
}
