/*
 * An InterruptedException thrown from execute is reported as a cancel; any other exception is
 * reported as an error.
 */
package unnamed;

/**
 * The work a BaseScanner runs off the main thread; its return value is the task's result.
 */
public interface BackgroundTask {
    Object execute() throws Exception;
}
