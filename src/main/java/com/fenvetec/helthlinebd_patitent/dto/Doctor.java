/*
 * Plain data holder for a doctor: numeric identifiers, registration and degree text in plain and
 * BN-suffixed pairs, speciality, department and institute numbers with their names, and a nested
 * Chamber. Every accessor stores or returns its field as given, with no checks, so any field may
 * be null. The only behaviour is toString, which builds a display label from the doctor name and,
 * when set, the speciality name.
 */
package com.fenvetec.helthlinebd_patitent.dto;

public class Doctor {

    /**
     * Numeric fields are boxed Integers, so an unset value stays null rather than 0, and unboxing
     * one without a null check throws NullPointerException.
     */
    private Integer userNo;
    private String bmdcNoBn;
    private Integer specialityNo;
    private Integer currentChember;
    private Integer doctorNo;
    private String degreeBn;
    private String degreeOther;
    private String bmdcRegNo;
    private String degree;
    private String doctorName;
    private String degreeOtherBN;
    private String doctorNameBN;
    private Integer departmentNo;
    private Integer instituteNo;
    private Integer designationNo;
    private String specialityName;
    private String departmentName;
    private String instituteName;
    /**
     * The getter and setter hand the Chamber reference straight through, so a change made through
     * either side is seen by the other.
     */
    private Chamber chamber;



    public Integer getDoctorNo() {
        return doctorNo;
    }

    public void setDoctorNo(Integer doctorNo) {
        this.doctorNo = doctorNo;
    }

    public Integer getUserNo() {
        return userNo;
    }

    public void setUserNo(Integer userNo) {
        this.userNo = userNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getBmdcRegNo() {
        return bmdcRegNo;
    }

    public void setBmdcRegNo(String bmdcRegNo) {
        this.bmdcRegNo = bmdcRegNo;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public Integer getSpecialityNo() {
        return specialityNo;
    }

    public void setSpecialityNo(Integer specialityNo) {
        this.specialityNo = specialityNo;
    }

    public Integer getDesignationNo() {
        return designationNo;
    }

    public void setDesignationNo(Integer designationNo) {
        this.designationNo = designationNo;
    }

    public Integer getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public Integer getInstituteNo() {
        return instituteNo;
    }

    public void setInstituteNo(Integer instituteNo) {
        this.instituteNo = instituteNo;
    }

    /**
     * currentChember is a separate Integer from the chamber object, and nothing here keeps the two
     * in step.
     */
    public Integer getCurrentChember() {
        return currentChember;
    }

    public void setCurrentChember(Integer currentChember) {
        this.currentChember = currentChember;
    }

    public String getDoctorNameBN() {
        return doctorNameBN;
    }

    public void setDoctorNameBN(String doctorNameBN) {
        this.doctorNameBN = doctorNameBN;
    }

    public String getDegreeBn() {
        return degreeBn;
    }

    public void setDegreeBn(String degreeBn) {
        this.degreeBn = degreeBn;
    }

    public String getBmdcNoBn() {
        return bmdcNoBn;
    }

    public void setBmdcNoBn(String bmdcNoBn) {
        this.bmdcNoBn = bmdcNoBn;
    }

    public String getDegreeOther() {
        return degreeOther;
    }

    public void setDegreeOther(String degreeOther) {
        this.degreeOther = degreeOther;
    }

    public String getDegreeOtherBN() {
        return degreeOtherBN;
    }

    public void setDegreeOtherBN(String degreeOtherBN) {
        this.degreeOtherBN = degreeOtherBN;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public Chamber getChamber() {
        return chamber;
    }

    public void setChamber(Chamber chamber) {
        this.chamber = chamber;
    }

    /**
     * With doctorName "A" and specialityName "B" this returns "A(B)", with no space. Only null is
     * tested, so an empty speciality gives "A()", a null speciality returns doctorName alone, and
     * a null doctorName with "B" gives "null(B)".
     */
    @Override
    public String toString() {
        if(specialityName == null)
            return doctorName;

        else
            return doctorName + "("+specialityName+")";

    }
}
