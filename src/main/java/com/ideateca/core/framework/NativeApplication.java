package com.ideateca.core.framework;

import android.app.Activity;
import android.content.Intent;

import com.ideateca.core.util.Service;

import java.util.ArrayList;

/**
 * The running game: its activity and the services that the engine has initialized.
 */
public class NativeApplication {

	/**
	 * One instance for the process. addService never removes a service, so every service stays
	 * registered for the process's whole life.
	 */
	private static final NativeApplication instance = new NativeApplication();

	private Activity activity;
	private ArrayList<Service> services = new ArrayList<Service>();

	public static NativeApplication getInstance() {
		return instance;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void addService(Service service) {
		services.add(service);
	}

	/**
	 * Hands an intent that reached the activity to every service.
	 */
	public void handleContent(int requestCode, int resultCode, Intent data) {
		// Every service sees every intent, and each handleContent result is ignored.
		for (Service service : services) {
			service.handleContent(requestCode, resultCode, data);
		}
	}
}
