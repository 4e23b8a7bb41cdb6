/*
 * Wraps Toast, AlertDialog and ProgressDialog in static calls that all build on
 * Params.APPLICATION.context, so that context must be set, and able to show dialogs, before any of
 * them run. At most one alert or confirm and one progress dialog are open at a time. globalDialog
 * and pDialog remember the last one shown, a new request is dropped while it is still showing, and
 * the dismiss methods close it and clear the field. Button actions come as listeners or as
 * Messages, usually from MHandler.getMessage so the click is handled on that handler.
 */
package com.dorrorel.mcdic.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.dorrorel.mcdic.common.Params.APPLICATION;

/**
 * alert提示框的公共工具类，封装了各种弹出提示框
 */
public class AlertUtil {
	/**
	 * Last alert or confirm shown. A dialog closed by its button stays here, which is harmless
	 * because isShowing() then returns false.
	 */
	private static AlertDialog globalDialog;
	/**
	 * Last progress dialog shown; the progress variants keep updating it while it is open.
	 */
	private static ProgressDialog pDialog;

	private AlertUtil() {
	}

	/**
	 * 短提示
	 * 
	 * @param info
	 */
	public static void show(String info) {
		// Toast.makeText needs a thread with a Looper, so call this from the main thread or from
		// MHandler.
		Toast.makeText(APPLICATION.context, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 短提示
	 * 
	 * @param info
	 */
	public static void show(int info) {
		// info is resolved as a string resource id through the shared context, and an unknown id
		// throws Resources.NotFoundException.
		Toast.makeText(APPLICATION.context,
				APPLICATION.context.getResources().getString(info),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长提示
	 * 
	 * @param info
	 */
	public static void showLong(String info) {
		Toast.makeText(APPLICATION.context, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * 长提示
	 * 
	 * @param info
	 */
	public static void showLong(int info) {
		Toast.makeText(APPLICATION.context,
				APPLICATION.context.getResources().getString(info),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示一个单按钮的Alert框
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param button1 按钮标题
	 * @param button1ClickListener 监听按钮事件
	 */
	public static void alert(int title, int message, int button1,
			DialogInterface.OnClickListener button1ClickListener) {
		// While another alert is showing, this call does nothing and the listener is never
		// attached; requests are not queued.
		if (globalDialog == null || !globalDialog.isShowing()) {
			AlertDialog aDialog = new AlertDialog.Builder(APPLICATION.context)
					.create();
			aDialog.setTitle(title);
			// Not cancelable, so Back does not close it. If button1 is 0 or the listener is null,
			// no button is added and only dismissAlert can close the dialog.
			aDialog.setCancelable(false);
			aDialog.setMessage(APPLICATION.context.getResources().getString(
					message));
			if (button1 != 0 && button1ClickListener != null) {
				// setButton fills the positive slot, and the dialog closes itself after the click.
				aDialog.setButton(
						APPLICATION.context.getString(button1),
						button1ClickListener);
			}
			globalDialog = aDialog;
			globalDialog.show();
		}
	}

	/**
	 * 显示一个单按钮的Alert框
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param button1 按钮标题
	 * @param msg 触发消息
	 */
	public static void alert(int title, int message, int button1,
			final Message msg) {
		if (globalDialog == null || !globalDialog.isShowing()) {
			AlertDialog aDialog = new AlertDialog.Builder(APPLICATION.context)
					.create();
			aDialog.setTitle(title);
			aDialog.setCancelable(false);
			aDialog.setMessage(APPLICATION.context.getResources().getString(
					message));
			if (button1 != 0 && msg != null) {
				aDialog.setButton(APPLICATION.context.getString(button1),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// sendToTarget needs msg's target set, as Messages from
								// MHandler.getMessage have. A Message can be sent only once, and
								// the dialog closes after the click, so one send happens.
								msg.sendToTarget();
							}
						});
			}
			globalDialog = aDialog;
			globalDialog.show();
		}
	}

	/**
	 * 显示一个单按钮的Alert框(包括icon)
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param icon 图标
	 * @param button1 按钮标题
	 * @param button1ClickListener 监听按钮事件
	 */
	public static void alert(int title, int message, int icon, int button1,
			DialogInterface.OnClickListener button1ClickListener) {
		if (globalDialog == null || !globalDialog.isShowing()) {
			AlertDialog aDialog = new AlertDialog.Builder(APPLICATION.context)
					.create();
			aDialog.setTitle(title);
			// Same as the alert without an icon, except that icon is a drawable resource id passed
			// straight to setIcon.
			aDialog.setIcon(icon);
			aDialog.setCancelable(false);
			aDialog.setMessage(APPLICATION.context.getResources().getString(
					message));
			if (button1 != 0 && button1ClickListener != null) {
				aDialog.setButton(
						APPLICATION.context.getString(button1),
						button1ClickListener);
			}
			globalDialog = aDialog;
			globalDialog.show();
		}
	}

	/**
	 * 显示一个单按钮的Alert框(包括icon)
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param icon 图标
	 * @param button1 按钮标题
	 * @param msg 触发消息
	 */
	public static void alert(int title, int message, int icon, int button1,
			final Message msg) {
		if (globalDialog == null || !globalDialog.isShowing()) {
			AlertDialog aDialog = new AlertDialog.Builder(APPLICATION.context)
					.create();
			aDialog.setTitle(title);
			aDialog.setIcon(icon);
			aDialog.setCancelable(false);
			aDialog.setMessage(APPLICATION.context.getResources().getString(
					message));
			// Same Message rules as the alert without an icon.
			if (button1 != 0 && msg != null) {
				aDialog.setButton(APPLICATION.context.getString(button1),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								msg.sendToTarget();
							}
						});
			}
			globalDialog = aDialog;
			globalDialog.show();
		}
	}

	/**
	 * 显示一个双按钮的确认框
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param button1 按钮标题1
	 * @param button1ClickListener 按钮1事件
	 * @param button2 按钮标题2
	 * @param button2ClickListener 按钮2事件
	 */
	public static void confirm(int title, int message, int button1,
			DialogInterface.OnClickListener button1ClickListener, int button2,
			DialogInterface.OnClickListener button2ClickListener) {
		if (globalDialog == null || !globalDialog.isShowing()) {
			AlertDialog aDialog = new AlertDialog.Builder(APPLICATION.context)
					.create();
			aDialog.setTitle(title);
			aDialog.setCancelable(false);
			aDialog.setMessage(APPLICATION.context.getString(message));
			// Each button is added only when its label id is nonzero and its listener is not null,
			// so either, both or neither button may appear.
			if (button1 != 0 && button1ClickListener != null) {
				aDialog.setButton(
						APPLICATION.context.getString(button1),
						button1ClickListener);
			}
			if (button2 != 0 && button2ClickListener != null) {
				// setButton2 fills the negative slot, so the two buttons keep distinct positions.
				aDialog.setButton2(
						APPLICATION.context.getString(button2),
						button2ClickListener);
			}
			globalDialog = aDialog;
			globalDialog.show();
		}
	}

	/**
	 * 显示一个双按钮的确认框(包括icon)
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param iconId 图标
	 * @param button1 按钮标题1
	 * @param button1ClickListener 按钮1事件
	 * @param button2 按钮标题2
	 * @param button2ClickListener 按钮2事件
	 */
	public static void confirm(int title, int message, int iconId,
			int button1, DialogInterface.OnClickListener button1ClickListener,
			int button2, DialogInterface.OnClickListener button2ClickListener) {
		if (globalDialog == null || !globalDialog.isShowing()) {
			AlertDialog aDialog = new AlertDialog.Builder(APPLICATION.context)
					.create();
			// An iconId of 0 skips setIcon, whereas alert with an icon passes its value on
			// unchecked.
			if (iconId != 0) {
				aDialog.setIcon(iconId);
			}
			aDialog.setTitle(title);
			aDialog.setCancelable(false);
			aDialog.setMessage(APPLICATION.context.getString(message));
			if (button1 != 0 && button1ClickListener != null) {
				aDialog.setButton(
						APPLICATION.context.getString(button1),
						button1ClickListener);
			}
			if (button2 != 0 && button2ClickListener != null) {
				aDialog.setButton2(
						APPLICATION.context.getString(button2),
						button2ClickListener);
			}
			globalDialog = aDialog;
			globalDialog.show();
		}
	}

	/**
	 * 显示一个双按钮的确认框
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param button1 按钮标题1
	 * @param msg1 触发消息1
	 * @param button2 按钮标题2
	 * @param msg2 触发消息2
	 */
	public static void confirm(int title, int message, int button1,
			final Message msg1, int button2, final Message msg2) {
		if (globalDialog == null || !globalDialog.isShowing()) {
			AlertDialog aDialog = new AlertDialog.Builder(APPLICATION.context)
					.create();
			aDialog.setTitle(title);
			aDialog.setCancelable(false);
			aDialog.setMessage(APPLICATION.context.getString(message));
			// Each button sends only its own Message. Clicking closes the dialog, so at most one
			// of msg1 and msg2 is ever sent.
			if (button1 != 0 && msg1 != null) {
				aDialog.setButton(APPLICATION.context.getString(button1),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								msg1.sendToTarget();
							}
						});
			}
			if (button2 != 0 && msg2 != null) {
				aDialog.setButton2(APPLICATION.context.getString(button2),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								msg2.sendToTarget();
							}
						});
			}
			globalDialog = aDialog;
			globalDialog.show();
		}
	}

