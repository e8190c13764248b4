/*
 * Schedules local notifications through AlarmManager, clears them through NotificationManager, and
 * declares the native callbacks that subclasses use to report push and local events to native
 * code. init must run before the other methods, because it creates the list of scheduled intents
 * and looks up both system services that the send and cancel methods use. The PendingIntent of
 * each sent notification is kept, so that cancelAllLocalNotifications can cancel its alarm later.
 * The cancel methods do nothing unless the native service pointer is valid.
 */
package android.com.ideateca.service.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.ideateca.core.util.Service;

import java.util.ArrayList;
import java.util.Map;

public abstract class AndroidNotificationService extends Service implements
		LocalNotificationService, PushNotificationService {

	protected NotificationManager notificationManager;
	protected AlarmManager alarmManager;
	/**
	 * Holds every PendingIntent that sendLocalNotification handed to AlarmManager;
	 * cancelAllLocalNotifications cancels only these alarms.
	 */
	private ArrayList<PendingIntent> pendingIntents;

	public AndroidNotificationService(Activity activity,
			Map<String, Object> properties) {
		super(activity, properties);
	}

	public void init(long nativeServicePtr) {
		super.init(nativeServicePtr);
		pendingIntents = new ArrayList<PendingIntent>();
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		alarmManager = (AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE);
	}

	// LocalNotificationService
	public LocalNotification createLocalNotification() {
		return new LocalNotification(activity);
	}

	public void sendLocalNotification(LocalNotification localNotification) {
		// Builds the intent and stores it on the notification; cancelLocalNotification builds an
		// equal one to cancel the same alarm.
		PendingIntent pending = localNotification.makeNotificationPendingIntent();
		pendingIntents.add(pending);
		// RTC_WAKEUP fires at a wall-clock time in milliseconds and wakes the device. A
		// LocalNotification's schedule time defaults to its creation time, so one sent without
		// setScheduleTime fires at once.
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				localNotification.getScheduleTime(), pending);
	}

	public void cancelLocalNotification(LocalNotification localNotification) {
		if (hasValidNativeServicePtr()) {
			notificationManager.cancel(localNotification.getId());
			// Builds the same intent as sendLocalNotification did for this id, so the alarm is
			// found even when this object was never sent.
			alarmManager.cancel(localNotification.makeNotificationPendingIntent());
		}
	}

	public void cancelAllLocalNotifications() {
		if (hasValidNativeServicePtr()) {
			// This removes notifications already shown; the loop below stops the alarms that have
			// not fired yet.
			notificationManager.cancelAll();
			for (PendingIntent pi : pendingIntents) {
				alarmManager.cancel(pi);
			}
		}
	}

	/**
	 * These static native methods pass events to the native service at nativeServicePtr;
	 * subclasses call them from their callbacks.
	 */
	public static native void nativePushNotificationDeliveryError(
			long nativeServicePtr, int notificationId, String errorMessage);

	public static native void nativePushNotificationSuccessfullyDelivered(
			long nativeServicePtr, int notificationId);

	public static native void nativePushNotificationReceived(
			long nativeServicePtr, Map<String, Object> userData);

	public static native void nativePushServiceRegistered(
			long nativeServicePtr, String pushServiceToken);

	public static native void nativePushServiceUnregistered(
			long nativeServicePtr);

	public static native void nativeLocalNotificationReceived(long nativeServicePtr, Map<String, Object> userData);
	
	public static native void nativePushServiceFailedToRegister(
			long nativeServicePtr, String errorMessage);
}
