/*
 * Holds a single constant: the package name these launcher classes share.
 */
package cn.com.lorlalio.android.launcher.util;

public class PackagesFilter {
	public static final String YIUI_PKG_NAME = "cn.com.lorlalio";
}
