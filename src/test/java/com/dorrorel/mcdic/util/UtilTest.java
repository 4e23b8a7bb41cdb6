/*
 * Tests AlertUtil, IntentUtil, FileUtil and DatabaseUtil under Robolectric. Before each test, a
 * fresh ContentActivity is built and stored in Params.APPLICATION.context, the shared context
 * these static helpers show toasts and dialogs from. Dialog and toast results are read back
 * through Robolectric shadows. The main looper is idled wherever a click or a toast arrives
 * through a posted message.
 */
package com.dorrorel.mcdic.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;
import com.dorrorel.mcdic.ContentActivity;
import com.dorrorel.mcdic.MainActivity;
import com.dorrorel.mcdic.R;
import com.dorrorel.mcdic.common.Params;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private Activity host;

	@Before
	public void register() {
		host = Robolectric.buildActivity(ContentActivity.class).setup().get();
		Params.APPLICATION.context = host;
	}

	@Test
	public void toastsShowTextOrStrings() {
		AlertUtil.show("短");
		assertEquals("短", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		AlertUtil.showLong(R.string.app_name);
		// showLong takes a resource id and shows its text, here the app_name string.
		assertEquals("蒙汉词典", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void alertAndConfirmShowOneDialogAtATime() {
		boolean[] clicked = { false };
		AlertUtil.alert(R.string.update_title, R.string.update_message, android.R.string.ok, (d, w) -> clicked[0] = true);
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(host.getString(R.string.update_message), shadowOf(alert).getMessage());
		// While the first alert is showing, a second call opens nothing new: the latest dialog is
		// still the first one.
		AlertUtil.alert(R.string.app_name, R.string.app_name, android.R.string.ok, (d, w) -> { });
		assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Android dialog buttons pass the click to the listener through a Handler message, so the
		// looper must run before clicked is set.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(clicked[0]);

		List<Integer> sent = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(msg.what);
			}
		};
		// The first alert was closed by its click, so this opens a new dialog; confirm takes one
		// Message per button and sends only the clicked one, here what 2.
		AlertUtil.confirm(R.string.update_title, R.string.update_message, android.R.string.ok,
				handler.obtainMessage(1), android.R.string.cancel, handler.obtainMessage(2));
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(alert, confirm);
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(2), sent);

		// Same alert with a Message instead of a listener; dismissAlert closes it without any
		// click.
		AlertUtil.alert(R.string.app_name, R.string.app_name, android.R.string.ok, handler.obtainMessage(3));
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		AlertUtil.dismissAlert();
		assertFalse(shown.isShowing());
	}

	@Test
	public void waitingDialogsShowProgressUntilDismissed() {
		// The string-message form gives a ProgressDialog that stays up until dismissWaitingDialog.
		AlertUtil.waitingDialog(R.string.update_title, "请稍候");
		ProgressDialog plain = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(plain.isShowing());
		AlertUtil.dismissWaitingDialog();
		assertFalse(plain.isShowing());

		// The arguments after the message are progress and then maximum, here 30 of 200.
		AlertUtil.waitingDialog(R.string.update_title, R.string.update_message, 30, 200);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(200, progress.getMax());
		assertEquals(30, progress.getProgress());
		// Called while one is showing, it reuses the same dialog and only moves the progress to
		// 60.
		AlertUtil.waitingDialog(R.string.update_title, R.string.update_message, 60);
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertEquals(60, progress.getProgress());
		AlertUtil.dismissWaitingDialog();
		assertFalse(progress.isShowing());
	}

	@Test
	public void intentsCarryDataFlagsAndFinish() {
		Bundle data = new Bundle();
		data.putString("k", "v");
		// Extras, the flag and finish=true all apply: the flags equal exactly
		// FLAG_ACTIVITY_NEW_TASK and host is finishing.
		IntentUtil.startActivity(host, MainActivity.class, data, Intent.FLAG_ACTIVITY_NEW_TASK, true);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("v", intent.getStringExtra("k"));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
		assertTrue(host.isFinishing());

		// host is finishing now, so the shorter overloads run on a second activity; the class-only
		// form adds no extras or flags and does not finish.
		Activity other = Robolectric.buildActivity(ContentActivity.class).setup().get();
		IntentUtil.startActivity(other, MainActivity.class);
		intent = shadowOf(other).getNextStartedActivity();
		assertNull(intent.getExtras());
		assertEquals(0, intent.getFlags());
		assertFalse(other.isFinishing());
		IntentUtil.startActivity(other, Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/"));
		intent = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/"), intent.getData());
		// A null data Uri is accepted, and the request code reaches the started-for-result record.
		IntentUtil.startActivityForResult(other, Intent.ACTION_PICK, null, 7);
		assertEquals(7, shadowOf(other).getNextStartedActivityForResult().requestCode);
		IntentUtil.startActivityForResult(other, MainActivity.class, data, 8);
		assertEquals("v", shadowOf(other).getNextStartedActivityForResult().intent.getStringExtra("k"));
	}

	@Test
	public void downloadPathNeedsStorage() throws Exception {
		// With storage removed, initDownloadPath returns null and posts a toast, which appears
		// only after the looper idles.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(FileUtil.hasStorage());
		assertNull(FileUtil.initDownloadPath("mcdic-test", "a.apk", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请插入SD卡!", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Once storage is mounted, the path is /sdcard/temp/<folder>/<name> and its folder is
		// created; the last argument keeps an existing file (false) or removes it (true).
		File file = FileUtil.initDownloadPath("mcdic-test", "a.apk", false);
		try {
			assertEquals(new File("/sdcard/temp/mcdic-test/a.apk"), file);
			assertTrue(file.getParentFile().isDirectory());
			assertTrue(file.createNewFile());
			assertTrue(FileUtil.initDownloadPath("mcdic-test", "a.apk", false).exists());
			assertFalse(FileUtil.initDownloadPath("mcdic-test", "a.apk", true).exists());
		} finally {
			file.delete();
			file.getParentFile().delete();
			file.getParentFile().getParentFile().delete();
			new File("/sdcard").delete();
		}
	}

	private static int count(SQLiteDatabase db, String sql) {
		return db.rawQuery(sql, null).getCount();
	}

	@Test
	public void databaseIsCreatedAndUpgradeRebuildsOnlyTunes() {
		Context context = host.getApplicationContext();
		File path = context.getDatabasePath(DatabaseUtil.DB_NAME);
		path.getParentFile().mkdirs();
		// Builds a version-1 database by hand under DatabaseUtil's name, so opening it must
		// upgrade it rather than create it; favorites and tunes each get one row.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("CREATE TABLE favorites (track_id INTEGER UNIQUE)");
		old.execSQL("CREATE TABLE tunes (id INTEGER)");
		old.execSQL("INSERT INTO favorites VALUES (1)");
		old.execSQL("INSERT INTO tunes VALUES (1)");
		old.setVersion(1);
		old.close();

		DatabaseUtil util = new DatabaseUtil(context);
		SQLiteDatabase db = util.open();
		// All four tables exist, the favorites row survives, and tunes is empty and now takes name
		// and fileName, so only tunes was rebuilt; the version becomes 2.
		assertEquals(4, count(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name IN "
				+ "('playlist', 'recent_radios', 'favorites', 'tunes')"));
		assertEquals(1, count(db, "SELECT * FROM favorites"));
		assertEquals(0, count(db, "SELECT * FROM tunes"));
		db.execSQL("INSERT INTO tunes (name, fileName) VALUES ('a', 'a.mp3')");
		assertEquals(2, db.getVersion());
		util.close();
		// close also closes the database that open returned.
		assertFalse(db.isOpen());
	}
}
