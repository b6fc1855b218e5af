/*
 * Fetches a JSON description of the package to install and copies its fields into
 * ThemeDownloader's static fields for the later download. On success it posts 306, which makes
 * PreViewHandler start a DownloadThread. A non-200 status, bad JSON or a missing key posts 302
 * instead. It clears activity.infoThread under lock so a later tap can fetch again.
 */
package com.ralriro.theme_new_duola;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.ralriro.download.ThemeDownloader;

final class InstallInfoThread extends Thread {
	
	final ThemePreViewActivity activity;
		
	InstallInfoThread(ThemePreViewActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		super.run();
		HttpGet get = null;
		HttpClient client = null;
		HttpResponse response = null;
		String result = null;
		try {
			get = new HttpGet("http://app.theme-server.example:8080/client/themewap!install.do");
			client = new DefaultHttpClient();
			response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			} else {
				throw new Exception("Net Exception!");
			}
			if (result != null) {
				JSONObject json = new JSONObject(result);
				ThemeDownloader.downloadUrl = json.getString("fileurl");
				ThemeDownloader.packageName = json.getString("package");
				// filesize arrives as a string; a non-numeric value throws NumberFormatException,
				// which is caught and leads to 302.
				ThemeDownloader.fileSize = Integer.parseInt(json.getString("filesize"));
				ThemeDownloader.versionName = json.getString("version");
				activity.handler.sendEmptyMessage(306);
			} else {
				activity.handler.sendEmptyMessage(302);
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(302);
			e.printStackTrace();
		}
		synchronized(activity.lock) {
			activity.infoThread = null;
		}
	}

}
