// Stand-in for the maker's framework class AppContext: hands out the running application.
package com.evvenix;

import com.evvenix.corelib.GameApplication;

public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public GameApplication getApp() {
        return GameApplication.mApp;
    }
}
