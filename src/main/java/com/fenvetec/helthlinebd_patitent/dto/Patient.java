/*
 * Holds a patient's number, name, default id, date of birth, sex code and mobile number. Getters
 * exist for the number, name and default id, and setters for the name, date of birth, sex code and
 * mobile number.
 */
package com.fenvetec.helthlinebd_patitent.dto;

public class Patient {
    private Integer patientNo;
    private String patientName;
    private Integer defaultId;
    private String dob;
    private Integer sexNo;
    private String mobileNo;

    public Integer getPatientNo() {
        return patientNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getDefaultId() {
        return defaultId;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setSexNo(Integer sexNo) {
        this.sexNo = sexNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * The patient spinners show the name.
     */
    @Override
    public String toString() {
        // Null when no name has been set.
        return patientName;
    }

}
