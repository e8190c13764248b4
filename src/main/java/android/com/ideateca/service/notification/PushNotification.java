/*
 * Adds channel targeting and two ways of setting expiry, an absolute time or an interval, to the
 * notification base for push services.
 */
package android.com.ideateca.service.notification;

import android.app.Activity;

import java.util.ArrayList;

public abstract class PushNotification extends Notification {

	public static final String NOTIFICATION_TYPE_PUSH = "com.ideateca.service.notification.push";
	
	public PushNotification(Activity activity) {
		super(activity);
	}
	
	public abstract void setChannels(ArrayList<String> channels);
	
	public abstract ArrayList<String> getChannels();
	
	public abstract long getExpirationTime();
	
	public abstract void setExpirationTime(long expirationTime);
	
	public abstract long getExpirationTimeInterval();
	
	public abstract void setExpirationTimeInterval(long expirationTimeInterval);
	
	
}
