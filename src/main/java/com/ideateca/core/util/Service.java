package com.ideateca.core.util;

import android.app.Activity;
import android.content.Intent;

import com.ideateca.core.framework.NativeApplication;

import java.util.Map;

/**
 * Base of the services that the native engine creates and drives through its native pointer.
 */
public abstract class Service {

	protected Activity activity;
	protected Map<String, Object> properties;
	protected long nativeServicePtr;

	public Service(Activity activity, Map<String, Object> properties) {
		this.activity = activity;
		this.properties = properties;
	}

	/**
	 * Keeps the native pointer and registers the service, so the intents that reach the activity
	 * are handed to it.
	 */
	public void init(long nativeServicePtr) {
		this.nativeServicePtr = nativeServicePtr;
		// Each call registers again, so a service initialized twice gets every intent twice.
		NativeApplication.getInstance().addService(this);
	}

	public abstract void end();

	public boolean hasValidNativeServicePtr() {
		// Zero is the only pointer counted as invalid.
		return nativeServicePtr != 0;
	}

	public boolean handleContent(int requestCode, int resultCode, Intent data) {
		// By default an intent is not handled.
		return false;
	}
}
