/*
 * Holds a local notification's message, title, body, sound flag and schedule time, and packs them
 * into a broadcast PendingIntent aimed at LocalNotificationsReceiver.
 * makeNotificationPendingIntent copies the fields into intent extras, fills in the app icon and
 * default texts, encodes user data as a JSON string, and keeps the result for getPendingIntent.
 * The service calls it both when sending and when cancelling, and relies on the notification id as
 * the request code to reach the same alarm.
 */
package android.com.ideateca.service.notification;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotification extends Notification {

	public static final String NOTIFICATION_TYPE_LOCAL = "com.ideateca.service.notification.local";
	public static final String NOTIFICATION_PARAM_MESSAGE = "com.ideateca.service.notification.local.message";
	public static final String NOTIFICATION_PARAM_FIRETIME ="com.ideateca.service.notification.local.fireTime";
	public static final String NOTIFICATION_PARAM_CONTENT_BODY = "com.ideateca.service.notification.local.contentBody";
	public static final String NOTIFICATION_PARAM_CONTENT_TITLE = "com.ideateca.service.notification.local.contentTitle";
	public static final String NOTIFICATION_PARAM_SOUND_ENABLED = "com.ideateca.service.notification.local.soundEnabled";	
	public static final String NOTIFICATION_PARAM_ICON = "com.ideateca.service.notification.local.icon";
	
	private String message;
	/**
	 * An empty title or body is replaced when the intent is built: the title by the application
	 * label, the body by the message.
	 */
	private String contentTitle = "";
	private String contentBody= "";
	private long fireTime;
	private boolean soundEnabled = false;
	/**
	 * Holds the last intent built by makeNotificationPendingIntent; it is null until that method
	 * runs.
	 */
	private PendingIntent pendingIntent;

	public LocalNotification(Activity activity) {
		super(activity);
		fireTime = System.currentTimeMillis();
	}

	public PendingIntent makeNotificationPendingIntent() {
		Intent intent = new Intent(activity, LocalNotificationsReceiver.class);
		try {
			intent.putExtra(
					NOTIFICATION_TYPE_ID,
					NOTIFICATION_TYPE_LOCAL);
			intent.putExtra(NOTIFICATION_PARAM_ID, this.id);
			intent.putExtra(NOTIFICATION_PARAM_FIRETIME, this.fireTime);
			intent.putExtra(NOTIFICATION_PARAM_MESSAGE, this.message);
			// For example, with contentBody "" and message "Wake up", the body extra becomes "Wake
			// up".
			if (this.contentBody!=null&&!this.contentBody.equalsIgnoreCase(""))
				intent.putExtra(NOTIFICATION_PARAM_CONTENT_BODY, this.contentBody);
			else
				intent.putExtra(NOTIFICATION_PARAM_CONTENT_BODY, this.message);
			intent.putExtra(NOTIFICATION_PARAM_CONTENT_TITLE, this.contentTitle);
			intent.putExtra(NOTIFICATION_PARAM_SOUND_ENABLED, this.soundEnabled);
			
			PackageManager manager = activity.getPackageManager();
			ApplicationInfo app;
			try {
				app =  manager.getApplicationInfo(
						activity.getComponentName().getPackageName(),
						PackageManager.GET_META_DATA);
				intent.putExtra(NOTIFICATION_PARAM_ICON, app.icon);
				// An empty or null title falls back to the app label.
				if (this.contentTitle==null||this.contentTitle.equalsIgnoreCase(""))
					intent.putExtra(NOTIFICATION_PARAM_CONTENT_TITLE, manager.getApplicationLabel(app).toString());
			} catch (PackageManager.NameNotFoundException e) {
				// If the package lookup fails, neither the icon nor the fallback title is added,
				// and the receiver then reads icon 0.
				e.printStackTrace();
			}
			intent.putExtra(NOTIFICATION_ACTIVITY_CLASSNAME, activity.getClass().getName());
			
			// User data travels as one JSON string under NOTIFICATION_PARAM_DATA; with null user
			// data the extra is absent.
			if (userData!= null) {
				Set<Map.Entry<String, String>> set = userData
						.entrySet();
				JSONObject jsonData = new JSONObject();

				for (Iterator<Map.Entry<String, String>> iterator = set
						.iterator(); iterator.hasNext();) {
					Map.Entry<String, String> entry = iterator.next();
					jsonData.put(entry.getKey(), entry.getValue());
				}
				intent.putExtra(Notification.NOTIFICATION_PARAM_DATA, jsonData.toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The id serves as the request code. FLAG_UPDATE_CURRENT replaces the extras of an
		// existing PendingIntent with the same id and target, so a rebuilt intent refers to the
		// same alarm and carries the current values.
		pendingIntent = PendingIntent.getBroadcast(activity, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	public PendingIntent getPendingIntent() {
		return this.pendingIntent;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentBody() {
		return contentBody;
	}

	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}

	public void setScheduleTime(long fireTime) {
		this.fireTime = fireTime;
	}

	public long getScheduleTime() {
		return this.fireTime;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	/**
	 * Badges are not supported for local notifications: the value is ignored and getBadgeNumber
	 * always returns 0.
	 */
	public void setBadgeNumber(int badgeNumber) {
		// do nothing
	}

	public int getBadgeNumber() {
		return 0;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map<String, String> getUserData() {
		return userData;
	}

	public void setUserData(Map<String, String> userData) {
		this.userData = userData;
	}
}
