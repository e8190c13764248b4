package com.parse;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

/**
 * Stand-in for the Parse SDK's push. Parse's push server can't be had here: sending accepts a
 * push once Parse is initialized and the push has data, and refuses it otherwise.
 */
public class ParsePush {

	private static final int REFUSED = 1;

	private ArrayList<String> channels = new ArrayList<String>();
	private long expirationTime;
	private long expirationTimeInterval;
	private JSONObject data;

	public void setChannels(Collection<String> channels) {
		this.channels = new ArrayList<String>(channels);
	}

	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}

	public void setExpirationTimeInterval(long expirationTimeInterval) {
		this.expirationTimeInterval = expirationTimeInterval;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public void sendInBackground(SendCallback callback) {
		ParseException error = null;
		if (!Parse.isInitialized())
			error = new ParseException(REFUSED, "Parse is not initialized: call Parse.initialize first.");
		else if (data == null)
			error = new ParseException(REFUSED, "The push has no data to send.");
		// Calls back synchronously here; Parse calls back after a background send.
		callback.done(error);
	}
}
