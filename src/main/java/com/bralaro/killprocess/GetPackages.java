/*
 * Runs one blacklist check off the main thread. It first snapshots installed and running
 * non-system apps, then posts an empty form to the server and parses the reply with Gson into
 * PackageKey. For each blacklist entry, notOpen chooses the snapshot: true searches installed
 * apps, false searches running ones. The first matching app sends a message with what 110, arg1 1
 * or 0, and the app label as obj. An I/O or parse failure leaves nothing to match, and no message
 * is sent.
 */
package com.bralaro.killprocess;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetPackages implements Runnable {
	private final static String URL = "http://203.0.113.10/sy_api/getPackages.php";
	private Handler mHandler;
	private Context mContext;

	public GetPackages(Context context, Handler handler) {
		this.mHandler = handler;
		this.mContext = context;
	}

	/**
	 * Matches on exact equality with pkg, or when any dot-separated segment of the package name
	 * equals any key entry; null and empty values are skipped. Example: com.foo.speedhack with key
	 * [speedhack] matches through its third segment.
	 */
	private boolean matchPackage(CheckPackageUtil checkPackageUtil, PackageKey.PkgInfo pkgInfo) {
		boolean findPkg = false;
		String runningPkg = checkPackageUtil.getPkgName();
		if (runningPkg != null && runningPkg.equals(pkgInfo.getPkg())) {
			findPkg = true;
			return findPkg;
		}
		if (runningPkg != null && !"".equals(runningPkg) && pkgInfo.getKey() != null) {

			// The dot is escaped because split takes a regular expression.
			String[] split = runningPkg.split("\\.");
			outer: for (String s : split) {
				List<String> key = pkgInfo.getKey();
				for (String dKey : key) {
					if (s == null || dKey == null || "".equals(s) || "".equals(dKey)) {
						continue;
					} else {
						if (dKey.equals(s)) {
							LOG.e("TAG", "匹配成功: key: " + dKey + ",split: " + s);
							findPkg = true;
							break outer;
						}
					}
				}
			}
		}
		return findPkg;
	}

	/**
	 * Returns the body on HTTP 200 and an empty string on any other status. A new client is built
	 * and shut down on every call.
	 */
	public String getResultForHttpPost() throws ClientProtocolException, IOException {
		// The property, read on each check, points it at another server than the game's.
		HttpPost httpPost = new HttpPost(System.getProperty("com.bralaro.killprocess.url", URL));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = httpClient.execute(httpPost);
		String resultString = "";
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			resultString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} else {
			LOG.d("TAG", "net error, code: " + httpResponse.getStatusLine().getStatusCode());
		}
		httpClient.getConnectionManager().shutdown();
		return resultString;
	}
	
	@Override
	public void run() {
		// Set here as well, so a runner started without checkPackage still marks the check as
		// running.
		CheckPackageUtil.isChecking = true;
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Both snapshots are taken before the network call, so a slow server can't change which
		// apps are compared.
		List<CheckPackageUtil> allRunningAppInfo = CheckPackageUtil.queryAllRunningAppInfo(am, mContext);
		List<CheckPackageUtil> allAppInfo = CheckPackageUtil.queryAllAppInfo(am, mContext);
		PackageKey fromJson = null;
		try {
			String resultForHttpPost = getResultForHttpPost();
			LOG.d("TAG", "php result : " + resultForHttpPost);
			Gson gson = new Gson();
			fromJson = gson.fromJson(resultForHttpPost, PackageKey.class);
		} catch (IOException | JsonParseException e) {
			LOG.d("TAG", "error exception: "+e.getMessage());
			e.printStackTrace();
		}
		// fromJson is null when the request threw, or when the body was empty (for example after a
		// non-200 status). A reply without pkgList also skips matching.
		if (fromJson != null && fromJson.getPkgList() != null) {
			if (mHandler != null) {
				List<PackageKey.PkgInfo> pkgList = fromJson.getPkgList();
				// 黑名单Pkg信息分析
				for (PackageKey.PkgInfo pkgInfo : pkgList) {
					// 如果包名在安装的应用里
					if (pkgInfo.getNotOpen()) {
						allAppLoop: for (CheckPackageUtil allInstallApp : allAppInfo) {
							if (matchPackage(allInstallApp, pkgInfo)) {
								Message msg = new Message();
								msg.what = 110;
								msg.obj = allInstallApp.getAppLabel();
								msg.arg1 = 1;
								mHandler.sendMessage(msg);
								// Only the first matching app per entry is reported, but one app
								// matched by several entries is reported once for each entry.
								break allAppLoop;
							}
						}
					} else {// 如果包名在运行的应用里
						runningAppLoop: for (CheckPackageUtil runningAppUtil : allRunningAppInfo) {
							if (matchPackage(runningAppUtil, pkgInfo)) {
								Message msg = new Message();
								msg.what = 110;
								msg.arg1 = 0;
								msg.obj = runningAppUtil.getAppLabel();
								mHandler.sendMessage(msg);
								break runningAppLoop;
							}
						}
					}
				}
			}
		}

		LOG.d("TAG", "check finish");
		CheckPackageUtil.isChecking = false;
	}
}
