/*
 * Declares no members; it serves as a target that queued-message tasks are posted to.
 */
package player;

public class PlayerInternal {
}
