/*
 * Holds the name of one investigation in a Prescription's report list.
 */
package com.fenvetec.helthlinebd_patitent.dto;

public class PatInvestigation {
    private String testName;

    public String getTestName() {
        return testName;
    }
}
