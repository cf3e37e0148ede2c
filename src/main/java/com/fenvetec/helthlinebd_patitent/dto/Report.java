/*
 * Write-only holder for one report row: the doctor, report name, report date, upload date and
 * download link, all as strings, with setters and no getters.
 */
package com.fenvetec.helthlinebd_patitent.dto;

public class Report {
    private String doctorName;
    private String reportName;
    private String reportDate;
    private String uploadDate;
    private String downloadUrl;

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
