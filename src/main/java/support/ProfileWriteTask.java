package support;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Delayed start-up step: kind 0 writes the app's compiled-code profile, off the main thread.
 */
public final class ProfileWriteTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileWriteTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            new Thread(() -> ProfileInstaller.writeProfile(context), "ProfileWriter").start();
        }
    }
}
