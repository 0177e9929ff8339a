package com.ixravia.permissionhelper.action;

/**
 * Called when every requested permission is granted.
 */
public interface OnGrantAction {

    void call(int requestCode);
}
