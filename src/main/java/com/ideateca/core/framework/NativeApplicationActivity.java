/*
 * Registers the activity with the NativeApplication singleton when it is created and forwards each
 * new intent and activity result to every registered service. A new intent answers no request, so
 * it goes on with request code 0 and RESULT_OK.
 */
package com.ideateca.core.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's activity: it becomes NativeApplication's activity and hands its intents on.
 */
public class NativeApplicationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NativeApplication.getInstance().setActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		NativeApplication.getInstance().handleContent(0, Activity.RESULT_OK, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		NativeApplication.getInstance().handleContent(requestCode, resultCode, data);
	}
}
