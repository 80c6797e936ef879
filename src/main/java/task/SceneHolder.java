/*
 * Declares an empty marker interface with no methods to implement.
 */
package task;

public interface SceneHolder {
}
