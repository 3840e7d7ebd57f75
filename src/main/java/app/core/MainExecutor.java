/*
 * Process-wide singleton that forwards Runnables to the main thread through one MainThreadHandler.
 */
package app.core;

import base.Log2;

public final class MainExecutor extends Log2 {
    public final MainThreadHandler executor;
    /**
     * volatile lets the unlocked check in getInstance see a fully built instance.
     */
    public static volatile MainExecutor instance;

    public final void post(Runnable runnable) {
        this.executor.postToMainThread(runnable);
    }

    public static MainExecutor getInstance() {
        if (MainExecutor.instance != null) {
            return MainExecutor.instance;
        }
        // The second null check under the lock stops two threads that both passed the first check
        // from each creating an instance.
        synchronized (MainExecutor.class) {
            if (MainExecutor.instance == null) {
                MainExecutor.instance = new MainExecutor();
            }
        }
        return MainExecutor.instance;
    }

    public MainExecutor() {
        this.executor = new MainThreadHandler();
    }
}
