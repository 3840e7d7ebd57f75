package pkginfo;

public class PackageInfoHelper {
}
