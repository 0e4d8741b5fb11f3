package com.torlavio.fortnite;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import apiserver.ApiServer;
import com.alibaba.fastjson.JSON;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import game.gametang.fortnite.TestWait;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFlashTopicLabelsTest {
    @Test
    public void splashKeepsTheTopicLabels() {
        ApiServer.ensureStarted();
        Robolectric.buildActivity(AppFlashActivity.class).setup();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("topic", 0);
        TestWait.until(() -> prefs.contains("labels"));
        List<TopicListBean.DataBean> labels = JSON.parseArray(prefs.getString("labels", null), TopicListBean.DataBean.class);
        assertEquals(3, labels.size());
        assertEquals("跳伞点", labels.get(2).getName());
    }
}
