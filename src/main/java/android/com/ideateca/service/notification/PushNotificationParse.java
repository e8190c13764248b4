/*
 * Collects push settings and turns them into a Parse push when getParsePushObject is called, which
 * sendPushNotification does just before sending. All settings are written onto the single
 * ParsePush created in the constructor.
 */
package android.com.ideateca.service.notification;

import android.app.Activity;

import com.parse.ParsePush;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationParse extends PushNotification {
	// Parse push notification object
	private ParsePush push;
	// notification data
	private boolean soundEnabled;
	private int badgeNumber=0;
	private String message="";
	private ArrayList<String> channels;
	private long expirationTime=0;
	private long expirationTimeInterval=0;

	public PushNotificationParse(Activity activity) {
		super(activity);
		push = new ParsePush();
		channels = new ArrayList<String>();
		badgeNumber=0;
	}

	public ParsePush getParsePushObject(){
		// Zero expiry values and an empty channel list are not applied, which leaves the ParsePush
		// as it was.
		if (expirationTimeInterval!=0)
			push.setExpirationTimeInterval(expirationTimeInterval);
		if (expirationTime!=0)
			push.setExpirationTime(expirationTime);
		if (!channels.isEmpty())
			push.setChannels(channels);
		// Message, sound and badge reach the push only through this JSON, so with null user data
		// they are not sent and the data is cleared.
		if (userData!=null){
			try {
				JSONObject jsonData = new JSONObject();
				Set<Map.Entry<String, String>> set = userData.entrySet();
				for (Iterator<Map.Entry<String, String>> iterator = set
						.iterator(); iterator.hasNext();) {
					Map.Entry<String, String> entry = iterator.next();
					jsonData.put(entry.getKey(), entry.getValue());
				}
				// These keys go in after the user entries and overwrite any with the same name;
				// for example, user data {k=v}, message "Hi", sound on and badge 2 give
				// {"k":"v","alert":"Hi","sound":"default","badge":2}.
				if (message!=null&&message.length()>0)
					jsonData.put("alert", message);
				if (soundEnabled)
					jsonData.put("sound", "default");
				// The badge is always written, and it is 0 unless set.
				jsonData.put("badge", badgeNumber);
				push.setData(jsonData);
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else{
			push.setData(null);
		}
		return push;
	}
	
	@Override
	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	@Override
	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	@Override
	public void setBadgeNumber(int badgeNumber) {
		this.badgeNumber = badgeNumber;
	}

	@Override
	public int getBadgeNumber() {
		return badgeNumber;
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

	public ArrayList<String> getChannels() {
		return channels;
	}

	public void setChannels(ArrayList<String> channels) {
		this.channels = channels;
	}

	public long getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}

	public long getExpirationTimeInterval() {
		return expirationTimeInterval;
	}

	public void setExpirationTimeInterval(long expirationTimeInterval) {
		this.expirationTimeInterval = expirationTimeInterval;
	}
}
