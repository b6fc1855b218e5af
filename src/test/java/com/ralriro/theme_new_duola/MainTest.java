package com.ralriro.theme_new_duola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void opensThePreviewWhenTheLauncherIsMissing() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ThemePreViewActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void handsTheThemeToTheInstalledLauncher() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.fhhr.launcherEx");
		main activity = Robolectric.buildActivity(main.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.fhhr.launcherEx", "com.fhhr.launcherEx.theme.ThemePreViewActivity"),
				next.getComponent());
		assertEquals("com.ralriro.theme_new_duola", next.getStringExtra("package"));
		assertEquals(1, next.getIntExtra("startmode", 0));
		assertTrue(activity.isFinishing());
	}
}
