// Stand-in for the Nammu permission library: asks for runtime permissions and keeps each callback
// until the activity forwards the answer to onRequestPermissionsResult. Use on the main thread.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class Nammu {

    // Request codes must fit in 16 bits for fragment activities.
    private static final int FIRST_REQUEST_CODE = 0x4e00;
    private static final int REQUEST_CODE_COUNT = 0x100;

    private static final Map<Integer, PermissionCallback> callbacks = new HashMap<>();
    private static int nextRequest;

    private Nammu() {
    }

    /** Nothing to set up here: askForPermission asks through the given activity. */
    public static void init(Context context) {
    }

    /** Tells the callback at once when all permissions are held, else asks the user. */
    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            callback.permissionGranted();
            return;
        }
        int requestCode = FIRST_REQUEST_CODE + nextRequest;
        nextRequest = (nextRequest + 1) % REQUEST_CODE_COUNT;
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Granted only when every permission asked for was granted; other request codes are ignored. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
