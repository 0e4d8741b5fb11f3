/*
 * Sends the app's advert network requests and reports each outcome through the inherited
 * mIRequestStatusListener, tagged with the caller's requestCode. Advert list, config and CPS calls
 * go through GameApiClient.postReqWithUrl with an "api" parameter that picks the server method.
 * Report and target-content calls build AdvertStringRequest objects and add them to one Volley
 * RequestQueue that is created lazily and shared by every instance. When an advert list arrives,
 * saveAdvertData collects the first advert's image URLs and hands them to
 * AdvertFileUitl.FileDownloadTask, along with the serialized list and a hash of its material. The
 * constructor reads the WebView user agent once and caches it in uaValue.
 */
package com.evvenix.advert.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.AppContext;
import com.evvenix.advert.AdvertStringRequest;
import com.evvenix.advert.activity.AdvertFileUitl;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertConfigBean;
import com.evvenix.advert.bean.AdvertCpsResult;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.FeedsDetailBean;
import com.evvenix.advert.bean.GDTTargetContent;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.MultiImageDetailBean;
import com.evvenix.base.URLHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Request;
import com.evvenix.support.component.volley.RequestQueue;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;
import com.evvenix.support.component.volley.toolbox.HurlStack;
import com.evvenix.support.component.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class AdvertDao extends BaseDao {

    /**
     * Used only by getUA to build a WebView; if it is null, getUA returns "" and caches nothing.
     */
    private Context mActivity;
    /**
     * Static, so it outlives instances; getRequestQueue creates it on first use while holding the
     * class lock.
     */
    private static RequestQueue mVolleyQueue;
    public static final String UA_AGENT = "User-Agent";
    /**
     * An empty value means the user agent has not been read yet or reading failed, so getUA tries
     * again on its next call.
     */
    private String uaValue = "";

    /**
     * The user agent is read eagerly here, so each construction with a non-null context creates
     * and destroys a WebView.
     */
    public AdvertDao(Context activity) {
        mActivity = activity;
        getUA();
    }

    /**
     * Sends a GET with empty parameter and header maps. Success requires a non-empty body that
     * parses to a GDTTargetContent with ret equal to 0. Every other outcome, including a body that
     * parses to null, calls onError with a null VolleyError, so listeners must accept a null
     * error.
     */
    public void requestTargetContent(String url, final int requestCode) {
        Map<String, String> stringParams = new HashMap<>();
        Map<String, String> headerParams = new HashMap<>();
        advertGetReport(stringParams, headerParams, AdvertDao.class.getSimpleName(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            GDTTargetContent mContent = parseJsonObject(json, GDTTargetContent.class);
                            if (mContent!=null&&mContent.getRet() == 0) {
                                mIRequestStatusListener.onSuccess(requestCode, mContent);
                            } else {
                                mIRequestStatusListener.onError(null, requestCode);
                            }
                        } else {
                            mIRequestStatusListener.onError(null, requestCode);
                        }
                    }

                    @Override
                    public void onStart() {
                        mIRequestStatusListener.onStart(requestCode);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mIRequestStatusListener.onError(error, requestCode);
                    }

                }, url);
    }

    /**
     * Writes api=METHOD_APP_OWN_ADVERT into the caller's own map. The list is stored before the
     * listener hears of it, and saveAdvertData catches its own exceptions, so a list it cannot use
     * still reaches onSuccess. An empty body is reported as onSuccess with null rather than as an
     * error.
     */
    public void requestAdvertContent(Map<String, String> stringParams, String url, final int requestCode, final String alias) {
        stringParams.put("api", URLHelper.METHOD_APP_OWN_ADVERT);
        GameApiClient.postReqWithUrl(stringParams, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                if (!TextUtils.isEmpty(json)) {
                    AdvertListBean mAds = parseJsonObject(json, AdvertListBean.class);
                    saveAdvertData(mAds, alias);
                    mIRequestStatusListener.onSuccess(requestCode, mAds);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }

        }, false, URLHelper.ADVERT_API_URL);
    }

    /**
     * Only the first advert and that advert's first material are used. For example, with type
     * MATERIALS_MULTI_IMAGE the URLs come from the first multi_img entry's imgs, and every other
     * entry is ignored.
     */
    public void saveAdvertData(AdvertListBean advertListBean, String alias) {
        try {
            if (advertListBean == null || advertListBean.getData() == null) {
                return;
            }
            List<AdvertDetailBean> adlist = advertListBean.getData();
            if (adlist == null) {
                return;
            }
            // On an empty list, get(0) throws. The outer catch absorbs it, so nothing is
            // downloaded or saved.
            AdvertDetailBean adInfo = adlist.get(0);
            if (adInfo == null) {
                return;
            }
            // Stored in seconds, and set before the list is serialized further down so that the
            // saved JSON carries the start time.
            adInfo.setAdvertStartTime(System.currentTimeMillis() / 1000);
            // A null or empty materials list throws here, which ends the method through the outer
            // catch.
            MaterialsDetailBean materialsDetailBean = adInfo.getMaterials().get(0);
            String materialsType = materialsDetailBean.getType();
            List<ImageDetailBean> imageDetailBeanList = new ArrayList<ImageDetailBean>();
            // For a type that matches none of the three constants, the list stays empty, but the
            // download task is still called with no URLs and the JSON.
            if (AdvertManager.MATERIALS_IMAGE.equals(materialsType)) { // 图片类型
                imageDetailBeanList.addAll(materialsDetailBean.getImg());
            } else if (AdvertManager.MATERIALS_MULTI_IMAGE.equals(materialsType)) {
                MultiImageDetailBean multiImageDetailBean = materialsDetailBean.getMulti_img().get(
                        0);
                imageDetailBeanList.addAll(multiImageDetailBean.getImgs());
            } else if (AdvertManager.MATERIALS_FEEDS.equals(materialsType)) {
                FeedsDetailBean feedDetailBean = materialsDetailBean.getFeeds().get(0);
                imageDetailBeanList.addAll(feedDetailBean.getImgs());
            }
            String hashKey = "";
            try {
                // The hash covers only the chosen material, not the whole list. If hashing fails,
                // an empty key is passed on.
                hashKey = AdvertManager.getSHA(JSONObject.toJSONString(materialsDetailBean));
            } catch (Exception e) {
            }
            String saveJson = "";
            try {
                saveJson = JSONObject.toJSONString(advertListBean);
            } catch (Exception e) {
            }
            // Blank URLs are dropped and duplicates are kept, in the order of the material's image
            // list.
            final List<String> filePathUrl = new ArrayList<>();
            for (ImageDetailBean imageDetailBean : imageDetailBeanList) {
                String url = imageDetailBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    filePathUrl.add(url);
                }
            }

            // alias comes unchanged from requestAdvertContent.
            AdvertFileUitl.FileDownloadTask(filePathUrl, alias, saveJson, hashKey);
        } catch (Exception e) {
            // Any runtime exception in the steps above lands here and ends the method without
            // starting a download.
            Log.e("", "");
        }
    }

    /**
     * The POST body parses to a BaseBean and is forwarded without checking its fields. The tag is
     * the class's simple name, shared by every request from this class.
     */
    public void sendPostAdvertReport(Map<String, String> stringParams,
                                     Map<String, String> headerParams, String url, final int requestCode) {
        advertPostReport(stringParams, headerParams, AdvertDao.class.getSimpleName(),
                new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                if (!TextUtils.isEmpty(json)) {
                    BaseBean mBean = parseJsonObject(json, BaseBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, mBean);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }

        }, url);
    }

    /**
     * Same handling as sendPostAdvertReport, but sent as a GET through advertGetReport.
     */
    public void sendGetAdvertReport(Map<String, String> stringParams,
                                    Map<String, String> headerParams, String url, final int requestCode) {
        advertGetReport(stringParams, headerParams, AdvertDao.class.getSimpleName(),
                new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                if (!TextUtils.isEmpty(json)) {
                    BaseBean mBean = parseJsonObject(json, BaseBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, mBean);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }

        }, url);
    }

    /**
     * Before the request is built, stringParams pass through GameApiClient.getAuthorizeParam. The
     * application context comes from AppContext, not mActivity, so this static method does not
     * depend on an instance.
     */
    public static void advertPostReport(Map<String, String> stringParams,
                                        Map<String, String> headerParams, String tag, Response.Listener<String> listener,
                                        Response.ErrorListener errorListener, String url) {
        AdvertStringRequest request = new AdvertStringRequest(Request.Method.POST, url, listener,
                errorListener, GameApiClient.getAuthorizeParam(stringParams), AppContext
                .getInstance().getApp(), headerParams);
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * Identical to advertPostReport except for Request.Method.GET. Where the parameters are placed
     * is up to AdvertStringRequest.
     */
    public static void advertGetReport(Map<String, String> stringParams,
                                       Map<String, String> headerParams, String tag, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener, String url) {
        AdvertStringRequest request = new AdvertStringRequest(Request.Method.GET, url, listener,
                errorListener, GameApiClient.getAuthorizeParam(stringParams), AppContext
                .getInstance().getApp(), headerParams);
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * synchronized so that threads racing on first use cannot create two queues. If building the
     * custom HurlStack throws, the queue falls back to Volley's default stack.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (mVolleyQueue == null) {
            try {
                HurlStack hurlStack = new HurlStack(null, createSslSocketFactory());
                mVolleyQueue = Volley.newRequestQueue(AppContext.getInstance().getApp(), hurlStack);
            } catch (Exception e) {
                mVolleyQueue = Volley.newRequestQueue(AppContext.getInstance().getApp());
            }
        }
        return mVolleyQueue;
    }

    /**
     * Builds a TLS context with default key managers and a fresh SecureRandom. Returns null if TLS
     * is unavailable or initialization fails.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation is used
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }
        return null;
    }

    /**
     * Creates a throwaway WebView only to read its default user agent string, then destroys it. An
     * exception leaves uaValue empty, so a later call repeats the attempt.
     */
    public String getUA() {
        if (TextUtils.isEmpty(uaValue)) {
            try {
                if (mActivity == null) {
                    return "";
                }
                WebView content = new WebView(mActivity);
                content.layout(0, 0, 0, 0);
                WebSettings settings = content.getSettings();
                uaValue = settings.getUserAgentString();
                content.destroy();
            } catch (Exception e) {
            }
        }
        return uaValue;
    }
    /**
     * Builds a fresh map instead of taking the caller's. The parsed AdvertConfigBean is forwarded
     * as success even when parsing returns null.
     */
    public void getAdvertConfig(final int requestCode, String url, String version) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        params.put("api", URLHelper.METHOD_APP_ADVERT_CONFIG);
        GameApiClient.postReqWithUrl(params, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            AdvertConfigBean mAds = parseJsonObject(json, AdvertConfigBean.class);
                            mIRequestStatusListener.onSuccess(requestCode, mAds);
                        } else {
                            mIRequestStatusListener.onSuccess(requestCode, null);
                        }
                    }

                    @Override
                    public void onStart() {
                        mIRequestStatusListener.onStart(requestCode);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mIRequestStatusListener.onError(error, requestCode);
                    }

                }, false, URLHelper.ADVERT_API_URL);
    }

    /**
     * Forwards only the inner data object. A body that fails to parse gives onError with a null
     * error, while an empty body gives onSuccess with null, so callers must handle both.
     */
    public void getAdvertCps(final int requestCode, String url, String version) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        params.put("api", URLHelper.METHOD_APP_ADVERT_CPS);
        GameApiClient.postReqWithUrl(params, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                if (!TextUtils.isEmpty(json)) {
                    AdvertCpsResult result = parseJsonObject(json, AdvertCpsResult.class);
                    if (result!=null){
                        AdvertCpsResult.AdvertCpsBean mAds = result.getData();
                        mIRequestStatusListener.onSuccess(requestCode, mAds);
                    } else {
                        mIRequestStatusListener.onError(null, requestCode);
                    }
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }

        }, false, URLHelper.ADVERT_API_URL);
    }

}
