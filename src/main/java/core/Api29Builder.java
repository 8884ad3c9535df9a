/*
 * Declares no fields or methods; only its type is used.
 */
package core;

public class Api29Builder {
}
