package com.fenvetec.helthlinebd_patitent.customview.searchspinner.inter;

import android.view.View;

/**
 * This interface allow us to implement 2 methods, this methods are executed when the selected item in spinner or nothing is selected in spinner
 */

public interface ISpinnerSelectedView {
    /**
     * This method is executed when an item was selected on the spinner, from this method we must provide the customized view as spinner current value
     * @param position The index position in the list of the element to take
     * @return The view that is shown in the spinner as current value
     */
    View getSelectedView(int position);

    /**
     * This method is called from spinner when the list is close and there isn't a selected item, here we must provide the view that is shown as no selected yet
     * @return The view that indicate that no item has been selected on the spinner
     */
    View getNoSelectionView();
}
