/*
 * Cleans up the downloaded update once this app has been installed. On a PACKAGE_ADDED broadcast
 * for this app's own package, it deletes the file whose path DownloadHelper saved under
 * UPDATED_APK_NAME, then clears that entry.
 */
package com.veltevio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bralaro.killprocess.LOG;

import java.io.File;

public class InstallBroadcastReceiver extends BroadcastReceiver implements Constan{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
			 String packageTag = intent.getDataString();
			 String packageName = context.getApplicationInfo().packageName;
			 
			 Log.i("ccm","the install packageTag is "+packageTag+" | the application package name is "+packageName);
			 // The data string has the form package:<name>, so installs of any other package are
			 // ignored.
			 if (packageTag.equals("package:" + packageName)){
				 SharedPreferences sp = context.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE);
				 File updatedApk = new File(sp.getString("UPDATED_APK_NAME", ""));
				 if (updatedApk.exists()){
					 updatedApk.delete();
					 LOG.d("InstallBroadcastReceiver: delete file "+updatedApk.getName());
				 }
				 // Cleared even when the file was already gone, so a later broadcast finds no
				 // stale path.
				 sp.edit().putString("UPDATED_APK_NAME", "").commit();
			 }
		}

	}

}
