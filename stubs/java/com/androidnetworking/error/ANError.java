// Stand-in for Fast Android Networking's ANError: the HTTP status and body of a failed response, or code 0 when no response came.
package com.androidnetworking.error;

public class ANError extends Exception {
	private final int errorCode;
	private final String errorBody;

	public ANError(String message, int errorCode, String errorBody, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
		this.errorBody = errorBody;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorBody() {
		return errorBody;
	}
}
