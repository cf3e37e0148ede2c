/*
 * Plain data holder for a user account and its linked Patient record. userNo, userEmail and
 * userType have getters only, userPass and patient have setters only, and mobileNo alone has both.
 */
package com.fenvetec.helthlinebd_patitent.dto;

public class AuthUser {
    private Integer userNo;
    private String mobileNo;
    private String userEmail;
    private String userType;
    private String userPass;
    private Patient patient;

    public Integer getUserNo() {
        return userNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }
}
