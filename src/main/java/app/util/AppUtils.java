/*
 * Collection of stateless Android helpers. They compare dotted version strings, read the installed
 * version, and find a local IP address. Others check network, service and launchability state, and
 * test whether the store lists a newer version. isUpdateAvailable scrapes the store page and
 * delegates the comparison to isNewerVersion. isResolvable and openUrl both rely on
 * Navigator.getLaunchIntent.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Element;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class AppUtils {

    /**
     * Compares major, then minor, then patch as integers. For current "1.2.3": latest "1.3.0"
     * gives true (minor 3 > 2), and "1.2.3" gives false. For current "2.0.0", latest "1.9.9" gives
     * false.
     */
    public static boolean isNewerVersion(String currentVersion, String latestVersion) {
        boolean newer = false;
        try {
            String[] currentParts = currentVersion.split("\\.");
            String[] latestParts = latestVersion.split("\\.");
            if (currentParts.length == 3 && latestParts.length == 3) {
                if (Integer.parseInt(latestParts[0]) == Integer.parseInt(currentParts[0])) {
                    if (Integer.parseInt(latestParts[1]) == Integer.parseInt(currentParts[1])) {
                        if (Integer.parseInt(latestParts[2]) > Integer.parseInt(currentParts[2])) {
                            newer = true;
                        }
                    } else if (Integer.parseInt(latestParts[1]) > Integer.parseInt(currentParts[1])) {
                        newer = true;
                    }
                } else if (Integer.parseInt(latestParts[0]) > Integer.parseInt(currentParts[0])) {
                    newer = true;
                }
            }
            return newer;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        String packageName = context.getPackageName();
        // A null or empty package name returns -1 instead of querying the PackageManager.
        if (isEmpty(packageName)) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Unlike getVersionName, a missing package surfaces here as an unchecked exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static String getVersionName(Context context) {
        String packageName = context.getPackageName();
        if (isEmpty(packageName)) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On a missing package the fixed literal "1.0.1" is returned, not null.
            return "1.0.1";
        }
    }

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    // Returns the first address, IPv4 or IPv6, that is neither loopback nor
                    // link-local, in interface enumeration order. If none exists the loop ends and
                    // null is returned.
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        Log.i("MYIP", address.getHostAddress());
                        return address.getHostAddress();
                    }
                }
            }
            return null;
        } catch (SocketException e) {
            Log.e("SocketException: ", e.toString());
            // A SocketException yields a fixed literal address string instead of null.
            return "192.0.0.1";
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.equals("");
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Requires both a connected and an available active network. A missing service, or any
            // other exception, yields false.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return activeNetworkInfo.isAvailable();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isResolvable(Context context, String appPackage) {
        // Null or empty package names are rejected before asking Navigator for a launch intent.
        if (isEmpty(appPackage)) {
            return false;
        }
        return Navigator.getLaunchIntent(context, appPackage) != null;
    }

    // Reads the store page's "Current Version" entry and compares it with the installed version.
    public static boolean isUpdateAvailable(Activity activity) {
        try {
            String packageName = activity.getPackageName();
            // Reads the installed versionName first; a lookup failure is caught below and returns
            // false.
            String installedVersion = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            String latestVersion = "1.0.0";
            // Blocking network fetch with a 30-second timeout, so it must not run on the main
            // thread. The user agent and referrer are set explicitly on the request.
            Element document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName + "&hl=zh_TW&gl=US").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
            if (document != null) {
                for (Element element : document.getElementsContainingOwnText("Current Version")) {
                    if (element.siblingElements() != null) {
                        Iterator<Element> it = element.siblingElements().iterator();
                        while (it.hasNext()) {
                            // Each sibling overwrites latestVersion, so the last sibling of the
                            // last matching element wins. With no match, "1.0.0" remains.
                            latestVersion = it.next().text();
                        }
                    }
                }
            }
            // A scraped text that is not three dotted integers makes isNewerVersion return false.
            return isNewerVersion(installedVersion, latestVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        // At most 200 running services are inspected, so a service beyond that count is not found.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(200);
        if (runningServices.size() <= 0) {
            return false;
        }
        Iterator<ActivityManager.RunningServiceInfo> it = runningServices.iterator();
        while (it.hasNext()) {
            // Exact, case-sensitive comparison against the full class name.
            if (it.next().service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    public static void openUrl(Context context, String appPackage) {
        // Silently does nothing when no launch intent exists; otherwise starts the intent that
        // Navigator returns for the package.
        if (!isResolvable(context, appPackage)) {
            return;
        }
        context.startActivity(Navigator.getLaunchIntent(context, appPackage));
    }
}
