// Stand-in for the maker's SmileyPickerUtility: shows and hides the soft keyboard.
package com.evvenix.support.lib.chatwidget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SmileyPickerUtility {
    public static void hideSoftInput(View view) {
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyBoard(EditText editText) {
        editText.requestFocus();
        imm(editText).showSoftInput(editText, 0);
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
