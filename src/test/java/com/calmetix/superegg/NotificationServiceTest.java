/*
 * Drives AndroidNotificationServiceParse as the engine would, under Robolectric. Each test builds
 * the activity, then creates a service with AppId and ClientKey properties and a fresh native
 * pointer. Local notifications are checked through the shadow alarm and notification managers,
 * push calls through the Parse library. Native callbacks are read back from ShadowNativeCalls,
 * filtered by that pointer.
 */
package com.calmetix.superegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.com.ideateca.service.notification.AndroidNotificationServiceParse;
import android.com.ideateca.service.notification.LocalNotification;
import android.com.ideateca.service.notification.PushNotification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The notification service as the engine uses it: created with the running activity and its
 * properties, and initialized with a native pointer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeCalls.class)
public class NotificationServiceTest {

	/**
	 * Static, so it keeps climbing from test to test; the first test gets 1, and no test gets 0,
	 * which hasValidNativeServicePtr treats as invalid.
	 */
	private static long lastPtr;

	private ActivityController<________Activity> controller;
	private ________Activity activity;
	private long ptr;

	@Before
	public void startGame() {
		// setup() takes the activity through create, start and resume, so it is the registered
		// activity before any service is made.
		controller = Robolectric.buildActivity(________Activity.class).setup();
		activity = controller.get();
		// Services of earlier tests stay registered with NativeApplication: each test has its own pointer.
		ptr = ++lastPtr;
	}

