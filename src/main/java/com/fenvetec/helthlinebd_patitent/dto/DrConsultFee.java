/*
 * Serializable data holder tying a consult time number and a chamber number to a consult type and
 * its fee; each field is boxed and may be null.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.io.Serializable;

public class DrConsultFee implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private Integer consultTimeNo;
	private Integer chamberNo;
	private Integer consultType;
	/**
	 * consultFee is a Double, so amounts are binary floating point and a missing fee reads as
	 * null, not 0.0.
	 */
	private Double consultFee;

	public Integer getConsultTimeNo() {
		return consultTimeNo;
	}

	public void setConsultTimeNo(Integer consultTimeNo) {
		this.consultTimeNo = consultTimeNo;
	}

	public Integer getChamberNo() {
		return chamberNo;
	}

	public void setChamberNo(Integer chamberNo) {
		this.chamberNo = chamberNo;
	}

	public Integer getConsultType() {
		return consultType;
	}

	public void setConsultType(Integer consultType) {
		this.consultType = consultType;
	}

	public Double getConsultFee() {
		return consultFee;
	}

	public void setConsultFee(Double consultFee) {
		this.consultFee = consultFee;
	}
}
