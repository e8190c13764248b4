package com.parse;

/**
 * Stand-in for the Parse SDK's error. Callers read only its message, so the code is not kept.
 */
public class ParseException extends Exception {

	public ParseException(int code, String message) {
		super(message);
	}
}
