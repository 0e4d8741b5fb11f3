/*
 * Issues POST requests for weapon data and turns each JSON reply into a typed bean. Every public
 * method follows the same path: GameApiClient.post sends param to url, onStart is forwarded to the
 * caller's listener, a non-empty body is parsed by BaseDao's parseJsonObject into the method's
 * bean class and handed to listener.onSuccess, and a VolleyError goes to listener.onError. The
 * type argument is passed back unchanged in each callback, so one listener can serve several
 * requests and tell their replies apart. The methods differ only in the class they parse into.
 */
package game.gametang.fortnite.beans;

import android.text.TextUtils;

import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.Map;

public class WeaponDao extends BaseDao {
    /**
     * listener is called in every callback without a check, so it must not be null; param and url
     * go to GameApiClient.post unchanged.
     */
    public void getWeaponList(Map<String, String> param, String url,
                              final IRequestStatusListener listener, final int type) {
        GameApiClient.post(param, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                // A null or empty body is dropped: neither onSuccess nor onError follows, so a
                // caller that left a loading state pending after onStart gets no further callback
                // for that request.
                if (!TextUtils.isEmpty(str)) {
                    // Whatever parseJsonObject returns is passed straight to onSuccess with the
                    // caller's type.
                    WeaponListBean bean = parseJsonObject(str,
                            WeaponListBean.class);
                    listener.onSuccess(type, bean);
                }
            }

            @Override
            public void onStart() {
                listener.onStart(type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error, type);
            }
        });
    }

    /**
     * Parses into WeaponCategoryList; otherwise the same callback contract as getWeaponList.
     */
    public void getWeaponCategory(Map<String, String> param, String url,
                                  final IRequestStatusListener listener, final int type) {
        GameApiClient.post(param, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                if (!TextUtils.isEmpty(str)) {
                    WeaponCategoryList bean = parseJsonObject(str,
                            WeaponCategoryList.class);
                    listener.onSuccess(type, bean);
                }
            }

            @Override
            public void onStart() {
                listener.onStart(type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error, type);
            }
        });
    }

    /**
     * Parses into WeaponDataOtherInfoBean; otherwise identical to getWeaponList, including
     * dropping empty bodies.
     */
    public void getWeaponDetailInfo(Map<String, String> param, String url,
                                    final IRequestStatusListener listener, final int type) {
        GameApiClient.post(param, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                if (!TextUtils.isEmpty(str)) {
                    WeaponDataOtherInfoBean bean = parseJsonObject(str,
                            WeaponDataOtherInfoBean.class);
                    listener.onSuccess(type, bean);
                }
            }

            @Override
            public void onStart() {
                listener.onStart(type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error, type);
            }
        });
    }

    /**
     * Unlike its neighbours, this one parses the reply into TopicListBean from the topic module,
     * so the success payload is a topic list rather than a weapon bean.
     */
    public void getWeaponDetailStrategy(Map<String, String> param, String url,
                                    final IRequestStatusListener listener, final int type) {
        GameApiClient.post(param, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                if (!TextUtils.isEmpty(str)) {
                    TopicListBean bean = parseJsonObject(str,
                            TopicListBean.class);
                    listener.onSuccess(type, bean);
                }
            }

            @Override
            public void onStart() {
                listener.onStart(type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error, type);
            }
        });
    }

    /**
     * Parses into WeaponCompareDetailBean, whose data list holds the per-weapon entries.
     */
    public void getWeaponCompareDetail(Map<String, String> param, String url,
                                   final IRequestStatusListener listener, final int type) {
        GameApiClient.post(param, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                if (!TextUtils.isEmpty(str)) {
                    WeaponCompareDetailBean bean = parseJsonObject(str,
                            WeaponCompareDetailBean.class);
                    listener.onSuccess(type, bean);
                }
            }

            @Override
            public void onStart() {
                listener.onStart(type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error, type);
            }
        });
    }
}
