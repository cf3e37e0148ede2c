package com.fenvetec.helthlinebd_patitent.dto;

/**
 * One file uploaded for a consultation's tests.
 */
public class PatInvstScan {
    private String imageLink;

    public String getImageLink() {
        return imageLink;
    }
}
