/*
 * A one-argument function under its own name; it adds no methods.
 */
package keyfactory;

import functions.UnaryFunction;

public interface KeyFactory extends UnaryFunction {
}
