// Stand-in for the maker's sns TopicDao: fetches the topic labels and keeps them in SharedPreferences "topic".
package com.evvenix.module.sns.topic;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.evvenix.base.URLHelper;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.Map;

public class TopicDao extends BaseDao {
    private final SharedPreferences mPrefs;

    public TopicDao(Context context) {
        mPrefs = context.getSharedPreferences("topic", Context.MODE_PRIVATE);
    }

    public void updateLabelsList(Map<String, String> params) {
        GameApiClient.post(params, URLHelper.TOPIC_LABELS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                TopicListBean bean = parseJsonObject(json, TopicListBean.class);
                if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                    mPrefs.edit().putString("labels", JSON.toJSONString(bean.getData())).apply();
                }
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
