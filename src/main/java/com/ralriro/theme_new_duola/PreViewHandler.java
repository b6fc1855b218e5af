/*
 * Runs on the main thread and turns codes from the activity and its worker threads into UI. Codes
 * 302, 304, 305 and 307 show toasts. Code 300 opens the install dialog, whose button goes to
 * InstallClickListener. Code 306, posted after the package details arrive, starts the download
 * thread.
 */
package com.ralriro.theme_new_duola;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PreViewHandler extends Handler {
	
	final ThemePreViewActivity activity;
		
	PreViewHandler(ThemePreViewActivity activity) {
		this.activity = activity;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 302:
			Toast.makeText(activity.context, activity.getString(R.string.install_data_error_str), Toast.LENGTH_LONG).show();
			break;
		case 304:
			Toast.makeText(activity.context, activity.getString(R.string.not_sdcars_error_str), Toast.LENGTH_LONG).show();
			break;
		case 305:
			Toast.makeText(activity.context, activity.getString(R.string.download_fail_error_str), Toast.LENGTH_LONG).show();
			break;
		case 307:
			Toast.makeText(activity.context, activity.getString(R.string.downloading_str), Toast.LENGTH_LONG).show();
			break;
		case 300:
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(activity.getString(R.string.ralriro_install_tip_title));
			builder.setMessage(activity.getString(R.string.ralriro_install_tip_content));
			builder.setPositiveButton(activity.getString(R.string.ralriro_download_button), new InstallClickListener(activity));
			AlertDialog alert = builder.create();
			alert.show();
			break;
		case 306:
			// Only one DownloadThread runs at a time; the thread resets this field when it ends
			// and onStop resets it too.
			if (activity.downloadThread == null) {
				activity.downloadThread = new DownloadThread(activity);
				activity.downloadThread.setDaemon(true);
				activity.downloadThread.start();
			}
			break;
		default:
			break;
		}
	}

}
