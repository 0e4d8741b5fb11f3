// Stand-in for the maker's BaseActivity: an AppCompat activity with title/action bar helpers.
package com.evvenix.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public class BaseActivity extends AppCompatActivity {
    public void setNoTitle() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void hiddenAcitonBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
