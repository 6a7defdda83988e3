/*
 * Loads the category list for IndexView. category sends one request through HttpControl and
 * reports the result through categoryResp with a success flag. On success, the "data" array is
 * turned into CategoryInfo beans and sent with true. Errors and fail replies are logged and then
 * report null with false.
 */
package com.xy103.edu.presenter.index;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.CategoryInfo;
import com.xy103.edu.view.index.IndexView;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPresenter extends BasePresenter<IndexView> {

    public IndexPresenter(IndexView view){
        super(view);
    }

    /**
     * Unlike errors and fail replies, a success reply with no "data", or one whose "data" is not
     * an array, never calls categoryResp. So not every request ends in a view callback.
     */
    public void category(){
        final ApiStores homeApi = HttpControl.retrofit();
        HttpControl.buildHttpRequest(homeApi.category(), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                LogHelper.logE("onSuccess:"+resultObject);
                if(resultObject.has("data")){
                    try {
                        getView().categoryResp(JSONUtil.toBeans(resultObject.getJSONArray("data"), CategoryInfo.class),true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
                getView().categoryResp(null,false);
            }

            @Override
            public void onFail(JSONObject resultObject) {
                LogHelper.logE("onFail:"+resultObject.toString());
                getView().categoryResp(null,false);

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
