package com.ixravia.permissionhelper.action;

/**
 * Called when a requested permission is denied; showRationale tells whether the app may still
 * explain why it needs it.
 */
public interface OnDenyAction {

    void call(int requestCode, boolean showRationale);
}
