/*
 * Builds File objects for downloads under a fixed temp folder on the SD card, creating the folders
 * as needed. When no external storage is mounted it sends a message to the UI through MHandler
 * instead and returns null.
 */
package com.dorrorel.mcdic.util;

import android.os.Environment;
import android.os.Message;

import com.dorrorel.mcdic.common.MHandler;
import com.dorrorel.mcdic.common.Params;

import java.io.File;

public class FileUtil
{
	/**
	 * Ends in a separator, and initDownloadPath adds another; File collapses the doubled
	 * separator, so dir "music" gives /sdcard/temp/music.
	 */
	private static String dirPath = File.separator + "sdcard" + File.separator + "temp"+ File.separator;  
	
	/**
	 * Returns null when external storage is not mounted. In that case the handler gets a message
	 * with what = sd_cart_nothing instead.
	 */
	public static File initDownloadPath(String dir, String filename, boolean deleteExisting)
	{
		File file = null;
		
		if (hasStorage())
		{
			// With a null dir the file goes straight into the temp folder.
			if (dir == null)
				dir = "";
			
			String path = dirPath + File.separator + dir + File.separator;
			File spec = new File(path);
			
			if (!spec.exists())
				spec.mkdirs();
			
			// Only the parent folders are created; the file itself is not.
			file = new File(spec, filename);
			
			// With deleteExisting false, an existing file is kept and the returned File points to
			// it.
			if (file.exists() && deleteExisting)
				file.delete();
		}
		else
		{
			Message msg = MHandler.getMessage();
			msg.what = Params.MESSAGE.sd_cart_nothing;
			msg.sendToTarget();
		}

		return file;
	}
	
	public static boolean hasStorage()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
