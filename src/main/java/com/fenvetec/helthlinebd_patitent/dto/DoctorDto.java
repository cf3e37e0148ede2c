/*
 * Groups the doctors of one speciality under its name and number, with a getter and a setter for
 * each of the three fields.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.util.List;

/**
 * One speciality and its doctors.
 */
public class DoctorDto {
    private String speciality;
    private Integer speciallityNo;
    private List<Doctor> doctorList;

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public Integer getSpeciallityNo() {
        return speciallityNo;
    }

    public void setSpeciallityNo(Integer speciallityNo) {
        this.speciallityNo = speciallityNo;
    }

    public List<Doctor> getDoctorList() {
        return doctorList;
    }

    /**
     * The list is stored as given, not copied, so later changes through the caller's reference
     * show up here.
     */
    public void setDoctorList(List<Doctor> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * The speciality spinner shows the speciality.
     */
    @Override
    public String toString() {
        // Returns null when no speciality has been set.
        return speciality;
    }

}
