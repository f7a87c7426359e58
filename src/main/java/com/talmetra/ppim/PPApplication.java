package com.talmetra.ppim;

import android.app.Application;

import org.xutils.x;

/**
 * The app's start: sets up xUtils, whose requests and view injection the screens use.
 */
public class PPApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
