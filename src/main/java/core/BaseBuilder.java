/*
 * Declares nothing; instances differ only by their class.
 */
package core;

public class BaseBuilder {
}
