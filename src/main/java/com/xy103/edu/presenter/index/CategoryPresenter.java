/*
 * Supplies the data for a home-screen category page to CategoryView through three separate
 * requests. indexSimple reads up to three arrays from the "data" object, getBanner reads "data"
 * itself as a list of strings, and getSiteNews reads the "list" array inside "data". Each request
 * goes through HttpControl.buildHttpRequest with its own ResponseListener. Only successful replies
 * reach the view; errors and fail replies are only logged. The three methods share no fields, and
 * none of them shows a progress dialog.
 */
package com.xy103.edu.presenter.index;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.HomeFreeCourseInfo;
import com.xy103.edu.bean.HomeLessionInfo;
import com.xy103.edu.bean.SiteNewInfo;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.view.index.CategoryView;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPresenter extends BasePresenter<CategoryView> {

    public CategoryPresenter(CategoryView view){
        super(view);
    }

    /**
     * The id is passed to the API unchanged. When a success reply contains "data" and parses
     * without error, the view receives three lists, and any list whose key is missing is empty.
     */
    public void indexSimple(int id){
        final ApiStores homeApi = HttpControl.retrofit();
        HttpControl.buildHttpRequest(homeApi.indexSimple(id), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                LogHelper.logE("onSuccess:"+resultObject);
                if(resultObject.has("data")){
                    try {
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        // Starting from empty lists means the view always gets all three lists
                        // even when a section is left out. For example, "data" holding only
                        // "freeCourseList" yields two empty lists and one filled list.
                        ArrayList<HomeLessionInfo> lessionList = new ArrayList<>();
                        ArrayList<SystemCourseDetailInfo> systemList = new ArrayList<>();
                        ArrayList<HomeFreeCourseInfo> freeCourseList = new ArrayList<>();

                        if(dataObject.has("lessionList")){
                            lessionList = JSONUtil.toBeans(dataObject.getJSONArray("lessionList"),HomeLessionInfo.class);
                        }
                        if(dataObject.has("systemCourseList")){
                            systemList = JSONUtil.toBeans(dataObject.getJSONArray("systemCourseList"),SystemCourseDetailInfo.class);
                        }
                        if(dataObject.has("freeCourseList")){
                            freeCourseList = JSONUtil.toBeans(dataObject.getJSONArray("freeCourseList"),HomeFreeCourseInfo.class);
                        }
                        // This line is reached only if every array present was parsed. A
                        // JSONException in any one of them drops the whole callback, including
                        // lists that had already been parsed.
                        getView().categoryPageResp(lessionList,systemList,freeCourseList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
            }

            @Override
            public void onFail(JSONObject resultObject) {
                LogHelper.logE("onFail:"+resultObject.toString());
            }

            @Override
            public void showProgress() {

            }

            @Override
            public void disMissProgress() {

            }


        });
    }

    /**
     * The platform value is passed through unchanged. Here "data" is a JSON array, and each
     * element is turned into a plain String for bannerUrlResp.
     */
    public void getBanner(int platform){
        final ApiStores homeApi = HttpControl.retrofit();
        HttpControl.buildHttpRequest(homeApi.getBanner(platform), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                LogHelper.logE("onSuccess:"+resultObject);
                if(resultObject.has("data")){
                    try {
                        getView().bannerUrlResp(JSONUtil.toBeans(resultObject.getJSONArray("data"),String.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
            }

            @Override
            public void onFail(JSONObject resultObject) {
                LogHelper.logE("onFail:"+resultObject.toString());
            }

            @Override
            public void showProgress() {

            }

            @Override
            public void disMissProgress() {

            }
        });
    }

    /**
     * collegeId, page, pageSize and type are forwarded unchanged. Only the "list" array inside
     * "data" reaches siteNewsResp, as SiteNewInfo beans; no other field of "data" is read.
     */
    public void getSiteNews(int collegeId, int page,int pageSize,int type){
        final ApiStores homeApi = HttpControl.retrofit();
        HttpControl.buildHttpRequest(homeApi.getSiteNews(collegeId,page,pageSize,type), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                LogHelper.logE("onSuccess:"+resultObject);
                if(resultObject.has("data")){
                    try {
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        getView().siteNewsResp(JSONUtil.toBeans(dataObject.getJSONArray("list"),SiteNewInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
            }

            @Override
            public void onFail(JSONObject resultObject) {
                LogHelper.logE("onFail:"+resultObject.toString());
            }

            @Override
            public void showProgress() {

            }

            @Override
            public void disMissProgress() {

            }
        });
    }


}
