/*
 * Turns the numeric codes posted by ThemeDownloader into notification updates and toasts. It runs
 * on the looper of the thread that built it. Code 11 carries a percent in arg1. Code 12 shows 100%
 * and then removes the notification, 13 removes it and reports failure, and 14 and 15 show the
 * start and stop toasts.
 */
package com.ralriro.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralriro.theme_new_duola.R;

final class DownloadHandler extends Handler {

	final ThemeDownloader owner;

	DownloadHandler(ThemeDownloader downloader) {
		owner = downloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			owner.showProgressNotification(owner.context
					.getString(R.string.ralriro_name), owner.notificationId,
					msg.arg1);
			break;
		case 12:
			owner.showProgressNotification(owner.context
					.getString(R.string.ralriro_name), owner.notificationId, 100);
			// notificationManager is set only inside showProgressNotification, which download
			// calls before it posts any code.
			owner.notificationManager.cancel(owner.notificationId);
			break;
		case 13:
			owner.notificationManager.cancel(owner.notificationId);
			Toast.makeText(owner.context,
					owner.context.getString(R.string.download_fail_error_str),
					Toast.LENGTH_LONG).show();
			break;
		case 14:
			Toast.makeText(owner.context,
					owner.context.getString(R.string.download_start_str),
					Toast.LENGTH_LONG).show();
			break;
		case 15:
			Toast.makeText(owner.context,
					owner.context.getString(R.string.download_stop_str),
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