	/**
	 * 显示一个双按钮的确认框(包括icon)
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param iconId 图标
	 * @param button1 按钮标题1
	 * @param msg1 触发消息1
	 * @param button2 按钮标题2
	 * @param msg2 触发消息2
	 */
	public static void confirm(int title, int message, int iconId,
			int button1, final Message msg1, int button2, final Message msg2) {
		if (globalDialog == null || !globalDialog.isShowing()) {
			AlertDialog aDialog = new AlertDialog.Builder(APPLICATION.context)
					.create();
			if (iconId != 0) {
				aDialog.setIcon(iconId);
			}
			aDialog.setTitle(title);
			aDialog.setCancelable(false);
			aDialog.setMessage(APPLICATION.context.getString(message));
			if (button1 != 0 && msg1 != null) {
				aDialog.setButton(APPLICATION.context.getString(button1),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								msg1.sendToTarget();
							}
						});
			}
			if (button2 != 0 && msg2 != null) {
				aDialog.setButton2(APPLICATION.context.getString(button2),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								msg2.sendToTarget();
							}
						});
			}
			globalDialog = aDialog;
			globalDialog.show();
		}
	}

	/**
	 * 显示一个带progrees样式的提示框
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 */
	public static void waitingDialog(int title, int message) {
		// While a progress dialog is open this does nothing, and that dialog's title and message
		// stay as first set.
		if (pDialog == null || !pDialog.isShowing()) {
			pDialog = new ProgressDialog(APPLICATION.context);
			pDialog.setTitle(title);
			pDialog.setCancelable(false);
			pDialog.setMessage(APPLICATION.context.getString(message));
			pDialog.show();
		}
	}

	/**
	 * 显示一个带progrees样式的提示框
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 */
	public static void waitingDialog(int title, String message) {
		if (pDialog == null || !pDialog.isShowing()) {
			pDialog = new ProgressDialog(APPLICATION.context);
			pDialog.setTitle(title);
			pDialog.setCancelable(false);
			// Takes the message as text rather than a resource id; otherwise it behaves like the
			// spinner variant above.
			pDialog.setMessage(message);
			pDialog.show();
		}
	}

	/**
	 * 显示一个带progrees进度条的提示框
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param process 进度条进度
	 */
	public static void waitingDialog(int title, int message, int process) {
		if (pDialog == null || !pDialog.isShowing()) {
			pDialog = new ProgressDialog(APPLICATION.context);
			pDialog.setTitle(title);
			pDialog.setCancelable(false);
			// Horizontal style with a fixed maximum of 100, so process reads as a percentage.
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setMax(100);
			pDialog.setMessage(APPLICATION.context.getString(message));
			pDialog.show();
		}
		// Runs on every call, whether or not the dialog was just created, so repeated calls move
		// the bar. A first call with 40 opens the dialog at 40 of 100, and a second call with 70
		// only sets 70. If a spinner-style dialog is open instead, the value goes to it and no bar
		// appears.
		pDialog.setProgress(process);
	}

	/**
	 * 显示一个带progrees进度条的提示框
	 * 
	 * @param title 窗口的标题内容
	 * @param message 显示内容
	 * @param process 进度条进度
	 * @param maxValue 进度条的最大值
	 */
	public static void waitingDialog(int title, int message, int process,
			int maxValue) {
		if (pDialog == null || !pDialog.isShowing()) {
			pDialog = new ProgressDialog(APPLICATION.context);
			pDialog.setTitle(title);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// maxValue applies only when the dialog is created, and later calls keep the first
			// maximum. Because progress bars clamp to their maximum, 250 sent to a dialog first
			// opened with 200 shows a full bar.
			pDialog.setMax(maxValue);
			pDialog.setCancelable(false);
			pDialog.setMessage(APPLICATION.context.getString(message));
			pDialog.show();
		}
		pDialog.setProgress(process);
	}

	/**
	 * 关闭提示框
	 */
	public static void dismissAlert() {
		// Only a showing dialog is dismissed and forgotten; with nothing open this is a no-op.
		if (globalDialog != null && globalDialog.isShowing()) {
			globalDialog.dismiss();
			globalDialog = null;
		}
	}

	/**
	 * 关闭进度提示框
	 */
	public static void dismissWaitingDialog() {
		// After this, the next waitingDialog call creates a fresh dialog with a new title, message
		// and style.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

}
