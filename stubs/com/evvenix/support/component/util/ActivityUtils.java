// Stand-in for the maker's ActivityUtils: starts and closes activities.
package com.evvenix.support.component.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {
    public static void next(Activity activity, Class<?> cls) {
        next(activity, cls, null);
    }

    public static void next(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        next(activity, intent);
    }

    public static void next(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void goBack(Activity activity) {
        activity.finish();
    }
}
