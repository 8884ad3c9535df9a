/*
 * A marker interface with no methods; StateHolder implements it.
 */
package flow;

public interface MutableState {
}
