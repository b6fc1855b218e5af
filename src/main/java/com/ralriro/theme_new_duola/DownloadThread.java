/*
 * Worker thread that puts the package file on external storage and opens the system installer on
 * it. It reads the target that InstallInfoThread stored in ThemeDownloader's static fields. It
 * reuses a file whose length matches, otherwise downloads it. Code 304 (no storage) or 305
 * (download failed) goes to the activity's handler. At the end it clears activity.downloadThread
 * under lock so another run can start.
 */
package com.ralriro.theme_new_duola;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import com.ralriro.download.ThemeDownloader;

final class DownloadThread extends Thread {
	
	final ThemePreViewActivity activity;
		
	DownloadThread(ThemePreViewActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		super.run();
		if (ThemePreViewActivity.isExternalStorageMounted()) {
			String name = ThemeDownloader.buildApkName(ThemeDownloader.packageName, ThemeDownloader.versionName);
			String downloadLocalPath = Environment.getExternalStorageDirectory() + "/esDownload/" + name;
			File downloadLocalFile = new File(downloadLocalPath);
			Log.d("-----------------------", ThemeDownloader.fileSize + "---------------------------" + downloadLocalFile.length());
			// A file whose length equals fileSize counts as an earlier complete download and is
			// installed without fetching again.
			if (downloadLocalFile.exists() && (downloadLocalFile.length() == ThemeDownloader.fileSize)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(Uri.fromFile(new File(downloadLocalPath)), "application/vnd.android.package-archive");
		        activity.startActivity(intent); 
			} else {
				int ret = activity.downloader.download(downloadLocalPath);
				if (ret == 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setDataAndType(Uri.fromFile(new File(downloadLocalPath)), "application/vnd.android.package-archive");
			        activity.startActivity(intent); 
				} else if (ret != 1) {
					NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.cancelAll();
					activity.handler.sendEmptyMessage(305);
				}
			}
		} else {
			activity.handler.sendEmptyMessage(304);
		}
		synchronized(activity.lock) {
			activity.downloadThread = null;
		}
	}

}
