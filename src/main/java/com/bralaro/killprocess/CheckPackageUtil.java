/*
 * Gathers facts about non-system apps on the device and shows the blocking dialog for the
 * anti-cheat check. Each instance holds one app's label, icon, package name, process name and pid.
 * The static queries build two lists of these: every installed non-system app, and those whose
 * package also appears in a running process. checkPackage starts a GetPackages worker, gated by
 * the static isChecking flag that the worker clears when it finishes. The worker reports its hits
 * through the caller's Handler.
 */
package com.bralaro.killprocess;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckPackageUtil {

	private final static String TAG = "TAG";

	private String appLabel;
	private Drawable appIcon;
	private String pkgName;
	private String processName;
	private int pid;

	/**
	 * Shared with GetPackages.run, which sets it on start and clears it at the end. It is volatile
	 * so the worker's reset is visible to the thread calling checkPackage.
	 */
	public static volatile boolean isChecking = false;

	/**
	 * When no check is marked as running, this marks one and starts GetPackages on a new thread.
	 * Otherwise it only logs and returns.
	 */
	public static void checkPackage(Context context, Handler handler) {
		if (!isChecking) {
			LOG.d(TAG, "start check");
			isChecking = true;
			new Thread(new GetPackages(context, handler)).start();
		} else {
			LOG.d(TAG, "checking");
		}
	}

	/**
	 * type 1 selects the wording for an installed app, and any other value selects the wording for
	 * a running app; this mirrors the arg1 of 1 or 0 that GetPackages puts in its messages. The
	 * dialog can't be cancelled, so the confirm button is the only way out, and it finishes the
	 * given Activity.
	 */
	public static void dialog(final Activity context, String app, int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (type == 1) {
			builder.setMessage("防外挂系统检测到您手机安装了“" + app + "”软件，该软件涉嫌修改游戏数据，请卸载该软件并清理内存后再启动游戏！");
		} else {
			builder.setMessage("防外挂系统检测到您手机运行了“" + app + "”软件，该软件涉嫌修改游戏数据，请退出该软件并清理内存后再启动游戏！");
		}
		builder.setTitle("错误");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				context.finish();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Builds one entry from an installed app plus the pid and process name of the live process
	 * that lists its package.
	 */
	public static CheckPackageUtil getAppInfo(PackageManager pm, ApplicationInfo appInfo, int pid, String processName) {
		CheckPackageUtil appInfoUtil = new CheckPackageUtil();
		appInfoUtil.setAppLabel(appInfo.loadLabel(pm).toString());
		appInfoUtil.setAppIcon(appInfo.loadIcon(pm));
		appInfoUtil.setPkgName(appInfo.packageName);
		appInfoUtil.setPid(pid);
		appInfoUtil.setProcessName(processName);
		return appInfoUtil;
	}

	/**
	 * pid stays 0 in these entries, and processName is the app's declared process name, not a live
	 * one; am is not read.
	 */
	public static List<CheckPackageUtil> queryAllAppInfo(ActivityManager am, Context context) {
		CheckPackageUtil appInfoUtil = null;
		PackageManager pm = context.getPackageManager();
		List<CheckPackageUtil> appInfoList = new ArrayList<CheckPackageUtil>();
		List<ApplicationInfo> infos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (ApplicationInfo appInfo : infos) {
			// Any app with the FLAG_SYSTEM bit set is skipped, so only user-installed apps can
			// ever match the blacklist.
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				LOG.d(TAG, "排除系统应用：" + appInfo.packageName);
			} else {
				appInfoUtil = new CheckPackageUtil();
				appInfoUtil.setAppLabel(appInfo.loadLabel(pm).toString());
				appInfoUtil.setAppIcon(appInfo.loadIcon(pm));
				appInfoUtil.setPkgName(appInfo.packageName);
				appInfoUtil.setProcessName(appInfo.processName);
				appInfoList.add(appInfoUtil);
			}
		}
		return appInfoList;
	}

	/**
	 * Intersects installed non-system apps with the packages of running processes. Each process's
	 * pkgList is flattened into a map keyed by package name. When a package appears in several
	 * processes, the last one returned wins. Example: package a.b listed by pid 100 and then by
	 * pid 200 is reported with pid 200.
	 */
	public static List<CheckPackageUtil> queryAllRunningAppInfo(ActivityManager am, Context context) {
		PackageManager pm = context.getPackageManager();

		List<ApplicationInfo> infos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		List<ApplicationInfo> appInfos = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo appInfo : infos) {
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
				LOG.d(TAG, "排除系统应用：" + appInfo.packageName);
			} else {
				appInfos.add(appInfo);
			}
		}
		Map<String, ActivityManager.RunningAppProcessInfo> runningApps = new HashMap<String, ActivityManager.RunningAppProcessInfo>();
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
			int pid = processInfo.pid;
			LOG.i(TAG, "processName: " + processInfo.processName + "  pid: " + pid);
			String[] pkgList = processInfo.pkgList;
			for (int i = 0; i < pkgList.length; i++) {
				String pkgName = pkgList[i];
				LOG.i(TAG, "packageName " + pkgName + " at index " + i + " in process " + pid);

				runningApps.put(pkgName, processInfo);
			}
		}
		List<CheckPackageUtil> allRunningApps = new ArrayList<CheckPackageUtil>();

		// The result follows the order of the installed-apps list, not the process list.
		for (ApplicationInfo info : appInfos) {
			if (runningApps.containsKey(info.packageName)) {
				allRunningApps.add(getAppInfo(pm, info, runningApps.get(info.packageName).pid, runningApps.get(info.packageName).processName));
			}
		}

		return allRunningApps;
	}

	/**
	 * @return the appIcon
	 */
	public Drawable getAppIcon() {
		return appIcon;
	}

	/**
	 * @param appIcon
	 *            the appIcon to set
	 */
	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	/**
	 * @return the pkgName
	 */
	public String getPkgName() {
		return pkgName;
	}

	/**
	 * @param pkgName
	 *            the pkgName to set
	 */
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * @return the appLabel
	 */
	public String getAppLabel() {
		return appLabel;
	}

	/**
	 * @param appLabel
	 *            the appLabel to set
	 */
	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	/**
	 * @return the pid
	 */
	public int getPid() {
		return pid;
	}

	/**
	 * @param pid
	 *            the pid to set
	 */
	public void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * @return the processName
	 */
	public String getProcessName() {
		return processName;
	}

	/**
	 * @param processName
	 *            the processName to set
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}
}
