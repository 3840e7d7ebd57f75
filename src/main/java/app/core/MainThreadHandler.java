/*
 * Posts Runnables to the Android main looper through one asynchronous Handler, created on the
 * first post. Creation happens under a lock. From API 28, createAsync builds the handler. Earlier
 * releases use the hidden three-argument constructor by reflection and fall back to a plain
 * Handler if that fails.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import base.Log2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class MainThreadHandler extends Log2 {
    public final Object lock;
    /**
     * volatile so the unlocked null check in postToMainThread sees a handler published by another
     * thread.
     */
    public volatile Handler handler;

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(Runnable runnable) {
        Handler handler;
        // Only early posts take the lock; re-reading inside it keeps two racing threads from
        // building two handlers.
        if (this.handler == null) {
            Object object = this.lock;
            synchronized (object) {
                handler = this.handler;
                if (handler == null) {
                    handler = MainThreadHandler.createHandler(Looper.getMainLooper());
                    this.handler = handler;
                }
            }
        }
        this.handler.post(runnable);
    }

    public static Handler createHandler(Looper looper) {
        Handler handler;
        // From API 28 the public createAsync gives the asynchronous handler directly.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = Handler.createAsync(looper);
        } else {
            // Fall back to the hidden async constructor on older platforms
            try {
                Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
                // The final true asks for an asynchronous handler, as createAsync does.
                handler = constructor.newInstance(looper, null, true);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
                // If reflection fails, the handler is an ordinary synchronous one on the same
                // looper.
                handler = new Handler(looper);
            } catch (InvocationTargetException invocationTargetException) {
                handler = new Handler(looper);
            }
        }
        return handler;
    }

    public MainThreadHandler() {
        this.lock = new Object();
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }
}
