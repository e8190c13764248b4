/*
 * Robolectric runs these static methods in place of AndroidNotificationService's native callbacks,
 * as the test's Config names them. Each method appends "pointer callback arguments" to one shared
 * list, and callsFor returns one pointer's entries with the pointer cut off. User-data maps are
 * copied into a TreeMap so their keys print in sorted order and the strings compare reliably.
 */
package com.calmetix.superegg;

import android.com.ideateca.service.notification.AndroidNotificationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the engine's side of the service's native callbacks: each call is recorded with
 * the native pointer it was made for.
 */
@Implements(AndroidNotificationService.class)
public class ShadowNativeCalls {

	/**
	 * Never cleared, so entries from every test pile up here, and tests tell theirs apart only by
	 * pointer.
	 */
	private static final List<String> calls = new ArrayList<String>();

	/** The calls made for one native pointer, each as "callback arguments". */
	static List<String> callsFor(long ptr) {
		List<String> found = new ArrayList<String>();
		for (String call : calls) {
			// The prefix includes the space, so pointer 1 does not match "12 ..." entries; for
			// pointer 3, "3 delivered 7" yields "delivered 7".
			if (call.startsWith(ptr + " "))
				found.add(call.substring(call.indexOf(' ') + 1));
		}
		return found;
	}

	private static void record(long ptr, String call) {
		calls.add(ptr + " " + call);
	}

	@Implementation
	protected static void nativePushNotificationDeliveryError(long ptr, int notificationId, String errorMessage) {
		record(ptr, "deliveryError " + notificationId + " " + errorMessage);
	}

	@Implementation
	protected static void nativePushNotificationSuccessfullyDelivered(long ptr, int notificationId) {
		record(ptr, "delivered " + notificationId);
	}

	@Implementation
	protected static void nativePushNotificationReceived(long ptr, Map<String, Object> userData) {
		record(ptr, "pushReceived " + new TreeMap<String, Object>(userData));
	}

	@Implementation
	protected static void nativePushServiceRegistered(long ptr, String pushServiceToken) {
		record(ptr, "registered " + pushServiceToken);
	}

	@Implementation
	protected static void nativePushServiceUnregistered(long ptr) {
		record(ptr, "unregistered");
	}

	@Implementation
	protected static void nativeLocalNotificationReceived(long ptr, Map<String, Object> userData) {
		record(ptr, "localReceived " + new TreeMap<String, Object>(userData));
	}

}
