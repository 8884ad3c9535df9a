/*
 * Holds a consumer of layout information, set after construction.
 */
package layout;

import java.util.function.Consumer;

import windowinfo.LayoutInfo;

public class LayoutCallback {
    public Consumer<LayoutInfo> consumer;
}
