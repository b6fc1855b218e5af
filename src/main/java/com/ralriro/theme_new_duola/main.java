/*
 * Entry activity that hands off at once. If a fixed external package is not installed, it opens
 * this app's ThemePreViewActivity. Otherwise it opens that package's theme preview screen, passing
 * this package name and startmode 1. It finishes itself in both cases.
 */
package com.ralriro.theme_new_duola;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

public class main extends Activity {

	Handler handler = new MainHandler(this);
	
	private boolean isPackageInstalled(String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package; catching it
			// makes the method return false.
			if (getPackageManager().getPackageInfo(packageName, 0) != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isPackageInstalled("com.fhhr.launcherEx")) {
			Intent intent = new Intent(main.this, ThemePreViewActivity.class);
			startActivity(intent);
			finish();
		} else {
			ComponentName cn = new ComponentName("com.fhhr.launcherEx", "com.fhhr.launcherEx.theme.ThemePreViewActivity");
			Intent intent = new Intent();
			intent.setComponent(cn);
			intent.putExtra("package", this.getPackageName());
			intent.putExtra("startmode", 1);
			startActivity(intent);
			finish();
		}
	}
}
