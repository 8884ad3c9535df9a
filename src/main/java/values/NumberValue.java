/*
 * Holds a boxed number, which may be null.
 */
package values;

public class NumberValue {
    public Double number;
}
