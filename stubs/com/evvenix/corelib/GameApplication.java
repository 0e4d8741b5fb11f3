// Stand-in for the maker's application class: keeps the running instance in mApp.
package com.evvenix.corelib;

import com.evvenix.base.BaseApplication;

public class GameApplication extends BaseApplication {
    public static GameApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
    }
}
