/*
 * Fetches one page of the user's lessons and hands the result to the MyLessonView as MyLessonInfo
 * beans. The request comes from HttpControl.retrofit() and runs with a ResponseListener that shows
 * and dismisses the SweetAlertDialog given to the constructor; errors and failure replies are only
 * logged.
 */
package com.xy103.edu.presenter.lesson;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.MyLessonInfo;
import com.xy103.edu.view.lesson.MyLessonView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MyLessonPresenter extends BasePresenter<MyLessonView> {

    private SweetAlertDialog mDialog;
    private Context mContext;

    public MyLessonPresenter(MyLessonView view, Context context, SweetAlertDialog sweetAlertDialog) {
        super(view);
        this.mContext = context;
        this.mDialog = sweetAlertDialog;
    }

    /**
     * Asks for page pageIndex with pageSize items; the reply's data.list array becomes the list
     * passed to myLessonListResp.
     */
    public void getMyLessonList(int pageIndex, int pageSize) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getMyLessonList(pageIndex, pageSize), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                // A reply lacking data, or whose data has no list array, produces no
                // myLessonListResp call; in the second case the JSONException stack trace is
                // printed.
                if (jsonObject.has("data")) {
                    JSONObject data = null;
                    try {
                        data = jsonObject.getJSONObject("data");
                        List<MyLessonInfo> myLessonInfos = JSONUtil.toBeans(data.getJSONArray("list"), MyLessonInfo.class);
                        getView().myLessonListResp(myLessonInfos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                LogHelper.logE("onFail:" + jsonObject.toString());
            }

            @Override
            public void showProgress() {
                mDialog.show();
            }

            @Override
            public void disMissProgress() {
                mDialog.dismiss();
            }
        });
    }
}
