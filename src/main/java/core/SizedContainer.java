/*
 * An ArrayList given its initial capacity; the capacity does not cap its size.
 */
package core;

import java.util.ArrayList;

public class SizedContainer extends ArrayList<Object> {
    public SizedContainer(int capacity) {
        super(capacity);
    }
}
