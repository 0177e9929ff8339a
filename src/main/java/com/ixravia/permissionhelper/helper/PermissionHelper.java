/*
 * Offers a static check of granted permissions and a builder that runs one runtime-permission
 * request. request either reports success at once or asks the host Activity or Fragment. The host
 * must then pass its result arguments to the same builder, which matches the request code and
 * calls the grant, deny or dismissed action.
 */
package com.ixravia.permissionhelper.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixravia.permissionhelper.action.OnDenyAction;
import com.ixravia.permissionhelper.action.OnGrantAction;
import com.ixravia.permissionhelper.action.OnRationaleDismissedAction;
import com.ixravia.permissionhelper.factory.PermissionFactory;

/**
 * Runtime permissions: PermissionHelper.with(activity).build(permissions).onPermissionsGranted(..)
 * .onPermissionsDenied(..).request(code), and the activity forwards onRequestPermissionsResult.
 */
public class PermissionHelper {

    public static PermissionFactory with(Activity activity) {
        return new PermissionFactory(activity);
    }

    public static PermissionFactory with(Fragment fragment) {
        return new PermissionFactory(fragment);
    }

    /**
     * True when every permission is granted.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // Before API 23 permissions are granted at install, so this returns true. As a result,
        // request below reaches requestPermissions only on API 23 and above, where those methods
        // exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty permissions array skips the loop and yields true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * One permission request and its callbacks.
     */
    public static class PermissionBuilder {

        /**
         * Exactly one of activity and fragment is non-null, set by whichever constructor was used;
         * every host lookup relies on that.
         */
        private final Activity activity;
        private final Fragment fragment;
        private final String[] permissions;
        private OnGrantAction grantAction;
        private OnDenyAction denyAction;
        private OnRationaleDismissedAction rationaleDismissedAction;
        /**
         * Remembered by request so that onRequestPermissionsResult can ignore results belonging to
         * other requests.
         */
        private int requestCode;

        public PermissionBuilder(Activity activity, String[] permissions) {
            this.activity = activity;
            this.fragment = null;
            this.permissions = permissions;
        }

        public PermissionBuilder(Fragment fragment, String[] permissions) {
            this.activity = null;
            this.fragment = fragment;
            this.permissions = permissions;
        }

        public PermissionBuilder onPermissionsGranted(OnGrantAction action) {
            this.grantAction = action;
            return this;
        }

        public PermissionBuilder onPermissionsDenied(OnDenyAction action) {
            this.denyAction = action;
            return this;
        }

        public PermissionBuilder onRationaleDismissed(OnRationaleDismissedAction action) {
            this.rationaleDismissedAction = action;
            return this;
        }

        /**
         * Grants at once when everything is already granted; else asks the user.
         */
        public PermissionBuilder request(int requestCode) {
            this.requestCode = requestCode;
            // The fragment must be attached here, since its getActivity() supplies the Context for
            // the check.
            Activity host = activity != null ? activity : fragment.getActivity();
            if (checkPermissions(host, permissions)) {
                // The already-granted path calls back at once and asks nothing, so no result will
                // arrive for this code.
                if (grantAction != null) {
                    grantAction.call(requestCode);
                }
            } else if (activity != null) {
                activity.requestPermissions(permissions, requestCode);
            } else {
                fragment.requestPermissions(permissions, requestCode);
            }
            return this;
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != this.requestCode) {
                return;
            }
            if (grantResults.length == 0) {
                // the request was interrupted before the user answered
                if (rationaleDismissedAction != null) {
                    rationaleDismissedAction.call();
                }
                return;
            }
            // Stops at the first denied entry. With results [granted, denied, denied], the deny
            // action runs once, for permissions[1], and the grant action does not run.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (denyAction != null) {
                        Activity host = activity != null ? activity : fragment.getActivity();
                        // The rationale flag is asked for that first denied permission only.
                        denyAction.call(requestCode, host.shouldShowRequestPermissionRationale(permissions[i]));
                    }
                    return;
                }
            }
            // Reached only when every result is granted.
            if (grantAction != null) {
                grantAction.call(requestCode);
            }
        }
    }
}
