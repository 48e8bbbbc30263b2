/*
 * Checks whether newer versions of apps listed by the launcher are available, and downloads and
 * installs them. checkUpdateDate fetches an XML update list from a fixed server into app-private
 * storage on a background thread, then posts message 200 to the caller's handler. checkUpdate
 * parses that saved copy for one app, compares its version with the installed one and, if it is
 * newer, shows a dialog whose wording depends on whether mobile data is active. Accepting starts
 * downloadApkThread, which streams the APK to external storage and reports progress and completion
 * to mHandler. mHandler then updates the app's icon and opens the package installer.
 * checkUpdateDate must have saved the list before checkUpdate can find anything; before that,
 * checkUpdate returns false.
 */
package cn.com.lorlalio.android.launcher.upgrade;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.com.lorlalio.android.launcher.Launcher;
import cn.com.lorlalio.android.launcher.R;
import cn.com.lorlalio.android.launcher.util.DialogManager;
import cn.com.lorlalio.android.launcher.util.YiuiAppIcon;
import cn.com.lorlalio.android.launcher.util.YiuiAppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class YiuiUpgradeManager {
	private static final String TAG = YiuiUpgradeManager.class.getSimpleName();
	private static final String SERVER_URL = "http://download.launcher.example/";
	/**
	 * Used both as the remote file name appended to SERVER_URL and as the name of the local
	 * private copy that isUpdate parses.
	 */
	private static final String UPGRADEFILE = "YiuiAppsUpdate.xml";
	/**
	 * Element that wraps one app's entry; its first attribute holds the app name matched in
	 * isUpdate.
	 */
	private static final String APPUPDATEINFO = "YiuiAppUpdateInfo";
	private static final String APP_VERSION = "app_version";
	private static final String APP_URL = "app_url";
	private static final String APP_DESCRIPTION = "app_description";
	private static final String APP_PACKAGENAME = "app_packagename";
	private static final String APP_CLASSNAME = "app_classname";
	/**
	 * Subdirectory created under the external storage root to hold downloaded APKs.
	 */
	private static final String APKDOWNLOADDIR = "/yiui_download";
	
	/**
	 * Message codes sent from downloadApkThread to mHandler.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;

	private Launcher mContext;
	private Handler mainHandler;
	private ConnectivityManager cm;
	/**
	 * Percentage written by the download thread before each DOWNLOAD message and read by mHandler
	 * when that message is handled.
	 */
	private int progress;
	/**
	 * Set by the download thread and read later by installApk to rebuild the APK path.
	 */
	private String downloadAppDir;
	/**
	 * App whose update was most recently offered by checkUpdate; its view id is used to find the
	 * icon to show download state on.
	 */
	private YiuiAppInfo yiuiAppInfo;
	/**
	 * Parser state kept in fields, so it carries over between isUpdate calls. Values 1 to 5 choose
	 * which field the next TEXT event fills, and -1 means none.
	 */
	private int elementIndex = 0;
	private boolean isStartElement;
	
	/**
	 * One app entry read from the update list; versionCode is compared with the installed version.
	 */
	class YiuiUpgradeInfo {
		String appName;
		String appUrl;
		int versionCode;
		String appDescription;
		String packageName;
		String className;
	}
	
	/**
	 * YiuiUpgradeManager constructor
	 * @param launcher
	 * @param mainHandler
	 */
	public YiuiUpgradeManager(Launcher launcher, Handler mainHandler) {
		this.mContext = launcher;
		this.mainHandler = mainHandler;
		this.cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Check YiuiAppUpdate file for download from server.
	 */
	public void checkUpdateDate() {
		// The request runs off the calling thread, and the result is reported only through
		// mainHandler.
		new Thread(new Runnable() {
			public void run() {
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					URL url = new URL(SERVER_URL + UPGRADEFILE);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					byte[] buffer = new byte[1024];
					int len = 0;
					// Any status below 400 counts as success, and its body is saved as the update
					// list.
					if (conn.getResponseCode() < 400) {
						is = conn.getInputStream();
						// MODE_PRIVATE replaces any earlier copy of the list.
						fos = mContext.openFileOutput(UPGRADEFILE, Context.MODE_PRIVATE);
						while ((len = is.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
						}
						conn.disconnect();
					} else {
						// Toasts must be shown from the UI thread
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Sent whether the fetch succeeded, failed or threw, so the message alone does not
				// tell the receiver the outcome.
				mainHandler.sendEmptyMessage(200);
			}

		}).start();
	}
	
	/**
	 * Check the update date for every app.
	 * @param yiuiAppInfo
	 * @param appOfXmlName
	 * @param packageName
	 * @param className
	 * @return
	 */
	public boolean checkUpdate(YiuiAppInfo yiuiAppInfo, String appOfXmlName, final String packageName, final String className) {
		// Null when the list has no entry for appOfXmlName, when that entry is not newer than the
		// installed app, or when the list cannot be read.
		final YiuiUpgradeInfo yiuiUpgradeInfo = isUpdate(appOfXmlName, packageName);
		if (yiuiUpgradeInfo != null) {
			// Kept in a field so that the dialog's accept action and mHandler can reach the icon
			// later.
			this.yiuiAppInfo = yiuiAppInfo;

			// a device without a mobile radio has no NetworkInfo of that type
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// infoState 0 (mobile connected or connecting) selects the yiui_update_info text; any
			// other state, including no mobile radio, selects yiui_update_msg.
			NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
			if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
				this.showDialogMsg(yiuiUpgradeInfo, packageName, className, 0);
			} else {
				this.showDialogMsg(yiuiUpgradeInfo, packageName, className, 1);
			}
			// Returns true as soon as the dialog is shown, before the user makes a choice.
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Parse UPGRADEFILE and check update information.
	 * @param appOfXmlName : app name in UPGRADEFILE (Xml)
	 * @param packageName
	 * @return
	 */
	private YiuiUpgradeInfo isUpdate(String appOfXmlName, String packageName) {
		YiuiUpgradeInfo yiuiUpgradeInfo = null;
		// Stays 0 when the package is not installed, so any listed version of 1 or higher counts
		// as newer.
		int versionCode = getVersionCode(mContext, packageName);
		Log.d(TAG, "versionCode: " + versionCode + "----" + packageName);
		try {
			// If the list was never saved, openFileInput throws FileNotFoundException, which the
			// IOException handler catches, and the method returns null.
			FileInputStream is = mContext.openFileInput(UPGRADEFILE);
			if (is == null) {
				return null;
			}
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(is, "utf-8");
			int type = xpp.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                case XmlPullParser.START_DOCUMENT:
                  break;
                case XmlPullParser.START_TAG:
                	// An entry matches on its first attribute whatever that attribute is named. If
                	// a later entry has the same name, a new object replaces the earlier one, so
                	// the last matching entry wins.
                	if (xpp.getName().equals(APPUPDATEINFO) && xpp.getAttributeValue(0).equals(appOfXmlName)) {
                		isStartElement = true;
                		yiuiUpgradeInfo = new YiuiUpgradeInfo();
                		yiuiUpgradeInfo.appName = xpp.getAttributeValue(0);
                	}
                	// Inside a matched entry, each known child tag marks which field its text will
                	// fill.
                	if (isStartElement) {
                		if (xpp.getName().equals(APP_VERSION)) {
                			elementIndex = 1;
                		} else if (xpp.getName().equals(APP_URL)) {
                			elementIndex = 2;
                		} else if (xpp.getName().equals(APP_DESCRIPTION)) {
                			elementIndex = 3;
                		} else if (xpp.getName().equals(APP_PACKAGENAME)) {
                			elementIndex = 4;
                		} else if (xpp.getName().equals(APP_CLASSNAME)) {
                			elementIndex = 5;
                		}
                	}
                  break;
                case XmlPullParser.END_TAG:
                	// Resetting to -1 when a child closes keeps the whitespace text between
                	// elements from overwriting a field.
                	if (isStartElement) {
                		if (xpp.getName().equals(APP_VERSION)) {
                			elementIndex = -1;
                		} else if (xpp.getName().equals(APP_URL)) {
                			elementIndex = -1;
                		} else if (xpp.getName().equals(APP_DESCRIPTION)) {
                			elementIndex = -1;
                		} else if (xpp.getName().equals(APP_PACKAGENAME)) {
                			elementIndex = -1;
                		} else if (xpp.getName().equals(APP_CLASSNAME)) {
                			elementIndex = -1;
                		}
                		if (xpp.getName().equals(APPUPDATEINFO)) {
                			isStartElement = false;
                		}
					}
                  break;
                case XmlPullParser.TEXT:
                	if (isStartElement) {
                		if (elementIndex == 1) {
                			// Integer.parseInt throws NumberFormatException on non-numeric text;
                			// the catches below do not handle it, so it reaches the caller.
                			yiuiUpgradeInfo.versionCode = Integer.parseInt(xpp.getText());
                		}
                		if (elementIndex == 2) {
                			yiuiUpgradeInfo.appUrl = xpp.getText();
                		}
                		if (elementIndex == 3) {
                			yiuiUpgradeInfo.appDescription = xpp.getText();
                		}
                		if (elementIndex == 4) {
                			yiuiUpgradeInfo.packageName = xpp.getText();
                		}
                		if (elementIndex == 5) {
                			yiuiUpgradeInfo.className = xpp.getText();
                		}
                	}
                  break;
                }
                type = xpp.next();
			}
			is.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (yiuiUpgradeInfo == null) {
			return null;
		} else {
			// The listed version must be strictly greater: installed 5 and listed 6 returns the
			// entry, while 6 and 6 returns null.
			if (versionCode < yiuiUpgradeInfo.versionCode) {
				return yiuiUpgradeInfo;
			} else {
				return null;
			}
		}
	}

	/**
	 * Gets app's versionCode
	 * @param context
	 * @param pkName
	 * @return
	 */
	private int getVersionCode(Context context, String pkName) {
		// Returned unchanged when the package is not found.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					pkName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	private void showDialogMsg(final YiuiUpgradeInfo yiuiUpgradeInfo, final String packageName, final String className, int infoState) {
		int showMsgId = R.string.yiui_update_msg;
		// 0 is the mobile-data case set by checkUpdate.
		if (infoState == 0) {
			showMsgId = R.string.yiui_update_info;
		}
		DialogManager.showAlert(mContext, R.string.yiui_update, showMsgId,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
						// Passes the field yiuiAppInfo as it is at click time, which is the app
						// from the most recent checkUpdate that found an update.
						downloadApk(yiuiUpgradeInfo, yiuiAppInfo);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
						// Declining opens the installed app instead, but only when a class name
						// was supplied.
						if (className != null) {
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.setComponent(new ComponentName(packageName, className));
							mContext.startActivitySafely(intent, className);
						}
					}
				});
	}
	
	/**
	 * download apk file 
	 * @param yiuiUpgradeInfo
	 * @param yiuiAppInfo
	 */
	private void downloadApk(YiuiUpgradeInfo yiuiUpgradeInfo, YiuiAppInfo yiuiAppInfo) {
		if (yiuiAppInfo != null) {
			// State 0 puts the icon into its downloading look before the thread starts.
			YiuiAppIcon yiuiAppIcon = mContext.findViewById(yiuiAppInfo.yiuiAppViewId);
			yiuiAppIcon.setDownloadState(0);
		}
		downloadApkThread downloadApkThread = new downloadApkThread(yiuiUpgradeInfo);
		downloadApkThread.start();
	}
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * this manager; the icon updates and installApk run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
				case DOWNLOAD:
					Log.d(TAG, "progress: " + progress);
					// The instanceof check skips the update when the view id no longer resolves to
					// a YiuiAppIcon.
					if (yiuiAppInfo != null && mContext.findViewById(yiuiAppInfo.yiuiAppViewId) instanceof YiuiAppIcon) {
						YiuiAppIcon yiuiAppIcon = mContext.findViewById(yiuiAppInfo.yiuiAppViewId);
						yiuiAppIcon.setDownloadProgress(progress);
					}
					break;
				case DOWNLOAD_FINISH:
					if (yiuiAppInfo != null && mContext.findViewById(yiuiAppInfo.yiuiAppViewId) instanceof YiuiAppIcon) {
						YiuiAppIcon yiuiAppIcon = mContext.findViewById(yiuiAppInfo.yiuiAppViewId);
						yiuiAppIcon.setDownloadState(1);
					}
					bundle = msg.getData();
					// Holds the file name with its .apk suffix, as put in the bundle by
					// downloadApkThread.
					String appName = bundle.getString("APP_NAME");
					Log.d(TAG, "FINISH " + appName);
					installApk(appName);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * A new thread starts for each accepted download. Threads running at once share the progress
	 * and downloadAppDir fields.
	 */
	private class downloadApkThread extends Thread {
		private YiuiUpgradeInfo yiuiUpgradeInfo;
		
		public downloadApkThread(YiuiUpgradeInfo yiuiUpgradeInfo) {
			this.yiuiUpgradeInfo = yiuiUpgradeInfo;
		}
		
		@Override
		public void run() {
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				// Without mounted external storage the thread shows a toast and stops before any
				// network access.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// Toasts must be shown from the UI thread
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(mContext, R.string.mkdir_error_info, Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}
				URL url = new URL(yiuiUpgradeInfo.appUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// HttpURLConnection reports -1 here when the server gives no length.
				int length = conn.getContentLength();
				is = conn.getInputStream();

				downloadAppDir = Environment.getExternalStorageDirectory().getAbsolutePath() + APKDOWNLOADDIR;
				File file = new File(downloadAppDir);
				if (!file.exists()) {
					file.mkdir();
				}
				// Named after the entry's appName, so downloading the same app again overwrites
				// the earlier file.
				File apkFile = new File(downloadAppDir, yiuiUpgradeInfo.appName + ".apk");
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				while (true) {
					int numread = is.read(buf);
					count = count + numread;
					// Example: after 512 of 2048 bytes, 512/2048*100 gives 25. A DOWNLOAD message
					// is sent for every read, including the final one.
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWNLOAD);
					// A read returning -1 (or 0) ends the loop and posts DOWNLOAD_FINISH with the
					// file name for mHandler to install.
					if (numread <= 0) {
						Log.d(TAG, "download done");
						Message message = mHandler.obtainMessage();
						message.what = DOWNLOAD_FINISH;
						Bundle bundle = new Bundle();
						bundle.putString("APP_NAME", yiuiUpgradeInfo.appName + ".apk");
						message.setData(bundle);
						mHandler.sendMessage(message);
						break;
					}
					fos.write(buf, 0, numread);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void installApk(String appName) {
		// Rebuilds the path from the directory the download thread set and the file name carried
		// in the finish message.
		File apkfile = new File(downloadAppDir, appName);
		if (apkfile.exists()) {
			Log.d(TAG, downloadAppDir + appName + ".apk");
			Intent i = new Intent(Intent.ACTION_VIEW);
			// A file Uri with the APK MIME type asks the system to open the package installer for
			// the downloaded file.
			i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	}
	
	boolean isUpdateFileDone = false;
}
