/*
 * Downloads an APK from the app info's URI into a folder on external storage on a background
 * thread, then hands the finished file to the package installer. doInBackground expects the app
 * info as params[0] and the Launcher as params[1]. It publishes percent progress, which
 * onProgressUpdate forwards to the launcher icon whose view id the app info holds.
 * checkAndCreateDirectory sets existsFile, which both UI-thread callbacks check before touching
 * the icon. downloaded is set only after the whole body has been written, and it decides whether
 * onPostExecute opens the installer.
 */
package cn.com.lorlalio.android.launcher.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.com.lorlalio.android.launcher.Launcher;
import cn.com.lorlalio.android.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAPk extends AsyncTask<Object, Integer, Void> {
	private YiuiAppInfo yiuiAppInfo;

	/**
	 * Read once when the task object is created, so later path building reuses this root.
	 */
	File rootDir = Environment.getExternalStorageDirectory();
	File new_dir;
	private static final String APKDOWNLOADDIR = "/yiui_download";
	/**
	 * Written only by checkAndCreateDirectory. It stays false when storage is not mounted, and
	 * onPostExecute then shows the mkdir error toast instead of updating the icon.
	 */
	private boolean existsFile = false;
	private boolean downloaded = false;

	private NotificationManager notificationManager;
	private Notification notification;

	private Launcher mLauncher;

	@Override
	protected void onProgressUpdate(Integer... values) {
		Log.d("DownloadAPK","onProgressUpdate " + values[0]);
		if(existsFile){
			// A view id of -1 means no icon is tied to this app. The instanceof test also covers
			// findViewById returning null or another view type.
			if(yiuiAppInfo.yiuiAppViewId != -1 && 
					mLauncher.findViewById(yiuiAppInfo.yiuiAppViewId) instanceof YiuiAppIcon){
				((YiuiAppIcon)mLauncher.findViewById(yiuiAppInfo.yiuiAppViewId)).setDownloadState(0);
				((YiuiAppIcon)mLauncher.findViewById(yiuiAppInfo.yiuiAppViewId)).setDownloadProgress(values[0]);
			}
			
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		// Read before the storage check so onPostExecute still has a context for its toast when
		// the directory step fails.
		mLauncher = (Launcher) params[1];
		long total = 0;
		if (!checkAndCreateDirectory(APKDOWNLOADDIR)) {
			return null;
		}
		FileOutputStream output = null;
		InputStream input = null;
		try {
			yiuiAppInfo = (YiuiAppInfo) params[0];
			if (yiuiAppInfo == null)
				return null;
			URL url = new URL(yiuiAppInfo.yiuiAppsUri);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			input = conn.getInputStream();
			output = new FileOutputStream(resolveApkFile());
			 try {
				 conn.connect();
				 // The content length can be -1 when the server sends none. Progress is published
				 // only when it is above 1, so an unknown size still downloads but shows no
				 // percentage.
				 int lenghtOfFile = conn.getContentLength();
				 byte data[] = new byte[1024];
				 int count = -1;
				 if (conn.getResponseCode() < 400) {
					 while ((count = input.read(data)) > 0) {
						// writing data to file
						output.write(data, 0, count);
						total += count;
						if(lenghtOfFile>1){
							// The multiply happens in long before the divide, so large files don't
							// overflow and small chunks aren't truncated to zero. For example,
							// 512000 bytes of 1024000 gives 51200000 / 1024000 = 50.
							this.publishProgress((int) ((total * 100) / lenghtOfFile));
						}
					 }
					 conn.disconnect();
					 // Reached only when the status was below 400 and the read loop hit end of
					 // stream. An exception thrown while reading skips this, so a partial file is
					 // not installed.
					 downloaded = true;
				 }else{
					 Toast.makeText(mLauncher, "连接超时", Toast.LENGTH_SHORT).show();
				 }
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
		
	}

	@Override
	protected void onPostExecute(Void result) {
		Log.d("DownloadAPK","onPostExecute...");
		if (existsFile){
			yiuiAppInfo.isDownlaodding = false;
			if(yiuiAppInfo.yiuiAppViewId != -1 &&
					mLauncher.findViewById(yiuiAppInfo.yiuiAppViewId) instanceof YiuiAppIcon)
				((YiuiAppIcon)mLauncher.findViewById(yiuiAppInfo.yiuiAppViewId)).setDownloadState(-1);
			try {
				// only a download that ran to its end is installed, not a missing or partial file
				File apkFile = resolveApkFile();
				if (downloaded)
					openFile(apkFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else
			Toast.makeText(mLauncher, R.string.mkdir_error_info, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public boolean checkAndCreateDirectory(String dirName) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The result of mkdirs is not checked; existsFile becomes true whenever storage is
			// mounted.
			new_dir = new File(rootDir + dirName);
			if (!new_dir.exists())
				new_dir.mkdirs();
			existsFile = true;
			return true;
		} else {
			existsFile = false;
			return false;
		}
	}

	/**
	 * Builds <root>/yiui_download/<title>.apk and compares canonical paths, so a title such as
	 * "../x" that resolves outside the folder throws IOException. It is used both to open the
	 * output stream and to locate the file for install, so both refer to the same file.
	 */
	private File resolveApkFile() throws IOException {
		File dir = new File(rootDir + APKDOWNLOADDIR);
		File file = new File(dir, yiuiAppInfo.yiuiAppTitle + ".apk");
		String dirPath = dir.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(dirPath)) {
			throw new IOException("Invalid file name: " + yiuiAppInfo.yiuiAppTitle);
		}
		return file;
	}

	private void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		// The APK MIME type with ACTION_VIEW routes the file to the package installer.
		// FLAG_ACTIVITY_NEW_TASK lets the activity start from this context.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mLauncher.startActivity(intent);
		}

}
