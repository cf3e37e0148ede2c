/*
 * Serializable data holder linking one advice entry, by number and name, to a patient, a doctor
 * and a consultation, each referenced by number.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.io.Serializable;

public class PatAdvice implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every numeric reference is a boxed Integer, so an unset value reads as null and unboxing it
	 * throws NullPointerException.
	 */
	private Integer patAdviceNo;
	private Integer patientNo;
	private Integer doctorNo;
	private Integer consultNo;
	private Integer adviceNo;
	private String adviceName;

	public Integer getPatAdviceNo() {
		return patAdviceNo;
	}

	public void setPatAdviceNo(Integer patAdviceNo) {
		this.patAdviceNo = patAdviceNo;
	}

	public Integer getPatientNo() {
		return patientNo;
	}

	public void setPatientNo(Integer patientNo) {
		this.patientNo = patientNo;
	}

	public Integer getDoctorNo() {
		return doctorNo;
	}

	public void setDoctorNo(Integer doctorNo) {
		this.doctorNo = doctorNo;
	}

	public Integer getConsultNo() {
		return consultNo;
	}

	public void setConsultNo(Integer consultNo) {
		this.consultNo = consultNo;
	}

	public Integer getAdviceNo() {
		return adviceNo;
	}

	public void setAdviceNo(Integer adviceNo) {
		this.adviceNo = adviceNo;
	}

	public String getAdviceName() {
		return adviceName;
	}

	public void setAdviceName(String adviceName) {
		this.adviceName = adviceName;
	}

	/**
	 * Static accessor for the fixed serialVersionUID of 1; it reads the constant and needs no
	 * instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
