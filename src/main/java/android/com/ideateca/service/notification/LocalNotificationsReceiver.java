/*
 * Turns a fired local-notification alarm into a status bar notification. It reads the extras
 * written by LocalNotification.makeNotificationPendingIntent and builds a notification that
 * vibrates and flashes lights, with sound only when enabled. The notification's content intent
 * reopens the named activity class and carries the notification type and user data, so the
 * activity's intent handling can pass them on.
 */
package android.com.ideateca.service.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LocalNotificationsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;

		// Any exception, such as missing extras or an unknown class name, is swallowed and nothing
		// is shown.
		try {
			// get data from intent
			Bundle bundle = intent.getExtras();

			int id = bundle.getInt(LocalNotification.NOTIFICATION_PARAM_ID);
			String message = bundle
					.getString(LocalNotification.NOTIFICATION_PARAM_MESSAGE);
			long fireTime = bundle
					.getLong(LocalNotification.NOTIFICATION_PARAM_FIRETIME);
			String contentBody = bundle
					.getString(LocalNotification.NOTIFICATION_PARAM_CONTENT_BODY);
			String contentTitle = bundle
					.getString(LocalNotification.NOTIFICATION_PARAM_CONTENT_TITLE);
			boolean soundEnabled = bundle
					.getBoolean(LocalNotification.NOTIFICATION_PARAM_SOUND_ENABLED);
			int icon = bundle
					.getInt(LocalNotification.NOTIFICATION_PARAM_ICON);
			// Holds the name of the activity class recorded when the intent was built; the class
			// is loaded by reflection below.
			String className = bundle.getString(Notification.NOTIFICATION_ACTIVITY_CLASSNAME);
			
			// build notification
			android.app.Notification notification = new android.app.Notification();
			notification.when = fireTime;
			notification.tickerText = message;
			// FLAG_AUTO_CANCEL removes the notification once the user taps it.
			notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL
					| android.app.Notification.FLAG_SHOW_LIGHTS;
			notification.defaults |= android.app.Notification.DEFAULT_LIGHTS;
			notification.defaults |= android.app.Notification.DEFAULT_VIBRATE;
			if (soundEnabled)
			    notification.defaults |= android.app.Notification.DEFAULT_SOUND;
			notification.icon = icon;
				
			Intent notificationIntent = new Intent(context, Class.forName(className));
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			notificationIntent.putExtra(LocalNotification.NOTIFICATION_TYPE_ID, LocalNotification.NOTIFICATION_TYPE_LOCAL);
			
			notificationIntent.putExtra(LocalNotification.NOTIFICATION_PARAM_DATA,
					bundle.getString(LocalNotification.NOTIFICATION_PARAM_DATA));
						
			// Every notification uses request code 0 here, so with FLAG_UPDATE_CURRENT they share
			// one activity PendingIntent whose extras are those of the latest notification.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, contentTitle, contentBody, contentIntent);

			// Posting with the notification id replaces any notification already shown with that
			// id, and this is the same id that cancelLocalNotification clears.
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// notify user
			mNotificationManager.notify(id, notification);

		} catch (Exception e) {
			// do nothing...
		}
	}
}
