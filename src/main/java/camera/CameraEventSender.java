/*
 * Holds two event channels, a plain one and a global one.
 */
package camera;

public class CameraEventSender {
    public EventApi eventApi;
    public EventApi globalEventApi;
}
