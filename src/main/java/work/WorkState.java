/*
 * A single active flag with an accessor.
 */
package work;

public class WorkState {
    public boolean active;

    public boolean isActive() {
        return active;
    }
}
