package com.parse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Parse SDK's channel subscriptions. They are kept in the app's
 * SharedPreferences, as a device keeps them across starts.
 */
public class PushService {

	private static final String PREFERENCES = "com.parse.PushService";
	private static final String CHANNELS = "channels";

	/**
	 * A channel name starts with a letter and holds only letters, digits, '_' and '-'.
	 */
	public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
		if (channel == null || !channel.matches("[A-Za-z][A-Za-z0-9_-]*"))
			throw new IllegalArgumentException("Invalid channel name: " + channel);
		Set<String> channels = getSubscriptions(context);
		channels.add(channel);
		save(context, channels);
	}

	public static void unsubscribe(Context context, String channel) {
		Set<String> channels = getSubscriptions(context);
		channels.remove(channel);
		save(context, channels);
	}

	public static Set<String> getSubscriptions(Context context) {
		return new HashSet<String>(preferences(context).getStringSet(CHANNELS, new HashSet<String>()));
	}

	private static void save(Context context, Set<String> channels) {
		preferences(context).edit().putStringSet(CHANNELS, channels).apply();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
