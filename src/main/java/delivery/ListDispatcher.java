/*
 * Hands a list to a dispatcher's receiver; a null receiver throws NullPointerException.
 */
package delivery;

import java.util.List;

import results.ListReceiver;

public class ListDispatcher {
    public ListReceiver receiver;

    public static void dispatch(ListDispatcher dispatcher, List list) {
        dispatcher.receiver.deliver(list);
    }
}
