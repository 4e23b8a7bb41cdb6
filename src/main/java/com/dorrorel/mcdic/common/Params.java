/*
 * Holds process-wide statics and constants: the context, activity and database helper that other
 * classes read, fixed paths and names, and the integer codes carried in Message.what. The shared
 * fields are plain mutable statics, so readers see whatever was last assigned, or null before
 * that.
 */
package com.dorrorel.mcdic.common;

import android.app.Activity;
import android.content.Context;

import com.dorrorel.mcdic.util.DatabaseUtil;

import java.io.File;

public class Params {
	public final static class APPLICATION {
		/**
		 * Both start at 0 and stay 0 until assigned.
		 */
		public static int SCREENWIDTH = 0;
		public static int SCREENHEIGHT = 0;
		public static final String PACKAGE_NAME = "com.dorrorel.mcdic";
		
		public static Context context;
		public static Activity activity; 
		public static DatabaseUtil dbUtil; 

		public static final String DOMAIN_NAME = "http://www.dictapp.example/";

		/*	文件路径与文件名	 
		 */
		public static final String URL_VERSION = DOMAIN_NAME + "/product/Android/MCDIC/version.txt";
		/**
		 * Both start with File.separator, and MHandler joins ROOT then APK to locate the install
		 * file.
		 */
		public static final String MONGOLIAN_MUSIC_APK = File.separator
				+ "SampleMsms.apk";
		public static final String MONGOLIAN_MUSIC_ROOT = File.separator
				+ "SampleMsms_data_root";

		
	}

	public final static class MESSAGE {
		/**
		 * Codes are grouped by thousands per feature, so values stay unique across groups: 1xxx
		 * version update, 2xxx exit, 3xxx SD card, 4xxx recording, 5xxx detail view and 6xxx
		 * download.
		 */
		public static final int version_find = 1000;
		public static final int version_start_download = 1001;
		public static final int version_start_install = 1002;

		public static final int exit_thread_start = 2000;
		public static final int exit_thread_timeout = 2001;
		public static final int exit_thread_comfirm = 2002;
		public static final int exit_thread_commit = 2003;

		public static final int sd_cart_nothing = 3000;
		public static final int sd_cart_out_of_space = 3001;  

		public static final int singer_record_start = 4000;
		public static final int singer_record_end = 4001;
		
		public static final int detail_view_down = 5000;
		        
		public static final int download_progress_int = 6000;
		public static final int download_finish = 6001;

	}
	
	/**网络状态参数*/
	public static class STATE{
		public static final int NETWORK_NOT  = -1;   //没有网络  
		public static final int NETWORK_GPRS = 0;    //gprs网络  
		public static final int NETWORK_G3   = 1;    //2.5 和3G网络  
		public static final int NETWORK_WIFI = 2;    //wifi网络  
	}
	
}
