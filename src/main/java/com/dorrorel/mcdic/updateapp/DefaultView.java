/*
 * onCreate shows the installed versionName and runs checkVersion on a worker thread, which either
 * posts version_find through MHandler or opens MainActivity. doNewVersionUpdate asks the user; on
 * OK, download fetches the package from the URL that checkVersion stored in mPackageUrl and posts
 * version_start_install once the file is written. Every failure, and the cancel button, end in
 * openDictionary.
 */
package com.dorrorel.mcdic.updateapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.mcdic.MainActivity;
import com.dorrorel.mcdic.R;
import com.dorrorel.mcdic.common.MHandler;
import com.dorrorel.mcdic.common.Params;
import com.dorrorel.mcdic.util.AlertUtil;
import com.dorrorel.mcdic.util.IntentUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The start screen: shows the app's version and checks the update server. A newer versionCode in
 * the first line of the version file offers the package named in its second line; otherwise, or
 * when the server can't be reached, the dictionary opens.
 */
public class DefaultView extends Activity {
	private PackageInfo mPackageInfo;
	private String mPackageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_default);
		Params.APPLICATION.context = this;
		Params.APPLICATION.activity = this;
		try {
			// The app's own package is expected to exist, so a failed lookup stops the activity
			// here.
			mPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		((TextView) findViewById(R.id.id_textview_version)).setText(mPackageInfo.versionName);
		// Network reads may not run on Android's main thread, so the check gets its own.
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkVersion();
			}
		}).start();
	}

	private void checkVersion() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Params.APPLICATION.URL_VERSION)
					.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			// A missing line gives null and a non-number fails parseInt; both land in the catch
			// and open the dictionary.
			int versionCode = Integer.parseInt(reader.readLine().trim());
			mPackageUrl = reader.readLine();
			reader.close();
			// Only a strictly newer code offers the update: with 11 installed, 12 sends
			// version_find and skips the dictionary, while 11 or 10 opens it.
			if (versionCode > mPackageInfo.versionCode) {
				Message msg = MHandler.getMessage();
				msg.what = Params.MESSAGE.version_find;
				msg.sendToTarget();
				return;
			}
		} catch (Exception e) {
			Log.d("DefaultView", "no version: " + e);
		}
		openDictionary();
	}

	private void openDictionary() {
		// Called from worker threads, so the start is moved onto the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IntentUtil.startActivity(DefaultView.this, MainActivity.class, true);
			}
		});
	}

	public void doNewVersionUpdate() {
		AlertUtil.confirm(R.string.update_title, R.string.update_message, android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								download();
							}
						}).start();
					}
				}, android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openDictionary();
					}
				});
	}

	private void download() {
		File file = new File(Params.APPLICATION.MONGOLIAN_MUSIC_ROOT + Params.APPLICATION.MONGOLIAN_MUSIC_APK);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mPackageUrl.trim()).openConnection();
			// getContentLength is -1 when the server sends no length.
			progressBar.setMax(connection.getContentLength());
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int done = 0;
			// read returns -1 at the end; done is the running total, so 20000 bytes give progress
			// 8192, 16384, 20000.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				progressBar.setProgress(done += n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			Log.e("DefaultView", "download failed: " + e);
			// A failed download falls back to the dictionary and posts no install message.
			openDictionary();
			return;
		}
		Message msg = MHandler.getMessage();
		msg.what = Params.MESSAGE.version_start_install;
		msg.sendToTarget();
	}
}
