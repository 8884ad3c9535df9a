/*
 * Holds a work item's current entry and a runnable for changes.
 */
package work;

public class WorkItem {
    public WorkEntry current;
    public Runnable onChanged;
}
