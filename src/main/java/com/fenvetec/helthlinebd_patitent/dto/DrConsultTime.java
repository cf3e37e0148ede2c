/*
 * Serializable data holder for one consultation time slot: its own number, the chamber it belongs
 * to, a day number, and start and end times.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.io.Serializable;

public class DrConsultTime implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer consultTimeNo;
	private Integer chamberNo;
	/**
	 * visitStart and visitEnd are plain strings; nothing parses them or checks that the start
	 * comes before the end, so their format is whatever the setter receives.
	 */
	private String visitStart;
	private String visitEnd;
	private Integer consultDayNo;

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

	public String getVisitStart() {
		return visitStart;
	}

	public void setVisitStart(String visitStart) {
		this.visitStart = visitStart;
	}

	public String getVisitEnd() {
		return visitEnd;
	}

	public void setVisitEnd(String visitEnd) {
		this.visitEnd = visitEnd;
	}

	public Integer getConsultDayNo() {
		return consultDayNo;
	}

	public void setConsultDayNo(Integer consultDayNo) {
		this.consultDayNo = consultDayNo;
	}
}
