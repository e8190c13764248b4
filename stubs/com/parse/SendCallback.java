package com.parse;

/**
 * Stand-in for the Parse SDK's send callback: e is null when the push was sent.
 */
public interface SendCallback {

	public void done(ParseException e);
}
