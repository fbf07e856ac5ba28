// Stand-in for pub.devrel.easypermissions.EasyPermissions (support-library 1.x/2.x API), which no
// registry serves: permissions are checked and requested through the support library.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * The library returns true at once below Android 6.0 (API 23), while this stub asks
     * ContextCompat on every version.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Already granted permissions are reported at once; otherwise the rationale is shown first
     * when the system says so, then the system request is made.
     */
    public static void requestPermissions(PermissionRequest request) {
        Context context = request.host instanceof Fragment ? ((Fragment) request.host).getActivity() : (Activity) request.host;
        if (hasPermissions(context, request.perms)) {
            onRequestPermissionsResult(request.requestCode, request.perms, new int[request.perms.length], request.host);
            return;
        }
        boolean rationale = false;
        for (String perm : request.perms) {
            rationale |= showRationale(request.host, perm);
        }
        if (!rationale) {
            request(request);
            return;
        }
        int[] denied = new int[request.perms.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The library shows the rationale in a dialog fragment, while this plain AlertDialog is
        // not recreated after a configuration change such as rotation.
        new AlertDialog.Builder(context)
                .setMessage(request.rationale)
                .setCancelable(false)
                .setPositiveButton(request.positiveButtonText, (dialog, which) -> request(request))
                .setNegativeButton(request.negativeButtonText, (dialog, which) ->
                        onRequestPermissionsResult(request.requestCode, request.perms, denied, request.host))
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /**
     * A denied permission the system no longer explains was denied with "don't ask again".
     */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        return permanentlyDenied(host, perms);
    }

    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> perms) {
        return permanentlyDenied(host, perms);
    }

    private static boolean permanentlyDenied(Object host, List<String> perms) {
        for (String perm : perms) {
            if (!showRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static boolean showRationale(Object host, String perm) {
        return host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
                : ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
    }

    private static void request(PermissionRequest request) {
        if (request.host instanceof Fragment) {
            ((Fragment) request.host).requestPermissions(request.perms, request.requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) request.host, request.perms, request.requestCode);
        }
    }
}
