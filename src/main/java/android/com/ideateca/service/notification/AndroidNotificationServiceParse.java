/*
 * Implements the push side of the notification service with Parse and turns notification intents
 * delivered to the activity into native callbacks. Parse is initialized from the AppId and
 * ClientKey options in onAppCreated, and init reads the same keys from the service properties.
 * Registration is only a local flag, and it gates subscribing, unsubscribing, listing channels and
 * sending. handleContent routes an incoming intent to the local or the push native callback, and
 * sendPushNotification reports each delivery result through the native delivery callbacks.
 */
package android.com.ideateca.service.notification;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ideateca.core.framework.IDTKApplication;
import com.ideateca.core.framework.NativeApplication;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.PushService;
import com.parse.SendCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AndroidNotificationServiceParse extends AndroidNotificationService
		implements IDTKApplication.ApplicationEventListener {

	private static final String APP_ID="AppId";
	private static final String APP_KEY="ClientKey";
	private String appId;
	private String appKey;
	/**
	 * Set by registerForPushNotifications and cleared by unregisterForPushNotifications; changing
	 * it makes no Parse call.
	 */
	private boolean pushServiceRegistered;

	public AndroidNotificationServiceParse() {
		super(null, null);
	}
	
	public AndroidNotificationServiceParse(Activity activity, Map<String, Object> properties) {
		super(activity, properties);
	}

	public void init(long nativeServicePtr) {
		super.init(nativeServicePtr);
		// Both keys must be present in properties; a missing one makes toString throw
		// NullPointerException.
		appId = properties.get(APP_ID).toString();
		appKey = properties.get(APP_KEY).toString();
		this.pushServiceRegistered = false;
	}

	public void end() {
	}

	public void registerForPushNotifications() {
		if (hasValidNativeServicePtr()){
			this.pushServiceRegistered = true;
			// The app id is reported to native code as the push service token.
			nativePushServiceRegistered(nativeServicePtr, this.appId);
		}
	}

	public void unregisterForPushNotifications() {
		if (hasValidNativeServicePtr()){
			this.pushServiceRegistered = false;
			nativePushServiceUnregistered(nativeServicePtr);
		}
	}

	public PushNotification createPushNotification() {
		return new PushNotificationParse(activity);
	}

	public void subscribe(String channel) {
		// Does nothing, without error, when not registered or when the native pointer is not
		// valid.
		if (hasValidNativeServicePtr() && pushServiceRegistered) {
			try {
				PushService.subscribe(activity, channel, activity.getClass());
			} catch (Exception e) {
				throw new IllegalArgumentException("Invalid channel name: " + channel, e); 
			}
		}
	}

	public void unsubscribe(String channel) {
		if (hasValidNativeServicePtr() && pushServiceRegistered) {
			PushService.unsubscribe(activity, channel);
		}
	}

	public String[] getSubscribedChannels() {
		String[] channels = new String[] {};
		// Returns an empty array when not registered, and otherwise a new array holding Parse's
		// current subscriptions.
		if (pushServiceRegistered) {
			Set<String> set = PushService.getSubscriptions(activity);
			channels = set.toArray(new String[set.size()]);
		}
		return channels;
	}

	public boolean handleContent(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		
		try {
			if (hasValidNativeServicePtr() && data!=null) {
				// A local notification's content intent carries this type extra. An intent without
				// it is checked for a Parse payload instead, and an intent with any other type is
				// left unhandled.
				String notificationType = data.getExtras().getString(
						LocalNotification.NOTIFICATION_TYPE_ID);
				if (notificationType != null) {
					if (notificationType
							.equalsIgnoreCase(LocalNotification.NOTIFICATION_TYPE_LOCAL)){
						JSONObject json = new JSONObject(
								data.getExtras().getString(
										LocalNotification.NOTIFICATION_PARAM_DATA));
						HashMap<String, Object> userData = new HashMap<String, Object>();
						for (Iterator<String> iter = json.keys(); iter.hasNext();) {
							String key = iter.next();
							Object value = json.get(key);
							userData.put(key, value);
						}
						nativeLocalNotificationReceived(nativeServicePtr, userData);
						handled = true;						
					}
				}
				else{
					if (data.getExtras().getString("com.parse.Data")!=null) {
						JSONObject json = new JSONObject(data.getExtras().getString("com.parse.Data"));
						HashMap<String, Object> userData = new HashMap<String, Object>();
						for (Iterator<String> iter = json.keys(); iter.hasNext();) {
							String key = iter.next();
							// Drops the alert, sound and badge keys that PushNotificationParse
							// adds, so only user data reaches native code; for example
							// {"alert":"Hi","badge":0,"level":"3"} yields {level=3}.
							if (!key.equalsIgnoreCase("alert")&&
								!key.equalsIgnoreCase("sound")&&
								!key.equalsIgnoreCase("badge"))
							{
								Object value = json.get(key);
								userData.put(key, value);
							}
						}
						nativePushNotificationReceived(nativeServicePtr, userData);
						handled = true;
					}
				}
			}
		} 
		catch (Exception e) {
			// Any failure, such as missing extras or malformed JSON, reports the intent as
			// unhandled.
			handled = false;
		}
		
		return handled;
	}

	public void sendPushNotification(final PushNotification pushNotification) {
		if (pushServiceRegistered){
			// The notification must come from createPushNotification, because another
			// PushNotification subclass would fail this cast.
			final PushNotificationParse push = (PushNotificationParse)pushNotification;
			NativeApplication.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// The send starts on the UI thread and completes in the background; the
					// callback reports success, or the Parse error message, against the
					// notification's id.
					push.getParsePushObject().sendInBackground(new SendCallback(){
			
						public void done(ParseException e) {
							if (e == null) {
								nativePushNotificationSuccessfullyDelivered(nativeServicePtr, pushNotification.getId());
							}
							else{
								nativePushNotificationDeliveryError(nativeServicePtr, pushNotification.getId(), e.getMessage());
							}
						}
					});
	
				}
			});
		}
		else{
			// Without registration the error is reported at once, on the calling thread.
			nativePushNotificationDeliveryError(nativeServicePtr, pushNotification.getId(), "Not registered to the push service. You must be registered before sending notifications.");
		}
	}

	//ApplicationEventListener
	
	public void onAppCreated(Application application, HashMap<String, Object> options) {
		appId = options.get(APP_ID).toString();
		appKey = options.get(APP_KEY).toString();

		// Parse is initialized here at application start, using keys read from the application
		// options rather than the service properties.
		Parse.initialize(application, appId, appKey); 
	}
    
    public void onAppDestroyed() {
	}
}
