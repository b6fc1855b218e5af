/*
 * Main preview screen: a gallery of the packaged preview pictures with a row of dots, plus apply
 * and delete buttons. Apply posts 300 to PreViewHandler, which opens the install dialog. From
 * there InstallInfoThread fetches the package details and DownloadThread downloads and installs
 * the file, each posting result codes back to handler. The worker threads clear infoThread and
 * downloadThread under lock when they end. Back clears ThemeDownloader.running to stop a transfer.
 */
package com.ralriro.theme_new_duola;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.ralriro.download.ThemeDownloader;

public class ThemePreViewActivity extends Activity implements View.OnClickListener {

	String packageName;
	int packageType;
	boolean previewsLoaded = false;
	Context context;
	/**
	 * Created with the activity on the main thread, so the worker threads' codes are handled
	 * there.
	 */
	Handler handler = new PreViewHandler(this);
	ViewGroup navigationBar;
	DownloadThread downloadThread = null;

	Object lock = new Object();
	InstallInfoThread infoThread = null;
	/**
	 * Built in onCreate; its DownloadHandler is therefore bound to the main thread as well.
	 */
	ThemeDownloader downloader;
	private Dialog dialog;
	private Gallery gallery;
	private TextView applyButton, titleView;
	private ImageView deleteButton;
	private PreviewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_pre_activity);
		context = this;
		downloader = new ThemeDownloader(this);
		gallery = (Gallery) findViewById(R.id.theme_gallery);
		applyButton = (TextView) findViewById(R.id.theme_apply);
		deleteButton = (ImageView) findViewById(R.id.theme_delete);
		titleView = (TextView) findViewById(R.id.theme_title);
		navigationBar = (ViewGroup) findViewById(R.id.theme_navigation);
		titleView.setText(R.string.theme_title);
		// Holds this app's own package, which the delete button asks the system to uninstall.
		packageName = this.getPackageName();
		if (!previewsLoaded) {
			ArrayList<Drawable> drawables = new ArrayList<Drawable>();
			for (int i = 0; i < 5; i++) {
				String name = "theme_preview_" + i;
				int resid = getResources().getIdentifier(name, "drawable",
					getPackageName());
				Drawable d = (resid == 0) ? null : getResources().getDrawable(
						resid);
				if (d != null) {
					drawables.add(d);
				}
			}
			// With no preview pictures there is nothing to show, so the screen closes at once.
			if (drawables.isEmpty()) {
				finish();
				return;
			}
			// One dot per picture, so dot index equals gallery position, as NavSelectionListener
			// relies on.
			for (int i = 0; i < drawables.size(); i++) {
				ImageView item = (ImageView) LayoutInflater
						.from(context)
						.inflate(
								R.layout.theme_pre_nav_item,
								null);
				navigationBar.addView(item);
			}
			// The gallery starts at position 0, so the first dot is selected to match.
			navigationBar.getChildAt(0).setSelected(true);
			adapter = new PreviewAdapter(context, drawables);
			gallery.setAdapter(adapter);
			applyButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			gallery.setOnItemSelectedListener(new NavSelectionListener(this));
			gallery.setOnItemClickListener(new PreviewItemClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		handler = null;
		if (dialog != null)
			dialog.dismiss();
		dialog = null;
		if (adapter != null) {
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stops the read loop so download returns 1 and DownloadThread shows no error;
			// cancelAll also removes the ongoing progress notification.
			ThemeDownloader.running = false;
			NotificationManager manager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The field is cleared before the interrupt, so a later 306 can start a new thread.
		if (downloadThread != null) {
			DownloadThread t = downloadThread;
			downloadThread = null;
			t.interrupt();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_delete:
            Uri uri = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            startActivity(intent);
			finish();
			break;
		case R.id.theme_apply:
			handler.sendEmptyMessage(300);
			break;
		}
	}

	/**
	 * check SD card is ok
	 */
	public static boolean isExternalStorageMounted() {
		// A read-only card has a different state, so only MEDIA_MOUNTED counts as usable.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
