/*
 * Lays its children out as full-size screens in one row and scrolls between them. A touch is
 * intercepted once a horizontal move passes the touch slop. onTouchEvent then drags the scroll
 * position with the finger and, on release, picks a neighbouring screen by fling speed or drag
 * distance. snapToScreen clamps the index, starts a Scroller animation that computeScroll plays
 * out frame by frame, and reports the new screen to the context. That context must implement
 * ScreenChangedListener.
 */
package cn.com.lorlalio.android.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The home screens side by side, each one screen wide. A horizontal swipe or fling moves one
 * screen left or right and snaps to it; each change of screen is told to the launcher, whose
 * ScreenChangedListener updates the screen indicator.
 */
public class Workspace extends ViewGroup {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mSnapVelocity;
    private VelocityTracker mVelocityTracker;
    private int mCurrentScreen;
    private float mDownX;
    private float mLastMotionX;
    private boolean mIsBeingDragged;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // A fling must reach four times the platform's minimum fling speed to switch screens by
        // speed alone.
        mSnapVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public int getCurScreen() {
        return mCurrentScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Each screen is forced to exactly the workspace's own size.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Screen i spans i*width to (i+1)*width; for example, a width of 720 puts screen 2 at
            // 1440 to 2160.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Screens may have been removed under the current one.
        mCurrentScreen = Math.max(0, Math.min(mCurrentScreen, getChildCount() - 1));
        // Re-aligns to the current screen only when no snap is running, so a layout pass does not
        // cut an animation short.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; postInvalidate asks for the next frame until the scroller reports
        // it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // mLastMotionX is set here too, because the move that triggers the intercept never
            // reaches onTouchEvent; the first move it does get then scrolls from the down point.
            mDownX = mLastMotionX = ev.getX();
            // A touch during a running snap is taken at once, so onTouchEvent can stop the
            // animation.
            mIsBeingDragged = !mScroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                mIsBeingDragged = true;
            }
            break;
        default:
            // Up, cancel and every other action end any drag.
            mIsBeingDragged = false;
            break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mScroller.abortAnimation();
            mLastMotionX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            scrollBy((int) (mLastMotionX - ev.getX()), 0);
            mLastMotionX = ev.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The unit 1000 gives pixels per second, the same unit as mSnapVelocity.
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocity = mVelocityTracker.getXVelocity();
            // dragged is how far the view sits past the current screen, and a negative velocity
            // means the finger moved left. Example: width 720, screen 0, scrollX 500 gives dragged
            // 500, which is more than 240, so screen 1 is chosen without any fling.
            int dragged = getScrollX() - mCurrentScreen * getWidth();
            int whichScreen = mCurrentScreen;
            if (velocity < -mSnapVelocity || dragged > getWidth() / 3) {
                whichScreen++;
            } else if (velocity > mSnapVelocity || dragged < -getWidth() / 3) {
                whichScreen--;
            }
            snapToScreen(whichScreen);
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            break;
        }
        return true;
    }

    public void snapToScreen(int whichScreen) {
        mCurrentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int dx = mCurrentScreen * getWidth() - getScrollX();
        // The duration in ms equals the distance in pixels, so one 720 px screen takes 720 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        invalidate();
        ((ScreenChangedListener) getContext()).onScreenChanged(getChildCount(), mCurrentScreen);
    }
}
