package app.start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubs.StandIn;

/**
 * Starts the stand-in before Robolectric creates the app's Application, whose onCreate already
 * fetches the start-up configs: the servers are up before the app starts, as on a device.
 */
public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Storage is mounted on a device: the app keeps its documents and logs there, not in ./ZLog.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        try {
            StandIn.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in did not start", e);
        }
    }
}
