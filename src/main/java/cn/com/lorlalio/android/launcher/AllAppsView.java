/*
 * Interface for a component that first receives the launcher and then has its app list replaced,
 * extended, shrunk or updated.
 */
package cn.com.lorlalio.android.launcher;

import java.util.ArrayList;

public interface AllAppsView {
    void setLauncher(Launcher launcher);
    void setApps(ArrayList<ApplicationInfo> list);
    void addApps(ArrayList<ApplicationInfo> list);
    void removeApps(ArrayList<ApplicationInfo> list);
    void updateApps(ArrayList<ApplicationInfo> list);
}
