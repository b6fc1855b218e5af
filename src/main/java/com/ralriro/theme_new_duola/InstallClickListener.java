/*
 * Handles the install dialog's button: with a network it starts an InstallInfoThread, otherwise it
 * posts 302 for an error toast.
 */
package com.ralriro.theme_new_duola;

import android.content.DialogInterface;

import com.ralriro.download.NetworkChecker;

final class InstallClickListener implements DialogInterface.OnClickListener {
	
	final ThemePreViewActivity activity;
		
	InstallClickListener(ThemePreViewActivity activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (NetworkChecker.isNetworkAvailable(activity)) {
			// The null check stops repeated taps from starting a second fetch; the thread clears
			// the field when it ends.
			if (activity.infoThread == null) {
				activity.infoThread = new InstallInfoThread(activity);
				activity.infoThread.start();
			}
		} else {
			activity.handler.sendEmptyMessage(302);
		}
	}
}
