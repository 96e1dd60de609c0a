/*
 * All methods have empty defaults, so an implementation overrides only what it needs; the clean
 * operators, for example, override onFinished alone when waiting on another engine.
 */
package unnamed;

/**
 * Callback of every scan and clean. Order: onStep when work on an item starts, any number of
 * onProgress, then one of onCleanFinished, onError or onCancel, and onFinished last. Engines call
 * it on the main thread. Every method does nothing unless overridden.
 */
public interface CleaningView {
    default void onStep(int type, String title) {
    }

    default void onProgress(int type, String title, Object data) {
    }

    default void onCleanFinished(Object result) {
    }

    default void onError(int type, String message) {
    }

    default void onCancel() {
    }

    default void onFinished() {
    }
}
