/*
 * Acts as the splash screen. It records itself as the application's splash class, asks TopicDao to
 * refresh the topic category labels and registers the "exploits" tab fragment. After 500 ms it
 * opens MainActivity and closes itself. Resume and pause are passed on to UMengAgent, and
 * onDestroy drops the pending launch.
 */
package com.torlavio.fortnite;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.evvenix.UMengAgent;
import com.evvenix.advert.activity.BaseAdvertActivity;
import com.evvenix.base.BaseApplication;
import com.evvenix.base.TabFragmentProvider;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.support.component.util.ActivityUtils;

import game.gametang.fortnite.militaryexploits.PlayerDataContainerFragment;

import java.util.HashMap;

public class AppFlashActivity extends BaseAdvertActivity {
    private Handler mFlashHandler = new Handler();
    private TopicDao mTopicDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init
        BaseApplication.splashClass = AppFlashActivity.class;

        mTopicDao = new TopicDao(this.getApplicationContext());
        updateTopicLabelList();

        // The runnable goes onto the main thread's queue, so the label update and the fragment
        // registration below both run before it does.
        mFlashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.next(AppFlashActivity.this, MainActivity.class);
                finish();
            }
        }, 500L);

        TabFragmentProvider.INSTANCE.registerFragment("exploits", PlayerDataContainerFragment.class);

    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        //6.0才用动态权限
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    private void updateTopicLabelList() {
        // The label request is keyed by the alias topic_category, written in bracketed
        // "params[...]" form.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[alias]", "topic_category");
        mTopicDao.updateLabelsList(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so a splash that is destroyed early never
        // starts MainActivity.
        mFlashHandler.removeCallbacksAndMessages(null);
    }


}
