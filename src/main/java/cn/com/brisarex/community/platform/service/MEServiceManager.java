/*
 * Keeps one shared CommonService handle and wraps the Context calls that start, bind and stop a
 * service by action name. getService and setService share the handle under this object's monitor.
 * A reader that arrives before any handle is set waits until setService stores one and calls
 * notifyAll. finishService unbinds and stops only once a handle has been set and a connection is
 * given.
 */
package cn.com.brisarex.community.platform.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import cn.com.brisarex.community.platform.service.aidl.CommonService;

/**
 * 管理连接后台进程
 *
 */

public class MEServiceManager {
    private static MEServiceManager instance = null;
    private CommonService commonService;

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls all get
     * the same object.
     */
    public static MEServiceManager getInstance() {
        synchronized (MEServiceManager.class) {
            if (instance == null) {
                instance = new MEServiceManager();
            }
        }
        return instance;
    }

    /**
     * 获取服务，服务未设置时等待
     */
    public CommonService getService() {
        try {
            synchronized (this) {
                if (commonService == null) {
                    // Blocks until setService calls notifyAll; an interrupt is caught below, and
                    // the method then returns whatever handle is set, possibly null.
                    wait();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonService;
    }

    /**
     * 判断当前服务是否为空
     */
    public boolean serviceIsNull() {
        return commonService == null;
    }

    /**
     * 设置服务，并唤醒等待的线程
     */
    public void setService(CommonService service) {
        try {
            synchronized (this) {
                commonService = service;
                notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启指定的服务
     */
    public void startService(Context context, String serviceName) {
        try {
            Intent intent = new Intent(serviceName);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定指定的服务
     */
    public void bindService(Context context, String serviceName,
                            ServiceConnection sc) {
        try {
            Intent intent = new Intent(serviceName);
            // Limits the intent to this app's own package, so only a service declared in it can be
            // matched for binding.
            intent.setPackage(context.getPackageName());
            context.bindService(intent, sc, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束指定的服务
     */
    public void finishService(Context context, ServiceConnection sc,
                              String serviceName) {
        try {
            if (commonService != null && sc != null) {
                context.unbindService(sc);
                Intent intent = new Intent(serviceName);
                context.stopService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
