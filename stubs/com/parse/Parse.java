package com.parse;

import android.content.Context;

/**
 * Stand-in for the Parse SDK's entry point: Parse's servers can't be had here. It keeps the
 * application context and the keys; ParsePush sends only once they are set.
 */
public class Parse {

	static Context applicationContext;
	static String applicationId;
	static String clientKey;

	public static void initialize(Context context, String applicationId, String clientKey) {
		Parse.applicationContext = context.getApplicationContext();
		Parse.applicationId = applicationId;
		Parse.clientKey = clientKey;
	}

	static boolean isInitialized() {
		return applicationContext != null && applicationId != null && clientKey != null;
	}
}
