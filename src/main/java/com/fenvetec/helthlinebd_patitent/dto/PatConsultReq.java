/*
 * Data holder for a patient's consultation request: who asked and for which doctor, chamber and
 * department, the consult type and fee, timing and status fields, payment fields, entry and update
 * markers, and display names. Unlike DrConsultFee, DrConsultTime, OTP and PatAdvice, it does not
 * implement Serializable, so Java object serialization rejects it. Every method is a plain getter
 * or setter with no checks or conversions, so values, nulls included, are kept exactly as given.
 */
package com.fenvetec.helthlinebd_patitent.dto;

public class PatConsultReq {
	private Integer patAptReqNo;
	private Integer patientNo;
	private Integer doctorNo;
	/**
	 * consultDate and the other time fields (reqFrom, reqTo, enteredTimeStamp, updateTimeStamp,
	 * payDueTime, meetingTime) are strings that are never parsed here, so their format is whatever
	 * the caller supplies.
	 */
	private String consultDate;
	private Integer consultTypeNo;
	/**
	 * refConsultNo and refDoctorNo are held apart from patConsultNo and doctorNo, and nothing here
	 * requires either of them to be set.
	 */
	private Integer refConsultNo;
	private Integer chamberNo;
	private Integer refDoctorNo;
	private String reqFrom;
	private String reqTo;
	/**
	 * reqStatus, reqSource, consultMedia, reqType, payExpiry, isPaid and payMethod are coded
	 * Integers; this class defines no constants or ranges for them, and each may be null.
	 */
	private Integer reqStatus;
	private String reason;
	private Integer patConsultNo;
	private Integer reqSource;
	private Integer consultMedia;
	private Integer reqType;
	/**
	 * enterdBy and enteredTimeStamp, like updatedBy and updateTimeStamp, are set independently; no
	 * method fills one from the other or supplies the current time, so the caller must set both of
	 * each pair.
	 */
	private Integer enterdBy;
	private String enteredTimeStamp;
	private Integer updatedBy;
	private String updateTimeStamp;
	private String payDueTime;
	private Integer payExpiry;
	private Integer isPaid;
	private String meetingTime;
	/**
	 * doctorSpeciality, doctorName, consultTypeName and patientName hold display text next to the
	 * numeric keys; setting a number does not update its name, so the two can disagree.
	 */
	private String doctorSpeciality;
	private String doctorName;
	private String consultTypeName;
	/**
	 * consultFee is a Double stored as given; it is not worked out from consultTypeNo or from any
	 * fee record here.
	 */
	private Double consultFee;
	private String patientName;
    private Integer departmentNo;
    private Integer payMethod;


	public Integer getPatAptReqNo() {
		return patAptReqNo;
	}

	public void setPatAptReqNo(Integer patAptReqNo) {
		this.patAptReqNo = patAptReqNo;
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

	public String getConsultDate() {
		return consultDate;
	}

	public void setConsultDate(String consultDate) {
		this.consultDate = consultDate;
	}

	public Integer getConsultTypeNo() {
		return consultTypeNo;
	}

	public void setConsultTypeNo(Integer consultTypeNo) {
		this.consultTypeNo = consultTypeNo;
	}

	public Integer getRefConsultNo() {
		return refConsultNo;
	}

	public void setRefConsultNo(Integer refConsultNo) {
		this.refConsultNo = refConsultNo;
	}

	public Integer getChamberNo() {
		return chamberNo;
	}

	public void setChamberNo(Integer chamberNo) {
		this.chamberNo = chamberNo;
	}

	public Integer getRefDoctorNo() {
		return refDoctorNo;
	}

	public void setRefDoctorNo(Integer refDoctorNo) {
		this.refDoctorNo = refDoctorNo;
	}

	public String getReqFrom() {
		return reqFrom;
	}

	public void setReqFrom(String reqFrom) {
		this.reqFrom = reqFrom;
	}

	public String getReqTo() {
		return reqTo;
	}

	public void setReqTo(String reqTo) {
		this.reqTo = reqTo;
	}

	public Integer getReqStatus() {
		return reqStatus;
	}

	public void setReqStatus(Integer reqStatus) {
		this.reqStatus = reqStatus;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Integer getPatConsultNo() {
		return patConsultNo;
	}

	public void setPatConsultNo(Integer patConsultNo) {
		this.patConsultNo = patConsultNo;
	}

	public Integer getReqSource() {
		return reqSource;
	}

	public void setReqSource(Integer reqSource) {
		this.reqSource = reqSource;
	}

	public Integer getConsultMedia() {
		return consultMedia;
	}

	public void setConsultMedia(Integer consultMedia) {
		this.consultMedia = consultMedia;
	}

	public Integer getReqType() {
		return reqType;
	}

	public void setReqType(Integer reqType) {
		this.reqType = reqType;
	}

	public Integer getEnterdBy() {
		return enterdBy;
	}

	public void setEnterdBy(Integer enterdBy) {
		this.enterdBy = enterdBy;
	}

	public String getEnteredTimeStamp() {
		return enteredTimeStamp;
	}

	public void setEnteredTimeStamp(String enteredTimeStamp) {
		this.enteredTimeStamp = enteredTimeStamp;
	}

	public Integer getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(Integer updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getUpdateTimeStamp() {
		return updateTimeStamp;
	}

	public void setUpdateTimeStamp(String updateTimeStamp) {
		this.updateTimeStamp = updateTimeStamp;
	}
	
	public String getPayDueTime() {
		return payDueTime;
	}

	public void setPayDueTime(String payDueTime) {
		this.payDueTime = payDueTime;
	}

	public Integer getPayExpiry() {
		return payExpiry;
	}

	public void setPayExpiry(Integer payExpiry) {
		this.payExpiry = payExpiry;
	}

	public Integer getIsPaid() {
		return isPaid;
	}

	public void setIsPaid(Integer isPaid) {
		this.isPaid = isPaid;
	}

	public String getMeetingTime() {
		return meetingTime;
	}

	public void setMeetingTime(String meetingTime) {
		this.meetingTime = meetingTime;
	}

	public String getDoctorSpeciality() {
		return doctorSpeciality;
	}

	public void setDoctorSpeciality(String doctorSpeciality) {
		this.doctorSpeciality = doctorSpeciality;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getConsultTypeName() {
		return consultTypeName;
	}

	public void setConsultTypeName(String consultTypeName) {
		this.consultTypeName = consultTypeName;
	}

	public Double getConsultFee() {
		return consultFee;
	}

	public void setConsultFee(Double consultFee) {
		this.consultFee = consultFee;
	}
	
	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public Integer getDepartmentNo() {
		return departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(Integer payMethod) {
		this.payMethod = payMethod;
	}
}
