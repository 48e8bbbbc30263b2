package cn.com.lorlalio.android.launcher;

/**
 * Receives notifications about screen changes and screen loading.
 */
interface ScreenChangedListener {
	
	void onScreenChanged(int screenCount, int currentScreen);
	
	void onScreenLoaded();
}
