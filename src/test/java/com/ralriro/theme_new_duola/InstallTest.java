package com.ralriro.theme_new_duola;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;

import com.ralriro.download.ThemeDownloader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import themeserver.ThemeServerStub;

/** The apply button's install flow, against the theme server stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {

	private static final String PACKAGE = "com.fhhr.launcherEx";
	private static final String VERSION = "2.0.1";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ThemePreViewActivity activity;
	private NotificationManager notifications;
	private File served;
	private final byte[] bytes = new byte[5000];
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new Random(7).nextBytes(bytes);
		served = folder.newFile("launcher.apk");
		Files.write(served.toPath(), bytes);
		activity = Robolectric.buildActivity(ThemePreViewActivity.class).setup().get();
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	private File target() {
		return new File(Environment.getExternalStorageDirectory(),
				"esDownload/" + ThemeDownloader.buildApkName(PACKAGE, VERSION));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Apply, then the dialog's download button; waits for the install information request. */
	private void applyAndConfirm() throws InterruptedException {
		activity.findViewById(R.id.theme_apply).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.ralriro_install_tip_content),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		InstallInfoThread info;
		synchronized (activity.lock) {
			info = activity.infoThread;
		}
		if (info != null) {
			info.join();
		}
	}

	/** Runs the queued messages, so the download thread starts, and waits for it to end. */
	private void runDownload() throws InterruptedException {
		idle();
		DownloadThread download;
		synchronized (activity.lock) {
			download = activity.downloadThread;
		}
		if (download != null) {
			download.join();
		}
	}

	private void assertInstallerOpened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(target()), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	private void assertToast(int id) {
		assertTrue(ShadowToast.showedToast(activity.getString(id)));
	}

	@Test
	public void downloadsTheLauncherAndOpensTheInstaller() throws Exception {
		server = ThemeServerStub.start(served, PACKAGE, VERSION);
		applyAndConfirm();
		runDownload();
		assertEquals(R.layout.progress, shadowOf(notifications).getNotification(10).contentView.getLayoutId());
		idle();
		assertArrayEquals(bytes, Files.readAllBytes(target().toPath()));
		assertInstallerOpened();
		assertToast(R.string.download_start_str);
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void opensTheInstallerAtOnceWhenTheFileIsAlreadyDownloaded() throws Exception {
		target().getParentFile().mkdirs();
		Files.write(target().toPath(), bytes);
		server = ThemeServerStub.start(served, PACKAGE, VERSION);
		applyAndConfirm();
		runDownload();
		assertInstallerOpened();
		assertNull(shadowOf(notifications).getNotification(10));
	}

	@Test
	public void noNetworkShowsTheDataErrorWithoutARequest() throws Exception {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		applyAndConfirm();
		assertNull(activity.infoThread);
		assertToast(R.string.install_data_error_str);
	}

	@Test
	public void aServerThatDoesNotAnswerShowsTheDataError() throws Exception {
		applyAndConfirm();
		runDownload();
		assertToast(R.string.install_data_error_str);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unmountedStorageShowsTheSdCardError() throws Exception {
		server = ThemeServerStub.start(served, PACKAGE, VERSION);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		applyAndConfirm();
		runDownload();
		idle();
		assertToast(R.string.not_sdcars_error_str);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aFailingFileUrlCancelsTheNotificationAndShowsTheFailure() throws Exception {
		server = ThemeServerStub.start(served, PACKAGE, VERSION);
		applyAndConfirm();
		served.delete(); // the file's URL now answers 404
		runDownload();
		idle();
		assertToast(R.string.download_fail_error_str);
		assertEquals(0, shadowOf(notifications).size());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backStopsARunningDownload() throws Exception {
		server = ThemeServerStub.start(served, PACKAGE, VERSION);
		applyAndConfirm();
		MessageQueue queue = Looper.getMainLooper().getQueue();
		DownloadThread download;
		// Holding the main queue's lock holds the download thread at its first message,
		// sent once download() has begun, so Back comes while it runs.
		synchronized (queue) {
			idle();
			synchronized (activity.lock) {
				download = activity.downloadThread;
			}
			awaitBlockedOn(download, queue);
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		download.join();
		idle();
		assertFalse(ThemeDownloader.running);
		assertTrue(activity.isFinishing());
		assertToast(R.string.download_stop_str);
		assertEquals(0, shadowOf(notifications).size());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static void awaitBlockedOn(Thread thread, Object lock) {
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (true) {
			ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(thread.getId());
			LockInfo blockedOn = info == null ? null : info.getLockInfo();
			if (info != null && info.getThreadState() == Thread.State.BLOCKED && blockedOn != null
					&& blockedOn.getIdentityHashCode() == System.identityHashCode(lock)) {
				return;
			}
			assertTrue("the download thread never reached the main queue", System.nanoTime() < deadline);
			Thread.yield();
		}
	}
}
