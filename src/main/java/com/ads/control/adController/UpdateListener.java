/*
 * Receives a checkUpdate outcome, at most once per call, sometimes from the worker thread.
 */
package com.ads.control.adController;

public interface UpdateListener {

    void updateSuccess(ControllerCodes code);

    void updateFailed(ControllerCodes code);

}
