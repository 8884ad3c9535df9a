/*
 * A callback type that declares no methods of its own.
 */
package listeners;

public interface EventCallback {
}
