/*
 * Drives the client update: a confirm prompt, a background download with a progress dialog, then
 * the system package installer. Every UI step is posted to the static sProgressHandler, so
 * initFromJava must run first, on a thread with a Looper, before any other method here. Confirming
 * the prompt calls startUpdate, whose thread runs DownloadHelper and then installApk. Korean text
 * replaces the Chinese text when UserSystemManager.isKoreaApk() is true.
 */
package com.veltevio.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UpdateHelper {
	private static final int MSG_TYPE_CREATE_PROGRESS = 0;	
	/**
	 * Codes 1 and 2 must equal DownloadHelper's DOWNLOAD_MSG_TYPE_SET_MAX and
	 * DOWNLOAD_MSG_TYPE_UPDATE_VALUE, because DownloadHelper posts straight to this handler.
	 */
	private static final int MSG_TYPE_SET_MAX = 1;
	private static final int MSG_TYPE_UPDATE_VALUE = 2;
	private static final int MSG_TYPE_SHOW_UPDATE_HINT = 3;
	private static final int MSG_TYPE_SHOW_TOAST_HINT = 4;
	private static final int MSG_TYPE_DISMISS_PROGRESS = 5;
	
	private static Context mContext = null;
	private static Handler sProgressHandler = null;
	/**
	 * Holds the single progress dialog. Each createProgressDialog call replaces it, and SET_MAX or
	 * UPDATE_VALUE build one if it is still null.
	 */
	private static ProgressDialog pd = null; 
	
	public static void initFromJava(Context context)
	{
		mContext = context;
		// A Handler built without a Looper binds to the calling thread's Looper, so all dialogs
		// and toasts run on that thread.
		sProgressHandler = new Handler(){
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case MSG_TYPE_CREATE_PROGRESS:
					createProgressDialog();
					break;
				case MSG_TYPE_SET_MAX:
					setMaxProgress(msg.arg1);
					break;
				case MSG_TYPE_UPDATE_VALUE:
					updateProgress(msg.arg1);
					break;
				case MSG_TYPE_SHOW_UPDATE_HINT:
					AlertDialog.Builder builder = (AlertDialog.Builder)msg.obj;
					builder.show();
					break;
				case MSG_TYPE_SHOW_TOAST_HINT:
					String tips = (String)msg.obj;
					Toast.makeText(mContext, tips, Toast.LENGTH_LONG).show();
					// Assumes pd exists, which holds on the paths in this class because
					// startUpdate posts CREATE_PROGRESS before anything that can fail.
					pd.dismiss();
					break;
				case MSG_TYPE_DISMISS_PROGRESS:
					pd.dismiss();
					break;
				}
			}
		};
	}
	
	public static void setMaxProgress(int max)
	{
		if (pd == null)
			createProgressDialog();
		// Max and progress are both shown in KB, so the byte counts are divided by 1024. Example:
		// 3,145,728 bytes gives a max of 3072.
		pd.setMax(max/1024);
	}
	
	public static void createProgressDialog()
	{
		pd = new ProgressDialog(mContext);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setTitle(mContext.getApplicationInfo().name);
		pd.setMessage("正在更新..(KB)");
		if (UserSystemManager.isKoreaApk()){
			pd.setMessage("업데이트 중입니다..(KB)");
		}
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.show();
	}
	
	public static void updateProgress(int progress)
	{
		if (pd == null)
			createProgressDialog();
		pd.setProgress(progress/1024);
	}
	
	
	
	
	public static void downloadAndInstallApk(final String url)
	{
		// The file name is everything after the last slash, so a URL ending /dl/game_2.apk yields
		// game_2.apk, which is appended to the external-storage folder.
		final String fileName = url.substring(url.lastIndexOf("/")+1);
		final String savedPath = Cocos2dxHelper.getAbsolutePathOnExternalStorage()+fileName;

		Log.e("cocos2d-x debug", "savedPath = "+savedPath);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("剑刃风暴");
		builder.setMessage("检测到新版本客户端\n点击确定开始下载\n(建议在WIFI连接情况下进行下载)");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startUpdate(url, savedPath);
			}});
		// For the Korean build, the title, the message and the positive button are all replaced.
		if (UserSystemManager.isKoreaApk()){
			builder.setTitle("도룡쟁패");
			builder.setMessage("새로운 버전이 \n확인되었습니다.클릭하여 \n다운로드 하여 주시기 바랍니다");
			builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					startUpdate(url, savedPath);
				}});
		}

		builder.setCancelable(false);

		// The dialog is built here but shown from the handler's thread, so callers on other
		// threads never touch the UI directly.
		Message msg = new Message();
		msg.what = MSG_TYPE_SHOW_UPDATE_HINT;
		msg.obj = builder;
		sProgressHandler.sendMessage(msg);
		
	}
	
	public static void startUpdate(final String url,final String saveFilePath)
	{
		Thread downThread = new Thread(){
            @Override
            public void run() {
            	Message msg;
            	 // Posted before the download starts, and the handler processes messages in order,
            	 // so the dialog exists before SET_MAX and UPDATE_VALUE arrive.
            	 msg = new Message();
          		 msg.what = MSG_TYPE_CREATE_PROGRESS;
          		 sProgressHandler.sendMessage(msg);
 				try {
 					DownloadHelper dlHelper = new DownloadHelper(mContext, url, saveFilePath, sProgressHandler);
 					File installFile = dlHelper.startDownload(true); 			
 					sleep(100);
 					installApk(installFile.toString());
 					
 				} catch (Exception e) {
 					e.printStackTrace();
 					msg = new Message();
 					msg.what = MSG_TYPE_SHOW_TOAST_HINT;	
 					msg.obj = "更新出现错误,请检查网络环境和SD卡容量!";
 					if (UserSystemManager.isKoreaApk()){
 						msg.obj = "업데이트 오류발생 시, 인터넷환경이나 SD카드 용량을 확인하여 주시기 바랍니다!";
 					}
 					sProgressHandler.sendMessage(msg);
 				}
            }
        };
		downThread.start();
	}
	
	/**
	 * Runs on the download thread. If the file exists, it opens it with ACTION_VIEW and the
	 * package-archive MIME type, then dismisses the progress dialog. Otherwise it shows a toast,
	 * which also dismisses the dialog. checkOldFiles runs in both cases.
	 */
	public static void installApk(String apkPath)
	{
		File file = new File(apkPath);
		if (file.exists()){
 			Intent intent = new Intent();
 			intent.setAction(Intent.ACTION_VIEW);
 			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
 			mContext.startActivity(intent);
 			sProgressHandler.sendEmptyMessage(MSG_TYPE_DISMISS_PROGRESS);
 			
 		}else{
 			if (UserSystemManager.isKoreaApk()){
 				sProgressHandler.obtainMessage(MSG_TYPE_SHOW_TOAST_HINT, "apk파일을 찾지 못하였습니다! 설치실패").sendToTarget();
 			}else{
 				sProgressHandler.obtainMessage(MSG_TYPE_SHOW_TOAST_HINT, "找不到目标apk文件!安装失败").sendToTarget();
 			}
 		}
		checkOldFiles();
	}
	
	private static final String TAG = "TAG";
	/**
	 * Walks path recursively and deletes every file named MODS or UserDefault.xml. Directories are
	 * kept, and a path that doesn't exist is ignored.
	 */
	public static void removeMODS(String path) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				String[] files = file.list();
				for (int i = 0; i < files.length; i++) {
					removeMODS(path + "/" + files[i]);
				}
			} else {
				Log.d(TAG, "check file name: "+file.getName());
				if (file.getName().equals("MODS")
						|| file.getName().equals("UserDefault.xml")) {
					Log.d(TAG, "delete file: "+file.getName());
					file.delete();
				}
			}
		}
	}

	/**
	 * Unless the user system type is kUserSystemJodo, passes /quhai_hdjy to
	 * UtilsHelper.removeDirectory on a new thread, so the caller doesn't wait for it.
	 */
	public static void checkOldFiles() {
		if (UserSystemManager.mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemJodo) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					UtilsHelper.removeDirectory("/quhai_hdjy");
				}
			};
			thread.start();
		}
	}
	
}
