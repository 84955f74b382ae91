/*
 * Outcome codes of a config update, returned by the request and passed to UpdateListener
 * callbacks.
 */
package com.ads.control.adController;

public enum ControllerCodes {
    INITFAILED,
    DIFFTIMEERROR,
    UPDATESUCCESS,
    UPDATEFAILED,
}
