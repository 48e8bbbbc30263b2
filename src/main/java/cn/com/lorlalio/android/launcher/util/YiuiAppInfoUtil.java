/*
 * Keeps one process-wide table of home-screen slots. Each slot pairs a launcher view id with a
 * preferred package and activity, a fallback system package and activity, and for most slots a
 * download location. The first call to getInstance builds the table through initAppInfos. Callers
 * then read it with getYiuiAppInfos and report installs and removals through isExist and isRemove,
 * which flip each entry's isExistThisApp flag. bindAppsIntent turns a slot's view id into a
 * generic platform intent for the slots that have one.
 */
package cn.com.lorlalio.android.launcher.util;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import cn.com.lorlalio.android.launcher.ApplicationInfo;
import cn.com.lorlalio.android.launcher.Launcher;
import cn.com.lorlalio.android.launcher.R;

import java.util.ArrayList;

public class YiuiAppInfoUtil {
	/**
	 * The single instance; it stays null until the first getInstance call creates it.
	 */
	private static YiuiAppInfoUtil yiuiAppInfoUtil = null;
	/**
	 * Static, so the table outlives any one instance. Its order is the order initAppInfos adds
	 * entries, and that order decides which entry isExist and isRemove reach first.
	 */
	private static ArrayList<YiuiAppInfo> yiuiAppInfos = new ArrayList<YiuiAppInfo>();
	public ArrayList<String> filterAppInfos = new ArrayList<String>();

	/**
	 * Private so that instances come only from getInstance; it fills the shared table right away.
	 */
	private YiuiAppInfoUtil(Launcher yiuiLauncher) {
		Log.d("Launcher", "init YiuiAppInfoUtil");
		initAppInfos();
	}

	/**
	 * Creates the instance lazily on the first call and returns that same object afterwards. A
	 * launcher passed on later calls has no effect, because the existing instance is returned as
	 * it is.
	 */
	public static YiuiAppInfoUtil getInstance(Launcher yiuiLauncher) {
		if (yiuiAppInfoUtil == null) {
			yiuiAppInfoUtil = new YiuiAppInfoUtil(yiuiLauncher);
		}
		return yiuiAppInfoUtil;
	}

	/**
	 * Returns the shared list itself, not a copy. Any change a caller makes to an entry, including
	 * its isExistThisApp flag, is seen by isExist and isRemove.
	 */
	public ArrayList<YiuiAppInfo> getYiuiAppInfos() {
		return yiuiAppInfos;
	}

	/**
	 * Marks the first not yet installed entry matching the given app as installed.
	 */
	public boolean isExist(ApplicationInfo applicationInfo) {
		boolean result = false;
		int size = yiuiAppInfos.size();
		// Walks the table in insertion order and skips entries already marked, so each matching
		// entry is claimed at most once. For example, if an app matches the entries at index 0 and
		// 2, the first call marks index 0 and a second call with the same app marks index 2. The
		// match test itself is delegated to YiuiAppInfo.isExist.
		for (int i = 0; i < size; i++) {
			YiuiAppInfo yiuiAppInfo = yiuiAppInfos.get(i);
			if (!yiuiAppInfo.isExistThisApp) {
				result = yiuiAppInfo.isExist(applicationInfo);
				if (result) {
					yiuiAppInfo.isExistThisApp = true;
					return result;
				}
			}
		}
		// Reached only when no unmarked entry matched, including when the table is empty, so the
		// value returned here is false.
		return result;
	}

	/**
	 * Marks the first installed entry matching the given app as removed.
	 */
	public boolean isRemove(ApplicationInfo applicationInfo) {
		boolean result = false;
		int size = yiuiAppInfos.size();
		// Mirrors isExist, but considers only entries already marked as installed. An app that
		// never matched through isExist therefore returns false here.
		for (int i = 0; i < size; i++) {
			YiuiAppInfo yiuiAppInfo = yiuiAppInfos.get(i);
			if (yiuiAppInfo.isExistThisApp) {
				result = yiuiAppInfo.isRemove(applicationInfo);
				if (result) {
					// Clearing the flag makes the entry available again to a later isExist call
					// for a reinstall.
					yiuiAppInfo.isExistThisApp = false;
					return result;
				}
			}

		}
		return result;
	}

