/*
 * Base class for local and push notifications. It fixes a random id at construction, holds the
 * activity and the user data, and defines the intent extra keys shared by the sender, the receiver
 * and the service's intent handling.
 */
package android.com.ideateca.service.notification;

import android.app.Activity;

import java.util.Map;
import java.util.Random;

public abstract class Notification {

	public static final String NOTIFICATION_TYPE_ID = "com.ideateca.service.notification.type.id";
	public static final String NOTIFICATION_PARAM_ID = "com.ideateca.service.notification.local.id";
	public static final String NOTIFICATION_ACTIVITY_CLASSNAME = "com.ideateca.service.notification.activity";
	public static final String NOTIFICATION_PARAM_DATA = "com.ideateca.service.notification.data";
	
	protected Map<String, String> userData;
	protected int id;
	protected Random rand = new Random();
	protected Activity activity;

	public Notification(Activity activity) {
		this.activity = activity;
		// nextInt(Integer.MAX_VALUE) gives a value from 0 to Integer.MAX_VALUE - 1, so ids are
		// never negative; they are random, not guaranteed unique.
		id = rand.nextInt(Integer.MAX_VALUE);
	}

	public abstract void setUserData(Map<String, String> userData);
	
	public abstract Map<String, String> getUserData();
	
	public abstract void setMessage(String message);
	
	public abstract String getMessage();
	
	public int getId(){
		return id;
	}

	public abstract void setBadgeNumber(int badgeNumber);

	public abstract int getBadgeNumber();

	public abstract void setSoundEnabled(boolean soundEnabled);

	public abstract boolean isSoundEnabled();

}
