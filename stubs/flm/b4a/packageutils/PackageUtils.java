// Replacement for the PackageUtils library (not served): answers from the real PackageManager.
package flm.b4a.packageutils;

import android.content.pm.ApplicationInfo;

import anywheresoftware.b4a.BA;

public class PackageUtils {

    public static class AppInfo {
        private final ApplicationInfo info;

        AppInfo(ApplicationInfo info) {
            this.info = info;
        }

        public int getFlags() {
            return info.flags;
        }
    }

    public AppInfo GetApplicationInfo(String packageName) throws Exception {
        return new AppInfo(BA.applicationContext.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public static String GetMyPackageName() {
        return BA.applicationContext.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static String GetInstallerPackageName(String packageName) {
        return BA.applicationContext.getPackageManager().getInstallerPackageName(packageName);
    }
}