	private AndroidNotificationServiceParse service(long nativeServicePtr) {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("AppId", "test-app");
		properties.put("ClientKey", "test-key");
		AndroidNotificationServiceParse service = new AndroidNotificationServiceParse(activity, properties);
		// init registers the service with NativeApplication, which is how intents later given to
		// the activity reach it.
		service.init(nativeServicePtr);
		return service;
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Every notification carries user data {level=3}, which later shows up as the JSON
	 * {"level":"3"} in the tap intent and as "{level=3}" in the recorded callback.
	 */
	private LocalNotification send(AndroidNotificationServiceParse service, String message, String body,
			boolean sound, long time) {
		LocalNotification notification = service.createLocalNotification();
		notification.setMessage(message);
		notification.setContentBody(body);
		notification.setSoundEnabled(sound);
		notification.setScheduleTime(time);
		notification.setUserData(Collections.singletonMap("level", "3"));
		service.sendLocalNotification(notification);
		return notification;
	}

	private Notification fire(ScheduledAlarm alarm, int id) {
		alarms().fireAlarm(alarm);
		// Idling the main looper lets queued work from the fired alarm run before the posted
		// notification is looked up by the local notification's id.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notifications()).getNotification(id);
	}

	@Test
	public void sendingSchedulesAWakeUpAlarmAtTheScheduleTime() {
		AndroidNotificationServiceParse service = service(ptr);
		send(service, "first", "", false, 5000L);
		send(service, "second", "", false, 9000L);

		List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		assertEquals(2, scheduled.size());
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
		// The test expects the alarms listed in trigger order, with each trigger equal to the
		// schedule time given to send.
		assertEquals(5000L, scheduled.get(0).getTriggerAtMs());
		assertEquals(9000L, scheduled.get(1).getTriggerAtMs());
	}

	@Test
	public void cancellingRemovesTheAlarmAndTheShownNotification() {
		AndroidNotificationServiceParse service = service(ptr);
		LocalNotification shown = send(service, "shown", "", false, 1000L);
		send(service, "other", "", false, 2000L);
		// A notification that was never sent matches no alarm, so both alarms are still there.
		service.cancelLocalNotification(service.createLocalNotification());
		assertEquals(2, alarms().getScheduledAlarms().size());
		// Firing the 1000 ms alarm first posts the notification, so the cancel below must remove
		// both a shown notification and its alarm.
		fire(alarms().getScheduledAlarms().get(0), shown.getId());

		service.cancelLocalNotification(shown);
		assertNull(shadowOf(notifications()).getNotification(shown.getId()));
		// Only the 2000 ms alarm of "other" is left.
		assertEquals(2000L, alarms().getScheduledAlarms().get(0).getTriggerAtMs());
		assertEquals(1, alarms().getScheduledAlarms().size());

		service.cancelAllLocalNotifications();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void cancellingDoesNothingWithoutAValidNativePointer() {
		// Pointer 0 is invalid; sending still schedules, but neither cancel call removes the
		// alarm.
		AndroidNotificationServiceParse service = service(0);
		LocalNotification notification = send(service, "kept", "", false, 1000L);

		service.cancelLocalNotification(notification);
		service.cancelAllLocalNotifications();
		assertEquals(1, alarms().getScheduledAlarms().size());
	}

	@Test
	public void theFiredAlarmShowsTheNotification() {
		AndroidNotificationServiceParse service = service(ptr);
		LocalNotification loud = send(service, "message", "", true, 1000L);
		LocalNotification quiet = send(service, "message", "body", false, 2000L);

		Notification shown = fire(alarms().getScheduledAlarms().get(0), loud.getId());
		// sound true sets the DEFAULT_SOUND bit, and the tap intent targets the activity with the
		// local type and the user data as JSON.
		assertEquals("Super Egg", shadowOf(shown).getContentTitle().toString());
		assertEquals("message", shadowOf(shown).getContentText().toString());
		assertEquals(R.drawable.ic_launcher, shown.icon);
		assertEquals(Notification.DEFAULT_SOUND, shown.defaults & Notification.DEFAULT_SOUND);
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(________Activity.class.getName(), tap.getComponent().getClassName());
		assertEquals(LocalNotification.NOTIFICATION_TYPE_LOCAL, tap.getStringExtra(LocalNotification.NOTIFICATION_TYPE_ID));
		assertEquals("{\"level\":\"3\"}", tap.getStringExtra(LocalNotification.NOTIFICATION_PARAM_DATA));

		// The fired alarm is no longer listed, so index 0 is now quiet's 2000 ms alarm; its
		// non-empty body replaces the message as content text.
		shown = fire(alarms().getScheduledAlarms().get(0), quiet.getId());
		assertEquals("body", shadowOf(shown).getContentText().toString());
		assertEquals(0, shown.defaults & Notification.DEFAULT_SOUND);
	}

	@Test
	public void aTappedLocalNotificationReachesNativeCode() {
		AndroidNotificationServiceParse service = service(ptr);
		LocalNotification notification = send(service, "message", "", false, 1000L);
		Notification shown = fire(alarms().getScheduledAlarms().get(0), notification.getId());

		// The tap intent goes to the activity as a new intent and from there, through
		// NativeApplication, to the service, which reports the user data for this pointer.
		controller.newIntent(shadowOf(shown.contentIntent).getSavedIntent());
		assertEquals(Arrays.asList("localReceived {level=3}"), ShadowNativeCalls.callsFor(ptr));
	}

	@Test
	public void handleContentRefusesNullDataAndOtherTypes() {
		AndroidNotificationServiceParse service = service(ptr);
		// Carries valid data but the push type, so it must be refused just like a null intent,
		// with no native call.
		Intent other = new Intent().putExtra(LocalNotification.NOTIFICATION_TYPE_ID, PushNotification.NOTIFICATION_TYPE_PUSH)
				.putExtra(LocalNotification.NOTIFICATION_PARAM_DATA, "{\"level\":\"3\"}");

		assertFalse(service.handleContent(0, 0, null));
		assertFalse(service.handleContent(0, 0, other));
		assertTrue(ShadowNativeCalls.callsFor(ptr).isEmpty());
	}

	@Test
	public void registrationIsReportedToNativeCode() {
		AndroidNotificationServiceParse service = service(ptr);
		service.registerForPushNotifications();
		service.unregisterForPushNotifications();

		// The registration token reported is the AppId property.
		assertEquals(Arrays.asList("registered test-app", "unregistered"), ShadowNativeCalls.callsFor(ptr));
	}

	@Test
	public void channelsAreSubscribedOnlyWhenRegisteredAndValid() {
		AndroidNotificationServiceParse service = service(ptr);
		// Ignored before registration.
		service.subscribe("early");
		assertEquals(0, service.getSubscribedChannels().length);

		service.registerForPushNotifications();
		service.subscribe("news");
		service.subscribe("level_2-scores");
		// Subscriptions form a set, so "early" is stored once and then removed.
		service.subscribe("early");
		service.unsubscribe("early");
		assertEquals(new HashSet<String>(Arrays.asList("news", "level_2-scores")),
				new HashSet<String>(Arrays.asList(service.getSubscribedChannels())));

		try {
			// Starts with a digit and holds a space, so the channel-name pattern rejects it; the
			// exception passes through subscribe and the count stays at 2.
			service.subscribe("2 bad");
			throw new AssertionError("an invalid channel name was accepted");
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid channel name: 2 bad", e.getMessage());
		}
		assertEquals(2, service.getSubscribedChannels().length);
	}

	@Test
	public void sendingAPushReportsDeliveryOrErrorById() {
		AndroidNotificationServiceParse service = service(ptr);
		PushNotification unregistered = service.createPushNotification();
		// Sent before registration: the service reports a delivery error with its own message
		// instead of sending.
		service.sendPushNotification(unregistered);
		service.registerForPushNotifications();

		PushNotification push = service.createPushNotification();
		push.setChannels(new ArrayList<String>(Arrays.asList("news")));
		push.setMessage("Hello");
		push.setUserData(Collections.singletonMap("level", "3"));
		service.sendPushNotification(push);
		PushNotification empty = service.createPushNotification();
		// A push with nothing set has no data, so the send is refused and the library's message is
		// passed on by id.
		service.sendPushNotification(empty);

		assertEquals(Arrays.asList(
				"deliveryError " + unregistered.getId()
						+ " Not registered to the push service. You must be registered before sending notifications.",
				"registered test-app",
				"delivered " + push.getId(),
				"deliveryError " + empty.getId() + " The push has no data to send."),
				ShadowNativeCalls.callsFor(ptr));
	}

	@Test
	public void aPushThatOpenedTheActivityReachesNativeCodeWithoutDisplayKeys() {
		service(ptr);
		// Arrives without registration; alert, sound and badge are dropped, so only level=3
		// reaches native code.
		controller.newIntent(new Intent().putExtra("com.parse.Data",
				"{\"alert\":\"Hello\",\"sound\":\"default\",\"badge\":1,\"level\":\"3\"}"));

		assertEquals(Arrays.asList("pushReceived {level=3}"), ShadowNativeCalls.callsFor(ptr));
	}
}
