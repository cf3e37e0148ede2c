/*
 * Data holder for one doctor's chamber: its identity and address, the weekdays it sits, several
 * appointment and payment settings kept as integers, and its lists of consult times and fees. Only
 * the name has a setter; the other fields are read-only here.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.util.List;

/**
 * sat to fri each hold that day's Calendar.DAY_OF_WEEK number when the chamber sits that day, else null.
 */
public class Chamber {
    private Integer chamberNo;
    private String chamberName;
    private String chamberAddress;
    /**
     * A day field is null on days the chamber does not sit, so callers must null-check before
     * unboxing it to an int.
     */
    private Integer sat;
    private Integer sun;
    private Integer mon;
    private Integer tue;
    private Integer wed;
    private Integer thu;
    private Integer fri;
    private Integer needApr;
    private Integer payExpiry;
    private Integer payMethod;
    private Integer aptPrfReq;
    private Integer aptPrfReqTime;
    private List<DrConsultTime> consultTimeList;
    private List<DrConsultFee> drConsultFeeList;

    public Integer getChamberNo() {
        return chamberNo;
    }

    public void setChamberName(String chamberName) {
        this.chamberName = chamberName;
    }

    public String getChamberAddress() {
        return chamberAddress;
    }

    public Integer getSat() {
        return sat;
    }

    public Integer getSun() {
        return sun;
    }

    public Integer getMon() {
        return mon;
    }

    public Integer getTue() {
        return tue;
    }

    public Integer getWed() {
        return wed;
    }

    public Integer getThu() {
        return thu;
    }

    public Integer getFri() {
        return fri;
    }

    public Integer getNeedApr() {
        return needApr;
    }

    public Integer getPayExpiry() {
        return payExpiry;
    }

    public Integer getPayMethod() {
        return payMethod;
    }

    public Integer getAptPrfReq() {
        return aptPrfReq;
    }

    public Integer getAptPrfReqTime() {
        return aptPrfReqTime;
    }

    public List<DrConsultTime> getConsultTimeList() {
        return consultTimeList;
    }

    public List<DrConsultFee> getDrConsultFeeList() {
        return drConsultFeeList;
    }

    /**
     * The chamber spinner shows the name.
     */
    @Override
    public String toString() {
        // Returns null when no name has been set.
        return chamberName;
    }

}
