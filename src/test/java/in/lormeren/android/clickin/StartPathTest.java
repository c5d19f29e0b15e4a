package in.lormeren.android.clickin;

import static in.lormeren.android.clickin.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@Test
	public void firstStartLoadsCitiesAndOpensSetup() {
		AppTestSupport.context();
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		Intent[] next = new Intent[1];
		waitFor("setup screen", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
		assertEquals(StartClickIn.class.getName(), next[0].getComponent().getClassName());
		splash.pause().stop().destroy();
	}
}
