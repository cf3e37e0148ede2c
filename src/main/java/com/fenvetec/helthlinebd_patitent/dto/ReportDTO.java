/*
 * Holds a test's name, the instruction for the patient and its uploaded scans, each scan a
 * PatInvstScan carrying one image link; all three fields are read-only and may be null.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.util.List;

/**
 * A consultation's test and the files uploaded for it.
 */
public class ReportDTO {
    private String testName;
    private String patInstruction;
    private List<PatInvstScan> reportImageLinkList;

    public String getTestName() {
        return testName;
    }

    public String getPatInstruction() {
        return patInstruction;
    }

    public List<PatInvstScan> getReportImageLinkList() {
        return reportImageLinkList;
    }
}
