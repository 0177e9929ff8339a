package com.ixravia.permissionhelper.action;

/**
 * Called when the permission request was dismissed without an answer.
 */
public interface OnRationaleDismissedAction {

    void call();
}
