/*
 * Serializable data holder for an OTP record: its number, the mobile number, the code, a type
 * label, request and expiry times, and a verification flag, each with a plain getter and setter.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.io.Serializable;

public class OTP implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer otpNo;
	private String mobileNo;
	/**
	 * otpNumber is an Integer, so a code with leading zeros loses them when stored here.
	 */
	private Integer otpNumber;
	private String otpType;
    private String requestTime;
	/**
	 * requestTime and expiredTime are strings; nothing here compares them or tests for expiry.
	 */
	private String expiredTime;
	/**
	 * isVerified is an Integer, not a boolean; no values are defined for it here, and it may be
	 * null.
	 */
	private Integer isVerified;

	public Integer getOtpNo() {
		return otpNo;
	}

	public void setOtpNo(Integer otpNo) {
		this.otpNo = otpNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public Integer getOtpNumber() {
		return otpNumber;
	}

	public void setOtpNumber(Integer otpNumber) {
		this.otpNumber = otpNumber;
	}

	public String getOtpType() {
		return otpType;
	}

	public void setOtpType(String otpType) {
		this.otpType = otpType;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public String getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}

	public Integer getIsVerified() {
		return isVerified;
	}

	public void setIsVerified(Integer isVerified) {
		this.isVerified = isVerified;
	}
}
