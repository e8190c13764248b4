package com.parse;

/**
 * Stand-in for the Parse SDK's error: a code and a message.
 */
public class ParseException extends Exception {

	private final int code;

	public ParseException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
