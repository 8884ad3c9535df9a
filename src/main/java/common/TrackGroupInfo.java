/*
 * Declares no fields or methods; instances carry only their type.
 */
package common;

public class TrackGroupInfo {
}
