// Stand-in for the maker's framework class BaseApplication: remembers the splash screen class.
package com.evvenix.base;

import android.app.Application;

public class BaseApplication extends Application {
    public static Class<?> splashClass;
}
