/*
 * Operations for registering with a push service, managing channel subscriptions, and creating and
 * sending push notifications.
 */
package android.com.ideateca.service.notification;

public interface PushNotificationService {

	public void registerForPushNotifications();
	
	public void unregisterForPushNotifications();
	
	public PushNotification createPushNotification();
		
	public void subscribe(String channel);
		
	public void unsubscribe(String channel);
	
	public String[] getSubscribedChannels();
	
	public void sendPushNotification(PushNotification pushNotification);
			
}
