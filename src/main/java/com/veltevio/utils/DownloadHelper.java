/*
 * Downloads one URL to a file on external storage and reports progress through a Handler. The save
 * path is made absolute under the external storage root and recorded in the FLAMINGO_GAME
 * preferences as UPDATED_APK_NAME, which InstallBroadcastReceiver later reads to delete the file.
 * Progress messages use what 1 for the total size and 2 for bytes received so far, with raw byte
 * counts in arg1.
 */
package com.veltevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bralaro.killprocess.LOG;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper implements Constan {
	String mURL = null;
	String mSavePath = null;
	Context mContext = null;
	Handler mProgressHandler = null;
	
	public static int DOWNLOAD_MSG_TYPE_SET_MAX = 1;
	public static int DOWNLOAD_MSG_TYPE_UPDATE_VALUE = 2;
	
	public DownloadHelper(Context context,String urlStr, String savePath, Handler progressHandler)
	{
		this.mURL = urlStr;
		this.mContext = context;
		this.mSavePath = savePath;
		this.mProgressHandler = progressHandler;
	}
	
	private void sendMessage(int msg_type, int arg1) {
		Message msg = mProgressHandler.obtainMessage();
		msg.what = msg_type;
		msg.arg1 = arg1;
		mProgressHandler.sendMessage(msg);
	}
	/**
	 * Blocks until the whole body is written, so it must run off the main thread. It throws when
	 * external storage isn't mounted, and any network or file error propagates to the caller.
	 */
	public File startDownload(boolean check) throws Exception {
		SharedPreferences sp  = mContext.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE);
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            throw new Exception("NO ENOUGH SPACE!");
		}
		
		String extraPath = Environment.getExternalStorageDirectory().toString();
		
		 String filePath = mSavePath;
		 // A path already under the storage root is kept as is, and any other path is treated as
		 // relative to the root. Example: root /sdcard and savePath game.apk give
		 // /sdcard/game.apk.
		 if (!filePath.startsWith(extraPath)){
			 filePath = extraPath + "/" + filePath;
		 }

		 // Recorded before the download begins, so a failed download still leaves the path saved.
		 sp.edit().putString("UPDATED_APK_NAME",filePath).commit();
		 
		 Log.e("cocos2d-x debug", "startDownload to filePath: "+filePath);
		 File file = new File(filePath);
		 
		 URL url = new URL(mURL);
		 HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		 connection.setConnectTimeout(5000);
		 
		 // Removes a leftover copy from an earlier run before the new file is written.
		 if (file.exists()){
			 LOG.d("DownloadHelper: delete file "+file.getName());
			 file.delete();
		 }
		 
		 //This will be useful to display download percentage
		 //might be -1: server did not report the length
		 int fileSize = connection.getContentLength();
		 
		 Log.e("cocos2d-x debug", "connectFileSize = "+fileSize);
		 
		 // The size is sent as is; -1 for an unknown length becomes a max of 0 after the handler's
		 // division by 1024.
		 sendMessage(DOWNLOAD_MSG_TYPE_SET_MAX, fileSize);
		 
		 InputStream input = connection.getInputStream();
		 // opens an output stream to save into file
		 FileOutputStream output = new FileOutputStream(file);
		 
		 BufferedInputStream in = new BufferedInputStream(input);
		 byte data[] = new byte[1024];
		 int count;
		 int totalCount = 0;
		 try {
			 while ((count = in.read(data)) != -1) {
			     totalCount += count;
		         output.write(data, 0, count);
		         //Here we need to publish progress
		        sendMessage(DOWNLOAD_MSG_TYPE_UPDATE_VALUE, totalCount);
			 }
		 } finally {
			 // Runs on success and on failure, closing both streams and the connection.
			 output.close();
			 in.close();
			 input.close(); // close the stream connection
			 connection.disconnect();
		 }
		 
		 return file;
	}
	
}
