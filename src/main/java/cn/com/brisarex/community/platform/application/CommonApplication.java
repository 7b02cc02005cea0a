/*
 * Application singleton that starts the image loader, installs the crash handler and binds the
 * remote service at startup, and tracks open activities so groups of them can be finished
 * together. onCreate stores the static instance first, so getInstance already works for the crash
 * handler and for activities registering themselves. The bound service lives in the shared service
 * manager; the binder callbacks set or clear it under mLockObject. Activities are kept in the
 * order they were added, which finishActivityForProvious relies on.
 */
package cn.com.brisarex.community.platform.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.brisarex.community.platform.db.PropertiesManager;
import cn.com.brisarex.community.platform.handler.CrashHandler;
import cn.com.brisarex.community.platform.imageloader.MEImageLoaderManager;
import cn.com.brisarex.community.platform.service.MEServiceManager;
import cn.com.brisarex.community.platform.service.aidl.CommonService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommonApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private static CommonApplication baseApplication;
    /**
     * Makes the check-and-set in onServiceConnected and the clear in onServiceDisconnected run one
     * at a time.
     */
    private Object mLockObject = new Object();
    /**
     * A LinkedList from onCreate; addActivity falls back to an ArrayList only if it is still null.
     */
    private List<Activity> activities;
    private MEServiceManager serviceManager;
    private MEImageLoaderManager meImageLoaderManager;


    @Override
    public void onCreate() {
        baseApplication = this;
        serviceManager = MEServiceManager.getInstance();
        meImageLoaderManager = MEImageLoaderManager.getInstance();
        meImageLoaderManager.initImageLoader(this);
        activities = new LinkedList<>();
        CrashHandler.getInstance().init(getInstance());
        startConnection();
    }

    public static CommonApplication getInstance() {
        return baseApplication;
    }

    public void startConnection() {
        // The service name is read from me_config.properties, with an empty string when the key is
        // absent.
        String servicename = PropertiesManager.getInstance()
                .getPropertyValue(getApplicationContext(),
                        "me_config.properties",
                        "servicename", "");
        serviceManager
                .bindService(this, servicename, new ServiceConnection() {

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // The binder is dead; the system's reconnect brings a new one.
                        synchronized (mLockObject) {
                            serviceManager.setService(null);
                        }
                    }

                    @Override
                    public void onServiceConnected(ComponentName name,
                                                   IBinder service) {
                        try {
                            // Only the first connection stores the service; a later
                            // onServiceConnected keeps the existing one until a disconnect clears
                            // it. The lock makes the check and the set one step.
                            synchronized (mLockObject) {
                                if (serviceManager.serviceIsNull()) {
                                    // asInterface wraps the raw binder in the AIDL interface,
                                    // returning the local object when the service runs in the same
                                    // process.
                                    serviceManager.setService(CommonService.Stub
                                            .asInterface(service));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 程序终止的时候执行
     */
    @Override
    public void onTerminate() {
        // This method is for use in emulated process environments. It will
        // never be called on a production Android device, where processes are
        // removed by simply killing them; no user code (including this
        // callback)
        // is executed when doing so.
        super.onTerminate();
        meImageLoaderManager.clearMemoryCache();
    }

    /**
     * 低内存的时候执行
     */
    @Override
    public void onLowMemory() {
        // 程序在内存清理的时候执行，清理Cache，缓存
        super.onLowMemory();
        meImageLoaderManager.clearMemoryCache();
    }

    /***
     * 记录已打开的activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Duplicates are not checked, so adding the same activity twice records it twice.
        try {
            if (activities == null) {
                activities = new ArrayList<Activity>();
            }
            this.activities.add(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 从记录中移除activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        try {
            if (activities != null) {
                // List.remove drops only the first matching entry.
                this.activities.remove(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches when any given name is a substring of the component's string form, so a short name
     * can finish several activities; finished activities are not removed from the list here.
     */
    public void finishActivity(String[] names) {
        List<Activity> activities = getActivities();
        for (Activity activity : activities) {
            for (String name : names) {
                if (activity.getComponentName().toString().contains(name)) {
                    activity.finish();
                }
            }
        }
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * 关闭该activity之前的所有activity
     *
     * @param act
     */
    public void finishActivityForProvious(String act) {
        // 当前有起的所有activity
        List<Activity> activities = this.getActivities();

        // Walks from the oldest entry, finishing each activity until one's class name equals act
        // exactly; that one and all later ones stay open. With [A, B, C] and act B, only A is
        // finished; if act is absent, every activity is finished.
        for (Activity activity : activities) {
            if (activity.getComponentName().getClassName().equals(act)) {
                break;
            } else {
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * 关闭当前程序打开的所有的activity
     */
    public void exitApp() {
        try {
            // Finishes each tracked activity, then empties the list; an exception while finishing
            // is logged and the clear is skipped.
            for (Activity activity : activities) {
                activity.finish();
            }

            activities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
