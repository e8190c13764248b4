/*
 * Operations for creating, scheduling and cancelling local notifications, either one at a time or
 * all together.
 */
package android.com.ideateca.service.notification;

public interface LocalNotificationService {

	public LocalNotification createLocalNotification();

	public void sendLocalNotification(
			LocalNotification localNotification);

	public void cancelLocalNotification(
			LocalNotification localNotification);

	public void cancelAllLocalNotifications();
}
