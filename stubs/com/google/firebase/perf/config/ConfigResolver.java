// Stands in for Firebase Performance's ConfigResolver (com.google.firebase.perf), which Maven doesn't
// serve: it only keeps the application context it is given.
package com.google.firebase.perf.config;

import android.content.Context;

public class ConfigResolver {
    private static final ConfigResolver instance = new ConfigResolver();
    private Context appContext;

    public static ConfigResolver getInstance() {
        return instance;
    }

    public void setApplicationContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
