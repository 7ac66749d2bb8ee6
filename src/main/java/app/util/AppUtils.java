/*
 * Static helpers with no state: a connectivity check, a check and a request for one fixed set of
 * four permissions, and a package lookup. They also start an activity with a string extra, show a
 * toast, and build a path under external storage. Callers call requestPermissions when
 * hasPermissions returns false, and check isNetworkAvailable before sending a request.
 * isNetworkAvailable, openActivity and showToast catch and print exceptions instead of throwing
 * them.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class AppUtils {

    /**
     * Returns true only if mobile or Wi-Fi is connected and an active connected
     * network exists. Any exception, such as a null context, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A device without one of the two radios has no NetworkInfo for it.
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) && activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasPermissions(Context context) {
        // True only when all four are granted; requestPermissions asks for the same four, so a
        // single denial keeps this false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean isPackageInstalled(Context context,String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 asks for no extra details; a missing package throws NameNotFoundException,
            // which gives false.
            pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    public static void openActivity(Context context, Class targetClass, String api) {
        try {
            // The string travels under the extra key "list_video"; a null context starts nothing.
            if (context != null) context.startActivity(new Intent(context, targetClass).putExtra("list_video",api));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(Activity activity) {
        // Request code 200 is how the activity's permission result callback recognizes this
        // request.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 200);
    }

    public static void showToast(Context context, String message) {
        try {
            // A null context, as from a detached fragment's getContext(), shows nothing.
            if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getVideoFile(String fileName) {
        // For example, fileName "a.mp4" gives the external storage root, then the folder "Funny
        // Video for Whatsapp", then "a.mp4".
        File videoFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Funny Video for Whatsapp" + File.separator + fileName);
        videoFile.exists();
        // The File is returned whether or not it exists, so callers must test it themselves.
        return videoFile;
    }
}
