/*
 * Declares an empty result class, with only the default constructor.
 */
package task;

public class TaskResult {
}
