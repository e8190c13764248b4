/*
 * Checks that the game activity runs inside the game's application class and that building it
 * makes it NativeApplication's current activity.
 */
package com.calmetix.superegg;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ideateca.core.framework.NativeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchesTheGameActivityInTheGameApplication() {
		________Activity activity = Robolectric.buildActivity(________Activity.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof ________Application);
		// The same instance, not an equal one, since the singleton keeps the activity object
		// itself.
		assertSame(activity, NativeApplication.getInstance().getActivity());
	}
}
