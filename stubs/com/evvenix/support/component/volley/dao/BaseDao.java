// Stand-in for the maker's Volley fork BaseDao: a listener and fastjson parsing.
package com.evvenix.support.component.volley.dao;

import com.alibaba.fastjson.JSON;
import com.evvenix.support.component.volley.IRequestStatusListener;

public class BaseDao {
    protected IRequestStatusListener mIRequestStatusListener;

    public void setRequestStatusListener(IRequestStatusListener listener) {
        mIRequestStatusListener = listener;
    }

    protected <T> T parseJsonObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
