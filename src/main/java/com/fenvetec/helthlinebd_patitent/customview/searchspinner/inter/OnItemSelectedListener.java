package com.fenvetec.helthlinebd_patitent.customview.searchspinner.inter;

import android.view.View;

/**
 * This listener allow to select a specific item in the dropdown popup list when this a selection progress one of the methods from this listener are called
 */

public interface OnItemSelectedListener {
    /**
     * This method is called when a selection in the item list popup was carry
     * @param view The view that was generate in the getView() of the SpinnerAdapter class
     * @param position The position of the selected element of the list
     * @param id The unique id related with the selected element
     */
    public void onItemSelected(View view, int position, long id);

    /**
     * This method is called when no selection in the element list popup was carry
     */
    public void onNothingSelected();
}
