package com.fenvetec.helthlinebd_patitent.customview.searchspinner.inter;

/**
 * This interface is used from the spinner methods that are trigger when spinner is shown or hidden
 */

public interface IStatusListener {
    /**
     * This method is called when the popup list of the spinner is going to be shown
     */
    void spinnerIsOpening();

    /**
     * This method is called when the popup list of the spinner is going to be hidden, ie when item selection is finished
     */

    void spinnerIsClosing();
}
