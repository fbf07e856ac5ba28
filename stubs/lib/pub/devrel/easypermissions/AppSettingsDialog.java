// Stand-in for pub.devrel.easypermissions.AppSettingsDialog (support-library 1.x/2.x API), which
// no registry serves: a plain dialog whose positive button opens this app's settings screen.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    private static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object host;
    private String rationale;
    /**
     * These labels are fixed here, while the library's build() falls back to the platform OK and
     * Cancel texts.
     */
    private String positiveButton = "确定";
    private String negativeButton = "取消";

    private AppSettingsDialog(Object host) {
        this.host = host;
    }

    public void show() {
        Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // An unset rationale leaves the message empty here, while the library shows its default
        // ask-again text and a default title.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(positiveButton, (dialog, which) -> {
                    if (host instanceof Fragment) {
                        ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    } else {
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }

    public static class Builder {

        private final AppSettingsDialog dialog;

        public Builder(Activity activity) {
            dialog = new AppSettingsDialog(activity);
        }

        public Builder(Fragment fragment) {
            dialog = new AppSettingsDialog(fragment);
        }

        public Builder setRationale(String rationale) {
            dialog.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            dialog.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            dialog.negativeButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return dialog;
        }
    }
}
