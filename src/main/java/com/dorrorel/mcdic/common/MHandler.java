/*
 * Keeps one shared Handler for the app. The static getters create it lazily and return either the
 * handler or Messages whose target it is. handleMessage acts on the update and SD-card codes from
 * Params.MESSAGE. Whichever getter runs first fixes the Looper, and later calls ignore their
 * argument.
 */
package com.dorrorel.mcdic.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrorel.mcdic.updateapp.DefaultView;
import com.dorrorel.mcdic.util.AlertUtil;

import java.io.File;

public class MHandler extends Handler {
	private static MHandler handler = null;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// Requires Params.APPLICATION.activity to be a DefaultView; any other activity makes this
		// cast throw.
		case Params.MESSAGE.version_find:
			System.out.print("发现新版本");
			((DefaultView) Params.APPLICATION.activity).doNewVersionUpdate();
			break;
		
		case Params.MESSAGE.version_start_install:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Asks the system to open the APK at MONGOLIAN_MUSIC_ROOT + MONGOLIAN_MUSIC_APK, which
			// with "/" as separator is "/SampleMsms_data_root/SampleMsms.apk".
			intent.setDataAndType(Uri.fromFile(new File(
					Params.APPLICATION.MONGOLIAN_MUSIC_ROOT
							+ Params.APPLICATION.MONGOLIAN_MUSIC_APK)),
					"application/vnd.android.package-archive");
			Params.APPLICATION.context.startActivity(intent);
			break;
		
		case Params.MESSAGE.sd_cart_nothing:
			AlertUtil.show("请插入SD卡!");
			break;
	
		// Any other code, such as version_start_download, is ignored here.
		default:
			break;
		}
	}
	

	public static MHandler getHandler() {
		if (handler == null) {
			handler = new MHandler();
		}
		return handler;
	}

	public static MHandler getHandler(Looper looper) {
		if (handler == null) {
			handler = new MHandler(looper);
		}
		return handler;
	}

	public static Message getMessage() {
		if (handler == null) {
			handler = new MHandler();
		}
		return handler.obtainMessage();
	}

	public static Message getMessage(Looper looper) {
		if (handler == null) {
			handler = new MHandler(looper);
		}
		return handler.obtainMessage();
	}

	private MHandler() {
		super(Looper.getMainLooper());
	}

	private MHandler(Looper looper) {
		super(looper);
	}
}
