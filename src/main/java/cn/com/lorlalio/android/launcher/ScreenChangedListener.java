package cn.com.lorlalio.android.launcher;

/**
 * Receives notifications about screen changes and screen loading.
 */
interface ScreenChangedListener {
	
	void onScreenChanged(int screen, int size);
	
	void onScreenLoaded();
}
