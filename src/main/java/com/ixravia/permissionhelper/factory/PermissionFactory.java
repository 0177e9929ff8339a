/*
 * Creates permission builders bound to whichever of an Activity or a Fragment was passed to the
 * constructor. Both build overloads check the activity first and fall back to the fragment.
 */
package com.ixravia.permissionhelper.factory;

import android.app.Activity;
import android.app.Fragment;

import com.ixravia.permissionhelper.helper.PermissionHelper;

public class PermissionFactory {

    private Activity activity;
    private Fragment fragment;

    public PermissionFactory(Activity activity) {
        this.activity = activity;
    }

    public PermissionFactory(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A call with exactly one string resolves to this overload, which wraps the permission in a
     * one-element array.
     */
    public PermissionHelper.PermissionBuilder build(String permission) {
        if (this.activity != null)
            return new PermissionHelper.PermissionBuilder(activity, new String[]{permission});

        return new PermissionHelper.PermissionBuilder(fragment, new String[]{permission});
    }

    public PermissionHelper.PermissionBuilder build(String... permissions) {
        if(this.activity != null)
            return new PermissionHelper.PermissionBuilder(activity, permissions);

        return new PermissionHelper.PermissionBuilder(fragment, permissions);
    }
}
