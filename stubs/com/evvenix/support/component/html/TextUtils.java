// Stand-in for the maker's TextUtils: null or zero-length test.
package com.evvenix.support.component.html;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
