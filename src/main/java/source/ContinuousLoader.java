/*
 * Declares no methods; loader callbacks use it to name the loader that asks to continue.
 */
package source;

public interface ContinuousLoader {
}
