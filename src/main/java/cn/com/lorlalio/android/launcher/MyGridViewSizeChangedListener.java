/*
 * Callback for MyGridView size changes that also carries the registered item count.
 */
package cn.com.lorlalio.android.launcher;

interface MyGridViewSizeChangedListener {
	void onGridViewSizeChanged(int w, int h, int gridSize);
}
