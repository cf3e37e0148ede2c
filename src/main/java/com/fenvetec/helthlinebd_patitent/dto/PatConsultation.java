/*
 * Data holder for one consultation: the doctor and patient, date and time, chamber and department,
 * payment and meeting details, and the tests attached to it. Some fields have only setters and
 * others only getters, so a value set here cannot always be read back through this class.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.util.List;

public class PatConsultation {
    private Integer patConsultNo;
    private Integer doctorNo;
    private String doctorName;
    private String doctorDegree;
    private String doctorSpeciality;
    private Integer patitentNo;
    private String patitentName;
    /**
     * consultDate and meetingTime are plain strings; this class does no parsing or format
     * checking.
     */
    private String consultDate;
    private Integer chamberNo;
    private Integer departmentNo;
    private String meetingTime;
    private Integer isPaid;
    private Integer consultMedia;
    private Integer consultTypeNo;
    private String consultTypeName;
    private Integer enteredBy;
    private Integer serialNo;
    private Integer payMethod;
    private String meetingID;
    private String meetingPW;
    /**
     * Each entry is a ReportDTO, one test with its uploaded files; the field is null until filled,
     * so callers check before iterating.
     */
    private List<ReportDTO> reports;

    /**
     * A boxed Integer; ReportUploadFragment sends it through String.valueOf as the patConsultNo
     * form field, which gives the text null when it is unset.
     */
    public Integer getPatConsultNo() {
        return patConsultNo;
    }

    public void setDoctorNo(Integer doctorNo) {
        this.doctorNo = doctorNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorDegree() {
        return doctorDegree;
    }

    public String getDoctorSpeciality() {
        return doctorSpeciality;
    }

    public void setPatitentNo(Integer patitentNo) {
        this.patitentNo = patitentNo;
    }

    public String getPatitentName() {
        return patitentName;
    }

    public void setPatitentName(String patitentName) {
        this.patitentName = patitentName;
    }

    public String getConsultDate() {
        return consultDate;
    }

    public void setConsultDate(String consultDate) {
        this.consultDate = consultDate;
    }

    public void setChamberNo(Integer chamberNo) {
        this.chamberNo = chamberNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }

    public void setConsultMedia(Integer consultMedia) {
        this.consultMedia = consultMedia;
    }

    public void setConsultTypeNo(Integer consultTypeNo) {
        this.consultTypeNo = consultTypeNo;
    }

    public String getConsultTypeName() {
        return consultTypeName;
    }

    public void setEnteredBy(Integer enteredBy) {
        this.enteredBy = enteredBy;
    }

    public Integer getSerialNo() {
        return serialNo;
    }

    public Integer getPayMethod() {
        return payMethod;
    }

    public String getMeetingID() {
        return meetingID;
    }

    public String getMeetingPW() {
        return meetingPW;
    }

    public List<ReportDTO> getReports() {
        return reports;
    }
}
