/*
 * Starts the xUtils library when the process starts. Lifecycle callbacks keep a static list of
 * live activities, adding each one when it is created and removing it when it is destroyed.
 * AppExit finishes every activity still in that list, so a single call closes all open screens.
 */
package com.ixsario.redli.command;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MyApplication extends Application {
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only creation and destruction matter for the list, so the other callbacks are
                // left empty.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 关闭所有打开的页面
     */
    public static void AppExit() {
        // Loops over a copy, so the loop cannot fail with a concurrent modification if
        // onActivityDestroyed removes entries while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
