/*
 * Generic response holder pairing a text message with either one payload of type T or a list of T;
 * it has only getters and setters, so any field may be null.
 */
package com.fenvetec.helthlinebd_patitent.dto;

import java.util.List;

public class ApiResponse<T> {

    private String message;
	
	private T objResponse;
	
	private List<T> listResponse;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getObjResponse() {
		return objResponse;
	}

	public void setObjResponse(T objResponse) {
		this.objResponse = objResponse;
	}

	public List<T> getListResponse() {
		return listResponse;
	}

	public void setListResponse(List<T> listResponse) {
		this.listResponse = listResponse;
	}
	
}
