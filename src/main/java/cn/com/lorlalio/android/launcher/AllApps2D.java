/*
 * Keeps every app in a name-sorted list, moves the apps with the most clicks (read from DBManager)
 * to the front, and shows the first 8 in a fixed grid and the rest in pages of 10 added to the
 * workspace after its first five children. setApps, addApps, removeApps and updateApps change the
 * list and then rebuild all grids through refreshWorkspace, which ends by notifying the
 * ScreenChangedListener. A click on any grid stores a click count in the database before the app
 * is launched. setLauncher and setScreenChangeListener must be called before any list arrives,
 * because these paths use both without null checks.
 */
package cn.com.lorlalio.android.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class AllApps2D implements AllAppsView, AdapterView.OnItemClickListener {
    // 栅格大小
    private static final int GRID_SIZE = 10;
    private static final String TAG = "Launcher.AllApps2D";
    private static final boolean DEBUG = true;
    /**
     * Name-sorted after addApps, then reordered in place by refreshWorkspace so that apps ranked
     * in the database sit at the front.
     */
    private ArrayList<ApplicationInfo> mAllAppsList = new ArrayList<ApplicationInfo>();
    /**
     * Backs mAppsAdapter, so it is cleared and refilled in place and never replaced by a new list.
     */
    private ArrayList<ApplicationInfo> mFirstAppsList = new ArrayList<ApplicationInfo>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private Workspace mWorkspace;
    private Launcher mLauncher;
    private LinearLayout mLinearLayout;
    private MyGridView mGridApps;
    private ScreenChangedListener mScreenChangedListener;
    /**
     * Workspace child count after the last rebuild; refreshWorkspace uses it to remove the pages
     * it added before, and because it starts at 0 the first rebuild removes nothing.
     */
    private int childViewCount;
    private AppsAdapter mAppsAdapter;

    public AllApps2D(Context context, Workspace workspace) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mWorkspace = workspace;
        mAppsAdapter = new AppsAdapter(mContext, mFirstAppsList);
    }

    public void setScreenChangeListener(ScreenChangedListener scl) {
        mScreenChangedListener = scl;
    }

    @Override
    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The same listener serves the first grid and every page, so the item comes from whichever
        // grid's adapter was clicked.
        final ApplicationInfo app = (ApplicationInfo) adapterView.getItemAtPosition(position);

        //更新应用的点击次数
        mLauncher.dbManager.updateAppInfo(app);
        mLauncher.startActivitySafely(app.intent, app);
    }

    /**
     * mGridApps is assigned only in refreshWorkspace, so focus must not arrive before the first
     * non-empty list.
     */
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            mGridApps.requestFocus();
        }
    }

    public void onDropCompleted(View target, boolean success) {

    }

    @Override
    public void setApps(ArrayList<ApplicationInfo> list) {
        // An empty list clears the apps but leaves the grids as they were, because addApps only
        // relays out when given nothing.
        mAllAppsList.clear();
        addApps(list);
    }

    @Override
    public void addApps(ArrayList<ApplicationInfo> list) {
        mLauncher.addYiuiAppState(list);
        final int N = list.size();
        Log.d(TAG, "add app size = " + N);
        if (N != 0) {
            for (int i = 0; i < N; i++) {
                final ApplicationInfo item = list.get(i);
                // refreshWorkspace moves ranked apps to the front, so the list may not be in name
                // order here and the slot is only approximate; the full sort below restores name
                // order before the next rebuild. A found match (index >= 0) is inserted beside it,
                // so equal names are both kept.
                int index = Collections.binarySearch(mAllAppsList, item,
                        LauncherModel.APP_NAME_COMPARATOR);
                if (index < 0) {
                    index = -(index + 1);
                }
                mAllAppsList.add(index, item);
            }
            Collections.sort(mAllAppsList, LauncherModel.APP_NAME_COMPARATOR);
            refreshWorkspace();
        } else {
            // Nothing was added, so the grids are not rebuilt; only relayout and report the
            // screens as loaded.
            mWorkspace.requestLayout();
            mScreenChangedListener.onScreenLoaded();
        }
    }

    @Override
    public void removeApps(ArrayList<ApplicationInfo> list) {
        mLauncher.removeYiuiAppState(list);
        final int N = list.size();
        if (N != 0) {
            for (int i = 0; i < N; i++) {
                final ApplicationInfo item = list.get(i);
                // Matched by the intent's component rather than the title, so an entry is still
                // found if its title differs.
                int index = findAppByComponent(mAllAppsList, item);
                if (index >= 0) {
                    mAllAppsList.remove(index);
                    // The database row goes too, so the app's click count is lost and it drops out
                    // of the first-grid ranking.
                    mLauncher.dbManager.delApp(item);
                } else {
                    if (DEBUG) {
                        Log.w(TAG, "couldn't find a match for item \"" + item + "\"");
                    }
                }
            }
            refreshWorkspace();
        } else {
            mWorkspace.requestLayout();
            mScreenChangedListener.onScreenLoaded();
        }
    }

    @Override
    public void updateApps(ArrayList<ApplicationInfo> list) {
        mLauncher.updateYiuiAppState(list);
        // An updated app replaces its old entry, which keeps its click count.
        for (ApplicationInfo item : list) {
            int index = findAppByComponent(mAllAppsList, item);
            if (index >= 0) {
                mAllAppsList.remove(index);
            }
        }
        addApps(list);
    }

    /**
     * Linear scan comparing intent components, returning the first match or -1; getComponent is
     * called on each entry's intent and on the item's.
     */
    private static int findAppByComponent(ArrayList<ApplicationInfo> list, ApplicationInfo item) {
        ComponentName component = item.intent.getComponent();
        final int N = list.size();
        for (int i = 0; i < N; i++) {
            ApplicationInfo x = list.get(i);
            if (x.intent.getComponent().equals(component)) {
                return i;
            }
        }
        return -1;
    }



    public void dumpState() {
        ApplicationInfo.dumpApplicationInfoList(TAG, "mAllAppsList", mAllAppsList);
    }

    public void surrender() {

    }

    /**
     * Return the position of an activity with the specified package name and
     * class within an ArrayList.
     */
    private int findActivity(ArrayList<ApplicationInfo> apps, ComponentName component) {
        final int N = apps.size();
        for (int i = 0; i < N; i++) {
            final ApplicationInfo info = apps.get(i);
            if (info.componentName.getPackageName().equals(component.getPackageName())
                    && info.componentName.getClassName().equals(component.getClassName())) {
                return i;
            }
        }
        return -1;
    }

    private void refreshWorkspace() {
        // The first grid sits in a fixed workspace child, while the page grids are inflated below.
        mLinearLayout = mWorkspace.findViewById(R.id.cellayout5);
        mGridApps = mLinearLayout.findViewById(R.id.first_apps_grid);
        mGridApps.setOnItemClickListener(this);
        mGridApps.setAdapter(mAppsAdapter);
        //优先显示的App集合
        mFirstAppsList.clear();
        //在数据库中 获取APP的list
        ArrayList<ApplicationInfo> tempInfos = mLauncher.dbManager.getAllInfos();
        // Moves each ranked app to index i, in descending click order: with ranks [B, C] and list
        // [A, B, C, D], B goes to 0 giving [B, A, C, D], then C goes to 1 giving [B, C, A, D]. A
        // ranked app no longer in the list is skipped, but later ones still go to their own rank
        // index.
        for (int i = 0; i < tempInfos.size(); i++) {
            ApplicationInfo applicationInfo = tempInfos.get(i);
            int index = findActivity(mAllAppsList, applicationInfo.componentName);
            if (index != -1) {
                ApplicationInfo movedInfo = mAllAppsList.get(index);
                mAllAppsList.remove(index);
                mAllAppsList.add(i, movedInfo);
            }
        }
        int N = mAllAppsList.size();
        // At most 8 apps go to the first grid; with fewer apps, all of them go there.
        int firstAppSize = (N > 8 ? 8 : N);

        //mFirstAppsList 分配前8个APP
        for (int i = 0; i < firstAppSize; i++) {
            mFirstAppsList.add(mAllAppsList.get(i));
        }
        //mGridApps  的宽高 改变后然后重新加载Apps
        mGridApps.setGridViewSizeChangedListener(mAppsAdapter, 8);
        mAppsAdapter.notifyDataSetChanged();
        // The measured size can still be 0 before the first layout; the listener set above
        // recomputes the cell size when onSizeChanged reports the real size.
        mAppsAdapter.setGridViewSize(mGridApps.getMeasuredWidth(), mGridApps.getMeasuredHeight(), 8);

        // Pages needed after the first 8 apps: N = 25 gives ceil(17 / 10) = 2 pages, holding
        // indexes 8-17 and 18-24. For N <= 8 the value is 0 or negative, so no page is built.
        int count = (int) Math.ceil((N-8)/10.0f);
        // Removes the pages from the previous rebuild, from the end down to index 5, leaving
        // children 0-4 alone.
        for (int j = childViewCount - 1; j > 4; j--) {
            mWorkspace.removeViewAt(j);
        }
        for (int i = 0; i < count; i++) {
            int starter = i * GRID_SIZE + 8;
            // The last page ends at N instead of a full 10, so it holds only the remainder.
            int end = (i == count - 1) ? N : (i + 1) * GRID_SIZE + 8;
            ArrayList<ApplicationInfo> tempApps = new ArrayList<ApplicationInfo>();
            AppsAdapter gridAdapter = new AppsAdapter(mContext, tempApps);
            View view = mLayoutInflater.inflate(R.layout.all_apps_2d, null);
            MyGridView mGrid = view.findViewById(R.id.all_apps_2d_grid);
            mGrid.setOnItemClickListener(this);
            mGrid.setAdapter(gridAdapter);
            // Each page has its own adapter, which sizes its cells for 10 items whenever that
            // page's grid changes size.
            mGrid.setGridViewSizeChangedListener(gridAdapter, GRID_SIZE);
            // Pages go straight after the five fixed children, in order.
            mWorkspace.addView(view, i + 5);
            for (int j = starter; j < end; j++) {
                // The adapter wraps tempApps itself, so filling it after setAdapter works once the
                // notify below runs.
                tempApps.add(mAllAppsList.get(j));
            }
            gridAdapter.notifyDataSetChanged();
        }
        // Stored so that the next rebuild knows which pages to remove.
        childViewCount = mWorkspace.getChildCount();
        mScreenChangedListener.onScreenChanged(childViewCount, mWorkspace.getCurScreen());
        mWorkspace.requestLayout();
        mScreenChangedListener.onScreenLoaded();
    }

    // 适配器
    public class AppsAdapter extends ArrayAdapter<ApplicationInfo> implements
            MyGridViewSizeChangedListener {
        private final LayoutInflater mInflater;
        /**
         * Cell size in pixels given to every item view; both values stay 0 until setGridViewSize
         * runs.
         */
        private int width;
        private int height;

        /**
         * Resource id 0 is passed because getView inflates its own layout; the caller keeps
         * filling the list, so changes show after notifyDataSetChanged.
         */
        public AppsAdapter(Context context, ArrayList<ApplicationInfo> apps) {
            super(context, 0, apps);
            mInflater = LayoutInflater.from(context);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ApplicationInfo info = getItem(position);
            // Recycled views are reused, with only their text, icon and size set again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.application_boxed,
                        parent, false);
            }
            TextView txtView = convertView.findViewById(R.id.name);
            PagedViewIcon pagedViewIcon = convertView.findViewById(R.id.icon);
            Log.d(TAG, " title = " + info.title + " intent = " + info.componentName);

            txtView.setText(info.title);
            pagedViewIcon.setImageBitmap(info.iconBitmap);
            
            // Every item gets the same cell size, so the cells split the grid's area evenly.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width,
                    height));
            return convertView;
        }

        /**
         * Two columns and gridSize / 2 rows: one horizontal gap comes off the width and gridSize /
         * 2 - 1 vertical gaps come off the height. With width 600, height 1000, 20 px gaps and
         * gridSize 10: cell width (600 - 20) / 2 = 290, cell height (1000 - 4 * 20) / 5 = 184.
         * Resources come from the outer mLauncher, so setLauncher must have run.
         */
        public void setGridViewSize(int width, int height, int gridSize) {
            this.width = (int) ((width - mLauncher.getResources().getDimension(
                    R.dimen.app_item_hor_spacing)) / 2f);
            this.height = (int) ((height - (gridSize / 2 - 1)
                    * mLauncher.getResources().getDimension(
                    R.dimen.app_item_ver_spacing)) / (gridSize / 2));
            notifyDataSetChanged();
        }

        @Override
        public void onGridViewSizeChanged(int w, int h, int gridSize) {
            setGridViewSize(w, h, gridSize);
        }


    }


}
