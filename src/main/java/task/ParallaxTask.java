/*
 * Declares a task with a download start and a handler for its TaskResult.
 */
package task;

public interface ParallaxTask {
    void startDownload();

    void handleResult(TaskResult result);
}
