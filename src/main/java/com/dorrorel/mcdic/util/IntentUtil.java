/*
 * Gathers overloads for launching activities. Each overload that takes a target class, apart from
 * the result ones, ends in the five-argument startActivity, which fills in the defaults: no
 * extras, flag 0 and no finish. Overloads that take an action name build an implicit intent with
 * an optional data URI. The result overloads, and finish, cast the context to Activity, so the
 * caller must pass one.
 */
package com.dorrorel.mcdic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Utility to ease working with intents.
 *
 */
public final class IntentUtil 
{

	private IntentUtil() {}
	
	/**
	 * The cast in the finish step is evaluated only when finish is true, and isFinishing keeps
	 * finish from being called on an activity that is already closing.
	 */
	public static void startActivity(Context context, Class<? extends Activity> target, Bundle data, int flag, boolean finish)
	{
		Intent intent = new Intent(context, target);
		if (data != null)
			intent.putExtras(data);
		// Flags are set only when positive, so passing 0 keeps the intent's defaults.
		if (flag > 0)
			intent.setFlags(flag);
		context.startActivity(intent);
		if (finish && !((Activity)context).isFinishing())
			((Activity)context).finish();
	}
	
	public static void startActivity(Context context, Class<? extends Activity> target, int flag)
	{
		IntentUtil.startActivity(context, target, null, flag, false);
	}
	
	public static void startActivity(Context context, Class<? extends Activity> target, Bundle data, boolean finish)
	{
		IntentUtil.startActivity(context, target, data, 0, finish);
	}
	
	public static void startActivity(Context context, Class<? extends Activity> target, Bundle data)
	{
		IntentUtil.startActivity(context, target, data, 0, false);
	}
	
	public static void startActivity(Context context, Class<? extends Activity> target, boolean finish)
	{
		// Goes through the four-argument Bundle overload with null data, which in turn adds flag
		// 0.
		IntentUtil.startActivity(context, target, null, finish);
	}
	
	public static void startActivity(Context context, Class<? extends Activity> target)
	{
		IntentUtil.startActivity(context, target, false);
	}

	/**
	 * Android throws ActivityNotFoundException when no installed activity handles the action.
	 */
	public static void startActivity(Context context, String intentName, Uri uri)
	{
		Intent intent = new Intent(intentName);
		if (uri != null)
			intent.setData(uri);
		context.startActivity(intent);
	}
	
	/**
	 * requestCode comes back in the calling activity's onActivityResult, so it can tell which
	 * launch returned.
	 */
	public static void startActivityForResult(Context context, String intentName, Uri uri, int requestCode)
	{
		Intent intent = new Intent(intentName);
		if (uri!=null)
			intent.setData(uri);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	public static void startActivityForResult(Context context, Class<? extends Activity> target, int requestCode)
	{
		Intent intent = new Intent(context, target);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	public static void startActivityForResult(Context context, Class<? extends Activity> target, Bundle data, int requestCode)
	{
		Intent intent = new Intent(context, target);
		intent.putExtras(data);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
