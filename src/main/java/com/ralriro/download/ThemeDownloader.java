/*
 * Downloads one file over HTTP to local storage and reports progress through an ongoing
 * notification. The static fields hold the target (URL, package, version, expected size), and
 * another thread fills them before download is called. running is a shared cancel flag that any
 * thread can clear to stop the read loop. download prepares the file and posts codes 14, 12 or 15
 * to DownloadHandler, while downloadFile streams the response and posts code 11 with each new
 * percentage.
 */
package com.ralriro.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.ralriro.theme_new_duola.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class ThemeDownloader {

	public static String packageName = null;
	public static String downloadUrl = null;
	public static String versionName = null;
	public static int fileSize;

	/**
	 * Cleared to stop a transfer in progress; download sets it back to true at the start, so
	 * clearing it before the call has no effect.
	 */
	public static boolean running = true;

	public final int bufferSize = 512;

	Context context = null;
	NotificationManager notificationManager;
	/**
	 * Every progress update uses this one id, so each notify replaces the previous notification
	 * instead of adding another.
	 */
	int notificationId = 10;
	/**
	 * Built with the object, so its messages run on the looper of the thread that constructs this
	 * downloader.
	 */
	Handler handler = new DownloadHandler(this);
	private Notification notification;

	public ThemeDownloader(Context context) {
		this.context = context;
	}

	/**
	 * The same package and version always give the same name, which lets a finished file be found
	 * again; hashCode can be negative, giving a leading minus sign.
	 */
	public static String buildApkName(String packageName, String versionName) {
		return (packageName + versionName).hashCode() + ".apk";
	}

	/**
	 * Builds a new notification on each call, with the title and a bar of progress out of 100 in
	 * the custom layout; the ongoing and no-clear flags keep the user from dismissing it.
	 */
	final void showProgressNotification(String title, int id, int progress) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.download, null, System
				.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.progress);
		notification.contentView.setTextViewText(R.id.progressTitle, title);
		notification.contentView.setProgressBar(R.id.pb, 100, progress, false);
		notification.contentView.setTextViewText(R.id.progressPercent, progress
				+ "%");
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(), 0);
		notificationManager.notify(id, notification);
	}

	/**
	 * Returns 0 when the whole body was written, 1 when running was cleared mid-transfer, and -1
	 * on any failure, including an IOException while creating the file; synchronized makes a
	 * second caller wait for the first to finish.
	 */
	public final synchronized int download(String localPath) {

		int ret = -1;
		File downloadFile = new File(localPath);

		// Any old copy is removed because downloadFile opens the file in append mode and must
		// start from zero bytes.
		if (downloadFile.exists()) {
			downloadFile.delete();
		}
		if (!downloadFile.getParentFile().exists()) {
			downloadFile.getParentFile().mkdirs();
		}
		if (!downloadFile.exists()) {
			try {
				running = true;
				downloadFile.createNewFile();
				// Shows 0% and sets notificationManager, which the handler codes that follow
				// depend on.
				showProgressNotification(
						context.getString(R.string.ralriro_name), notificationId,
						0);
				handler.sendEmptyMessage(14);
				ret = downloadFile(downloadUrl, downloadFile);
				if (ret == 0) {
					handler.sendEmptyMessage(12);
				}
				if (ret == 1) {
					handler.sendEmptyMessage(15);
				}
			} catch (IOException e) {
				System.out.println("download IOException");
				e.printStackTrace();
			}
		}
		return ret;
	}

	private int downloadFile(String downloadUrl, File downloadFile) {
		InputStream in = null;
		FileOutputStream out = null;
		boolean completed = false;
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 6000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpPost post = new HttpPost(downloadUrl);
			HttpClient client = new DefaultHttpClient(params);
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			HttpResponse response = client.execute(post);
			// getContentLength gives -1 when the length is unknown; that and 0 both fail below,
			// since progress needs a positive total.
			long downloadSize = response.getEntity().getContentLength();

			if (downloadSize > 0) {
				long totalSize = 0;
				in = response.getEntity().getContent();
				if (in != null
						&& response.getStatusLine().getStatusCode() < 400) {
					out = new FileOutputStream(downloadFile, true);
					byte[] buffer = new byte[bufferSize];
					int oldProgress = 0;
					while (running) {
						int size = in.read(buffer);
						if (size <= 0)
							break;
						out.write(buffer, 0, size);
						totalSize += size;
						// Leaves at the declared length before posting progress; the final 100%
						// comes from code 12 instead.
						if (totalSize >= downloadSize)
							break;
						// Example: 30000 of 120000 bytes gives 100*30000/120000 = 25; multiplying
						// first in long arithmetic keeps the result from truncating to 0.
						int currentProgress = (int) (100 * totalSize / downloadSize);
						// Posting only when the whole percent rises limits updates to about 100,
						// even though each read is at most 512 bytes.
						if (currentProgress > oldProgress) {
							handler
									.obtainMessage(11, currentProgress, 0)
									.sendToTarget();
						}
						oldProgress = currentProgress;
					}
					// If the loop ended because running was cleared, completed is false and the
					// method returns 1.
					completed = running;
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// The finally block also runs for the early returns of -1, so the streams are closed
			// on every path.
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (completed) {
			return 0;
		} else {
			return 1;
		}
	}
}
