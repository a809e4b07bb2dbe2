package com.mivaro.mobile.overseasbuy.utils;

import android.app.Dialog;
import android.os.Bundle;

/**
 * special interface for displaing critical information somewhere(eg. the right upper corner of the dialog) <br/>
 */
public interface IDialogAccessor {
    /**
     * get the bundle to retrieve from dialog to application
     */
    Bundle getBundle();

    /**
     * the dialog object has been create, this is your last change to update the dialog's views
     */
    void prepare(final Dialog dialog);

    /**
     * update the necessary information for dialog, called by onStart()
     */
    void updateDialogInfos();

    /**
     * optional method for the child dialog to store other dialog infomations<br/>
     * notice: only the primitive types supported
     */
    void saveState(Bundle on, int useless);

    /**
     * optional method for the child dialog to store other dialog infomations<br/>
     * notice: only the primitive types supported
     */
    void restoreState(Bundle in, int useless);

    /**
     * used as onCreateDialog() method
     */
    Dialog create();
}
