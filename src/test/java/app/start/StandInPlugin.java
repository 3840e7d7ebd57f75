package app.start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubs.StandIn;

/**
 * Starts the stand-in before Robolectric creates the app's Application, whose onCreate already
 * fetches the start-up configs: the servers are up before the app starts, as on a device.
 */
public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {
    /**
     * A device on a network has an address besides the loopback: the trade login takes the first
     * one and opens its stream only with it (LoginClient.sendLogin, sendLoginStream). A run in its
     * own network namespace (/work/rl, unshare -rn) has only 127.0.0.1, so it gets the emulator's
     * 10.0.2.15 on the loopback.
     */
    static {
        try {
            boolean found = false;
            for (java.net.NetworkInterface i : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress a : java.util.Collections.list(i.getInetAddresses())) {
                    found |= a instanceof java.net.Inet4Address && !a.isLoopbackAddress();
                }
            }
            if (!found) {
                new ProcessBuilder("ip", "addr", "add", "10.0.2.15/32", "dev", "lo").inheritIO().start().waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetupApplicationState() {
        AppDriver.leaveLast();
        // Storage is mounted on a device: the app keeps its documents and logs there, not in ./ZLog.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        try {
            StandIn.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in did not start", e);
        }
    }
}
