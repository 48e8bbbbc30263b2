/*
 * Describes one launcher app slot that either of two components can serve: a yiui package/class
 * pair or a system pair. isExist and isRemove compare an installed ApplicationInfo's component
 * against both pairs and update the public state flags. isExist also records which pair matched.
 */
package cn.com.lorlalio.android.launcher.util;

import android.util.Log;

import cn.com.lorlalio.android.launcher.ApplicationInfo;

public class YiuiAppInfo {
	public String yiuiAppTitle = null;
	public int yiuiAppViewId;
	public String yiuiPackageName;
	public String yiuiClassName;
	public String yiuiAppsUri;
	public String systemPackageName;
	public String systemClassName;
	private String existPackageName = "";
	private String existClassName = "";

	public boolean isExistThisApp;
	public boolean isDownlaodding;
	public boolean isRemovedThisApp;

	public String getExistPackageName() {
		return existPackageName;
	}

	public String getExistClassName() {
		return existClassName;
	}

	/**
	 * A pair matches when the packages are equal and the stored class name starts with the
	 * component's class name; the yiui pair is tried first. yiuiPackageName is read on every call,
	 * and the other names when reached, so all must be non-null. On no match, existPackageName and
	 * existClassName keep their earlier values.
	 */
	public boolean isExist(ApplicationInfo info) {
		String packageName = info.componentName.getPackageName();
		String className = info.componentName.getClassName();
		if (yiuiPackageName.equals(packageName)
				&& yiuiClassName.startsWith(className)) {
			Log.d("YiuiAppInfo", packageName + " " + className);
			isExistThisApp = true;
			existPackageName = yiuiPackageName;
			existClassName = yiuiClassName;
			return isExistThisApp;
		} else if (systemPackageName.equals(packageName)
				&& systemClassName.startsWith(className)) {
			Log.d("YiuiAppInfo", packageName + " " + className);
			isExistThisApp = true;
			existPackageName = systemPackageName;
			existClassName = systemClassName;
			return isExistThisApp;
		} else {
			isExistThisApp = false;
			return isExistThisApp;
		}
	}

	/**
	 * Uses the same match as isExist but flips the flags: a match marks the app removed and
	 * absent, while no match marks it present and not removed.
	 */
	public boolean isRemove(ApplicationInfo info) {
		String packageName = info.componentName.getPackageName();
		String className = info.componentName.getClassName();
		if (yiuiPackageName.equals(packageName)
				&& yiuiClassName.startsWith(className)) {
			isExistThisApp = false;
			isRemovedThisApp = true;
			return isRemovedThisApp;
		} else if (systemPackageName.equals(packageName)
				&& systemClassName.startsWith(className)) {
			isExistThisApp = false;
			isRemovedThisApp = true;
			return isRemovedThisApp;
		} else {
			isExistThisApp = true;
			isRemovedThisApp = false;
			return isRemovedThisApp;
		}
	}

}
