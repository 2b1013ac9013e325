package com.brisara.mrb.niroocard.tools;

import android.app.Application;
import android.content.Context;

import com.brisara.mrb.niroocard.component.DaggerToolsComponent;
import com.brisara.mrb.niroocard.component.ToolsComponent;

/**
 * The Application: holds the app context and the Retrofit tools for code that has no context of
 * its own. Both are set in onCreate, before any activity runs.
 */
public class G extends Application {
    public static Context context;
    public static ToolsComponent tools;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        tools = DaggerToolsComponent.create();
    }
}
