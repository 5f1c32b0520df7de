/*
 * Receives a PermissionManager outcome: onGranted when the requested permissions are held,
 * otherwise onDenied.
 */
package com.evdelix.yyb_ysdk_evdelix_switch.manager;

public interface OnPermissionCallback {


    void onGranted();

    void onDenied();
}
