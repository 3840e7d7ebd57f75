package pkginfo;

import android.content.pm.PackageInfo;
import android.os.Build;

/** The version code of a package on every API level. */
public final class PackageInfoHelper {

    private PackageInfoHelper() {}

    public static long getLongVersionCode(PackageInfo info) {
        return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }
}