	private void initAppInfos() {
		// The list is static, so it is emptied first; otherwise a second run would append a
		// duplicate of every slot.
		yiuiAppInfos.clear();

		// The call slot and the call log slot further down share the same fallback package and
		// activity. Through isExist's first-match rule, an app matching both marks this entry on
		// the first report and the call log entry on the second.
		YiuiAppInfo callAppInfo = new YiuiAppInfo();
		// An empty preferred package and class leave this slot with only the system fallback to
		// match or launch.
		callAppInfo.yiuiPackageName = "";
		callAppInfo.yiuiClassName = "";
		callAppInfo.systemPackageName = "com.android.contacts";
		callAppInfo.systemClassName = "com.android.contacts.activities.DialtactsActivity";
		callAppInfo.yiuiAppViewId = R.id.launcher_call;
		yiuiAppInfos.add(callAppInfo);

		YiuiAppInfo smsAppInfo = new YiuiAppInfo();
		smsAppInfo.yiuiPackageName = "cn.com.lorlalio.mms";
		smsAppInfo.yiuiClassName = "cn.com.lorlalio.mms.ui.ConversationList";
		smsAppInfo.systemPackageName = "com.android.mms";
		smsAppInfo.systemClassName = "com.android.mms.ui.ConversationList";
		smsAppInfo.yiuiAppViewId = R.id.launcher_sms;
		yiuiAppInfos.add(smsAppInfo);

		YiuiAppInfo callLogAppInfo = new YiuiAppInfo();
		callLogAppInfo.yiuiPackageName = "";
		callLogAppInfo.yiuiClassName = "";
		callLogAppInfo.systemPackageName = "com.android.contacts";
		callLogAppInfo.systemClassName = "com.android.contacts.activities.DialtactsActivity";
		callLogAppInfo.yiuiAppViewId = R.id.launcher_call_log;
		yiuiAppInfos.add(callLogAppInfo);

		YiuiAppInfo contactsAppInfo = new YiuiAppInfo();
		contactsAppInfo.yiuiPackageName = "cn.com.lorlalio.contacts";
		contactsAppInfo.yiuiClassName = "cn.com.lorlalio.contacts.activities.PeopleActivityYiui";
		contactsAppInfo.systemPackageName = "com.android.contacts";
		contactsAppInfo.systemClassName = "com.android.contacts.activities.PeopleActivity";
		contactsAppInfo.yiuiAppViewId = R.id.launcher_contacts;
		// Download location for the preferred app. Slots without one either never set the field or
		// set it to an empty string.
		contactsAppInfo.yiuiAppsUri = "http://downloads.example/latest/YIUI_Contacts.apk";
		yiuiAppInfos.add(contactsAppInfo);

		YiuiAppInfo cameraAppInfo = new YiuiAppInfo();
		cameraAppInfo.yiuiPackageName = "cn.com.lorlalio.camera";
		cameraAppInfo.yiuiClassName = "com.android.camera.Camera";
		// This fallback package is the same one the gallery slot uses below, so one installed app
		// can satisfy both slots.
		cameraAppInfo.systemPackageName = "com.google.android.gallery3d";
		cameraAppInfo.systemClassName = "com.android.camera.CameraLauncher";
		cameraAppInfo.yiuiAppViewId = R.id.launcher_camera;
		cameraAppInfo.yiuiAppsUri = "http://downloads.example/latest/YIUI_Camera.apk";
		yiuiAppInfos.add(cameraAppInfo);

		YiuiAppInfo flashLightAppInfo = new YiuiAppInfo();
		// Only some slots set a title. The ones that do not keep whatever default YiuiAppInfo
		// gives the field.
		flashLightAppInfo.yiuiAppTitle = "YIUI_FlashLight";
		flashLightAppInfo.yiuiPackageName = "cn.com.lorlalio.flashlight";
		flashLightAppInfo.yiuiClassName = "cn.com.lorlalio.flashlight.MainActivity";
		// Empty fallback names: this slot depends entirely on its preferred app and its download
		// location.
		flashLightAppInfo.systemPackageName = "";
		flashLightAppInfo.systemClassName = "";
		flashLightAppInfo.yiuiAppViewId = R.id.launcher_flashlight;
		flashLightAppInfo.yiuiAppsUri = "http://downloads.example/latest/YIUI_FlashLight.apk";
		yiuiAppInfos.add(flashLightAppInfo);

		YiuiAppInfo fmAppInfo = new YiuiAppInfo();
		fmAppInfo.yiuiAppTitle = "FM";
		fmAppInfo.yiuiPackageName = "com.huawei.android.FMRadio";
		fmAppInfo.yiuiClassName = "com.huawei.android.FMRadio.FMRadioMainActivity";
		fmAppInfo.systemPackageName = "fm.qingting.qtradio";
		fmAppInfo.systemClassName = "fm.qingting.qtradio.QTRadioActivity";
		fmAppInfo.yiuiAppViewId = R.id.launcher_radio;
		fmAppInfo.yiuiAppsUri = "http://mirror.example/latest/fm.apk";
		yiuiAppInfos.add(fmAppInfo);

		YiuiAppInfo musicAppInfo = new YiuiAppInfo();
		musicAppInfo.yiuiAppTitle = "MUSIC";
		musicAppInfo.yiuiPackageName = "cn.kuwo.player";
		musicAppInfo.yiuiClassName = "cn.kuwo.player.activities.EntryActivity";
		musicAppInfo.systemPackageName = "com.google.android.music";
		musicAppInfo.systemClassName = "com.android.music.activitymanagement.TopLevelActivity";
		musicAppInfo.yiuiAppViewId = R.id.launcher_music;
		musicAppInfo.yiuiAppsUri = "http://downloads.example/latest/kwplayer.apk";
		yiuiAppInfos.add(musicAppInfo);

		YiuiAppInfo gallery_videoInfo = new YiuiAppInfo();
		// The gallery slot has neither a preferred app nor a download location, only the system
		// fallback.
		gallery_videoInfo.yiuiPackageName = "";
		gallery_videoInfo.yiuiClassName = "";
		gallery_videoInfo.systemPackageName = "com.google.android.gallery3d";
		gallery_videoInfo.systemClassName = "com.android.gallery3d.app.Gallery";
		gallery_videoInfo.yiuiAppViewId = R.id.launcher_gallery_video;
		gallery_videoInfo.yiuiAppsUri = "";
		yiuiAppInfos.add(gallery_videoInfo);

		YiuiAppInfo yiuiCalendarInfo = new YiuiAppInfo();
		yiuiCalendarInfo.yiuiAppTitle = "YIUI_Calendar";
		yiuiCalendarInfo.yiuiPackageName = "com.yiui.android.calendar";
		yiuiCalendarInfo.yiuiClassName = "com.yiui.android.calendar.YIUI_Calendar";
		yiuiCalendarInfo.systemPackageName = "";
		yiuiCalendarInfo.systemClassName = "";
		yiuiCalendarInfo.yiuiAppViewId = R.id.launcher_calendar;
		yiuiCalendarInfo.yiuiAppsUri = "http://downloads.example/latest/YIUI_Calendar.apk";
		yiuiAppInfos.add(yiuiCalendarInfo);

		// Has both a preferred and a system clock activity but an empty download location, so
		// nothing can be fetched for it.
		YiuiAppInfo clockAppInfo = new YiuiAppInfo();
		clockAppInfo.yiuiPackageName = "cn.com.lorlalio.deskclock";
		clockAppInfo.yiuiClassName = "cn.com.lorlalio.deskclock.YIUIClock";
		clockAppInfo.systemPackageName = "com.google.android.deskclock";
		clockAppInfo.systemClassName = "com.android.deskclock.DeskClock";
		clockAppInfo.yiuiAppViewId = R.id.launcher_clock;
		clockAppInfo.yiuiAppsUri = "";
		yiuiAppInfos.add(clockAppInfo);

		YiuiAppInfo yiuiMagnifierInfo = new YiuiAppInfo();
		yiuiMagnifierInfo.yiuiAppTitle = "YIUI_Magnifier";
		yiuiMagnifierInfo.yiuiPackageName = "cn.com.lorlalio.magnifier";
		yiuiMagnifierInfo.yiuiClassName = "cn.com.lorlalio.magnifier.MagnifierActivity";
		yiuiMagnifierInfo.systemPackageName = "";
		yiuiMagnifierInfo.systemClassName = "";
		yiuiMagnifierInfo.yiuiAppViewId = R.id.launcher_zoom;
		yiuiMagnifierInfo.yiuiAppsUri = "http://downloads.example/latest/YIUI_Magnifier.apk";
		yiuiAppInfos.add(yiuiMagnifierInfo);

		YiuiAppInfo yiuiWeatherInfo = new YiuiAppInfo();
		yiuiWeatherInfo.yiuiAppTitle = "YIUI_Weather";
		yiuiWeatherInfo.yiuiPackageName = "com.yiui.android.yiui_weather";
		yiuiWeatherInfo.yiuiClassName = "com.yiui.android.yiui_weather.WeatherActivity";
		yiuiWeatherInfo.systemPackageName = "";
		yiuiWeatherInfo.systemClassName = "";
		yiuiWeatherInfo.yiuiAppViewId = R.id.launcher_weather;
		yiuiWeatherInfo.yiuiAppsUri = "http://downloads.example/latest/YIUI_Weather.apk";
		yiuiAppInfos.add(yiuiWeatherInfo);

		YiuiAppInfo calculatorAppInfo = new YiuiAppInfo();
		calculatorAppInfo.yiuiAppTitle = "CALCULATOR";
		calculatorAppInfo.yiuiPackageName = "longbin.helloworld";
		calculatorAppInfo.yiuiClassName = "longbin.helloworld.HelloWorldActivity";
		calculatorAppInfo.systemPackageName = "com.android.calculator2";
		calculatorAppInfo.systemClassName = "com.android.calculator2.Calculator";
		calculatorAppInfo.yiuiAppViewId = R.id.launcher_calculator;
		calculatorAppInfo.yiuiAppsUri = "http://mirror.example/latest/Calculator.apk";
		yiuiAppInfos.add(calculatorAppInfo);

		// System-only slot; bindAppsIntent also gives it a generic settings intent.
		YiuiAppInfo settingsAppInfo = new YiuiAppInfo();
		settingsAppInfo.yiuiPackageName = "";
		settingsAppInfo.yiuiClassName = "";
		settingsAppInfo.systemPackageName = "com.android.settings";
		settingsAppInfo.systemClassName = "com.android.settings.Settings";
		settingsAppInfo.yiuiAppViewId = R.id.launcher_settings;
		settingsAppInfo.yiuiAppsUri = "";
		yiuiAppInfos.add(settingsAppInfo);

		// From here on, most slots name only a fallback package plus a download location. They
		// have no preferred app, and bindAppsIntent has no intent for them.
		YiuiAppInfo browserAppInfo = new YiuiAppInfo();
		browserAppInfo.yiuiAppTitle = "BROWSER";
		browserAppInfo.yiuiPackageName = "";
		browserAppInfo.yiuiClassName = "";
		browserAppInfo.systemPackageName = "com.oupeng.mini.android";
		browserAppInfo.systemClassName = "com.opera.mini.android.Browser";
		browserAppInfo.yiuiAppViewId = R.id.launcher_browser;
		browserAppInfo.yiuiAppsUri = "http://downloads.example/latest/oupeng.apk";
		yiuiAppInfos.add(browserAppInfo);

		YiuiAppInfo qqAppInfo = new YiuiAppInfo();
		qqAppInfo.yiuiAppTitle = "QQ";
		qqAppInfo.yiuiPackageName = "";
		qqAppInfo.yiuiClassName = "";
		qqAppInfo.systemPackageName = "com.tencent.mobileqq";
		qqAppInfo.systemClassName = "com.tencent.mobileqq.activity.SplashActivity";
		qqAppInfo.yiuiAppViewId = R.id.launcher_qq;
		qqAppInfo.yiuiAppsUri = "http://downloads.example/latest/QQ.apk";
		yiuiAppInfos.add(qqAppInfo);

		YiuiAppInfo newsAppInfo = new YiuiAppInfo();
		newsAppInfo.yiuiAppTitle = "NEWS";
		newsAppInfo.yiuiPackageName = "";
		newsAppInfo.yiuiClassName = "";
		newsAppInfo.systemPackageName = "com.baidu.news";
		newsAppInfo.systemClassName = "com.baidu.news.ui.IndexActivity";
		newsAppInfo.yiuiAppViewId = R.id.launcher_news;
		newsAppInfo.yiuiAppsUri = "http://downloads.example/latest/baidunews.apk";
		yiuiAppInfos.add(newsAppInfo);

		YiuiAppInfo healthAppInfo = new YiuiAppInfo();
		healthAppInfo.yiuiAppTitle = "HEALTH";
		healthAppInfo.yiuiPackageName = "";
		healthAppInfo.yiuiClassName = "";
		healthAppInfo.systemPackageName = "com.baike.changshoubaojian";
		healthAppInfo.systemClassName = "com.hudong.androidbaike.activity.LoadImage";
		healthAppInfo.yiuiAppViewId = R.id.launcher_health;
		healthAppInfo.yiuiAppsUri = "http://downloads.example/latest/baojianbaike.apk";
		yiuiAppInfos.add(healthAppInfo);

		YiuiAppInfo mahjongAppInfo = new YiuiAppInfo();
		mahjongAppInfo.yiuiAppTitle = "MAJIANG";
		mahjongAppInfo.yiuiPackageName = "";
		mahjongAppInfo.yiuiClassName = "";
		mahjongAppInfo.systemPackageName = "com.joygames.chinamj";
		mahjongAppInfo.systemClassName = "com.joygames.chinamj.SplashActivity";
		mahjongAppInfo.yiuiAppViewId = R.id.launcher_mahjong;
		mahjongAppInfo.yiuiAppsUri = "http://mirror.example/latest/chinamj.apk";
		yiuiAppInfos.add(mahjongAppInfo);

		YiuiAppInfo chessAppInfo = new YiuiAppInfo();
		chessAppInfo.yiuiAppTitle = "CHESS";
		chessAppInfo.yiuiPackageName = "";
		chessAppInfo.yiuiClassName = "";
		chessAppInfo.systemPackageName = "com.boyaa.chess.launcher";
		chessAppInfo.systemClassName = "com.boyaa.chess.launcher.appchina.HallActivity";
		chessAppInfo.yiuiAppViewId = R.id.launcher_chess;
		chessAppInfo.yiuiAppsUri = "http://downloads.example/latest/zhongguoxiangqi.apk";
		yiuiAppInfos.add(chessAppInfo);

		YiuiAppInfo weChatAppInfo = new YiuiAppInfo();
		weChatAppInfo.yiuiAppTitle = "WECHAT";
		weChatAppInfo.yiuiPackageName = "";
		weChatAppInfo.yiuiClassName = "";
		weChatAppInfo.systemPackageName = "com.tencent.mm";
		weChatAppInfo.systemClassName = "com.tencent.mm.ui.LauncherUI";
		weChatAppInfo.yiuiAppViewId = R.id.launcher_webchat;
		weChatAppInfo.yiuiAppsUri = "http://downloads.example/latest/wechat.apk";
		yiuiAppInfos.add(weChatAppInfo);

		YiuiAppInfo baiduMapAppInfo = new YiuiAppInfo();
		baiduMapAppInfo.yiuiAppTitle = "MAP"; // baidu map
		baiduMapAppInfo.yiuiPackageName = "";
		baiduMapAppInfo.yiuiClassName = "";
		baiduMapAppInfo.systemPackageName = "com.baidu.BaiduMap";
		baiduMapAppInfo.systemClassName = "com.baidu.BaiduMap.BaiduMap";
		baiduMapAppInfo.yiuiAppViewId = R.id.launcher_map;
		baiduMapAppInfo.yiuiAppsUri = "http://downloads.example/latest/baidumap.apk";
		yiuiAppInfos.add(baiduMapAppInfo);

		YiuiAppInfo yiuiShoppingAppInfo = new YiuiAppInfo();
		yiuiShoppingAppInfo.yiuiAppTitle = "MALL"; // taobao
		yiuiShoppingAppInfo.yiuiPackageName = "";
		yiuiShoppingAppInfo.yiuiClassName = "";
		yiuiShoppingAppInfo.systemPackageName = "com.taobao.taobao";
		yiuiShoppingAppInfo.systemClassName = "com.taobao.tao.Welcome";
		yiuiShoppingAppInfo.yiuiAppViewId = R.id.launcher_yiui_market;
		yiuiShoppingAppInfo.yiuiAppsUri = "http://downloads.example/latest/taobao.apk";
		yiuiAppInfos.add(yiuiShoppingAppInfo);

		YiuiAppInfo yiuiMarketAppInfo = new YiuiAppInfo();
		yiuiMarketAppInfo.yiuiAppTitle = "APPMARKET";
		yiuiMarketAppInfo.yiuiPackageName = "";
		yiuiMarketAppInfo.yiuiClassName = "";
		yiuiMarketAppInfo.systemPackageName = "com.dragon.android.pandaspace";
		yiuiMarketAppInfo.systemClassName = "com.dragon.android.pandaspace.main.LoadingActivity";
		// Uses -1 instead of a view id. bindAppsIntent has no case for it and so returns null, and
		// the entry is tied to no home-screen view.
		yiuiMarketAppInfo.yiuiAppViewId = -1;
		yiuiMarketAppInfo.yiuiAppsUri = "http://mirror.example/latest/91appmarket.apk";
		yiuiAppInfos.add(yiuiMarketAppInfo);

	}

