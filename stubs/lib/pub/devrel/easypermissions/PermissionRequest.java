// Stand-in for pub.devrel.easypermissions.PermissionRequest (support-library 1.x/2.x API), which
// no registry serves: what EasyPermissions.requestPermissions asks for and the rationale it shows.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.support.v4.app.Fragment;

public final class PermissionRequest {

    final Object host;
    final int requestCode;
    final String[] perms;
    String rationale;
    /**
     * These labels are fixed, and the rationale stays null when unset, while the library's build()
     * fills in its default rationale and the platform OK and Cancel texts.
     */
    String positiveButtonText = "确定";
    String negativeButtonText = "取消";

    private PermissionRequest(Object host, int requestCode, String[] perms) {
        this.host = host;
        this.requestCode = requestCode;
        this.perms = perms;
    }

    public static final class Builder {

        private final PermissionRequest request;

        public Builder(Activity activity, int requestCode, String... perms) {
            request = new PermissionRequest(activity, requestCode, perms);
        }

        public Builder(Fragment fragment, int requestCode, String... perms) {
            request = new PermissionRequest(fragment, requestCode, perms);
        }

        public Builder setRationale(String rationale) {
            request.rationale = rationale;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            request.positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            request.negativeButtonText = text;
            return this;
        }

        public PermissionRequest build() {
            return request;
        }
    }
}
