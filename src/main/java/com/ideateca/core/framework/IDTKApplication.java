/*
 * Copies the application's manifest meta-data into an options map and creates one listener for
 * each class named in the comma-separated ApplicationEventListeners entry. Only after all
 * listeners are built does it hand each one the application and the options. onTerminate notifies
 * the same listeners before the superclass runs. A class that cannot be loaded, built or cast is
 * printed and skipped, so the other listeners still run.
 */
package com.ideateca.core.framework;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's application. Its options are the manifest's application meta-data; the
 * "ApplicationEventListeners" entry names, comma separated, the listener classes to create.
 */
public class IDTKApplication extends Application {

	public interface ApplicationEventListener {

		public void onAppCreated(Application application, HashMap<String, Object> options);

		public void onAppDestroyed();
	}

	private static final String LISTENERS = "ApplicationEventListeners";

	private ArrayList<ApplicationEventListener> listeners = new ArrayList<ApplicationEventListener>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Stays empty when the package has no meta-data or the lookup fails, and then no listener
		// is created.
		HashMap<String, Object> options = new HashMap<String, Object>();
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				for (String key : metaData.keySet()) {
					options.put(key, metaData.get(key));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (options.get(LISTENERS) != null) {
			// The meta-data value may be of any type, so toString is used; "a.B, c.D" splits and
			// trims to "a.B" and "c.D".
			for (String className : options.get(LISTENERS).toString().split(",")) {
				try {
					listeners.add((ApplicationEventListener) Class.forName(className.trim())
							.getDeclaredConstructor().newInstance());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		for (ApplicationEventListener listener : listeners) {
			listener.onAppCreated(this, options);
		}
	}

	@Override
	public void onTerminate() {
		for (ApplicationEventListener listener : listeners) {
			listener.onAppDestroyed();
		}
		super.onTerminate();
	}
}