	/**
	 * Maps a slot's view id to an action-based intent that the platform resolves to whatever app
	 * handles it, rather than to a named package. Only eight ids are handled: call, sms, call log,
	 * contacts, camera, settings, clock and gallery. Every other id, including -1, falls through
	 * and gets null.
	 */
	public Intent bindAppsIntent(int appId) {
		Intent launcherIntent = null;
		switch (appId) {
		case R.id.launcher_call:
			// ACTION_DIAL opens a dialer without placing a call.
			launcherIntent = new Intent(Intent.ACTION_DIAL);
			break;
		case R.id.launcher_sms:
			launcherIntent = new Intent(Intent.ACTION_MAIN);
			// A MAIN action narrowed by a directory MIME type, so the resolver picks an activity
			// that declares that type.
			launcherIntent.setType("vnd.android.cursor.dir/mms");
			break;
		case R.id.launcher_call_log:
			launcherIntent = new Intent(Intent.ACTION_VIEW);
			// Same approach as the sms case, but uses VIEW with a call-list type.
			launcherIntent.setType("vnd.android.cursor.dir/calls");
			break;
		case R.id.launcher_contacts:
			// A plain action string with no type or data; it resolves only if some installed
			// activity declares it.
			launcherIntent = new Intent("com.android.contacts.action.LIST_DEFAULT");
			break;
		case R.id.launcher_camera:
			// Opens a camera in still-image mode without asking for a result back.
			launcherIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			break;
		case R.id.launcher_settings:
			launcherIntent = new Intent(Intent.ACTION_MAIN);
			// setAction replaces the MAIN action given to the constructor, so the intent that is
			// sent carries only the settings action.
			launcherIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
			break;
		case R.id.launcher_clock:
			// Opens an app that can set an alarm; no alarm extras are attached.
			launcherIntent = new Intent(android.provider.AlarmClock.ACTION_SET_ALARM);
			break;
		case R.id.launcher_gallery_video:
			// VIEW on the external images collection, so a gallery-type app opens the shared image
			// list.
			launcherIntent = new Intent(Intent.ACTION_VIEW, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			break;
		}
		// Null whenever appId matched no case, so callers must check for it before starting an
		// activity.
		return launcherIntent;
	}
}
