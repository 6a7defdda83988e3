/*
 * Loads one page of comments and forwards the parsed CommentInfo to CourseCommentView.listResp.
 * The request uses HttpControl.buildHttpRequest with a listener whose progress hooks show and
 * dismiss the constructor's dialog. Errors and failed responses are only logged and never reach
 * the view.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.CommentInfo;
import com.xy103.edu.view.systemcourse.CourseCommentView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品课评论
 */

public class CourseCommentPresenter extends BasePresenter<CourseCommentView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public CourseCommentPresenter(CourseCommentView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * id, index and count go to commentList unchanged, so all paging rules are decided by the
     * server.
     */
    public void commentList(int id, int index, int count) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.commentList(id, index, count), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        // Unlike the list endpoints, "data" here is a single object holding the
                        // whole page, parsed into one CommentInfo. A non-object value throws, and
                        // the view then gets nothing.
                        JSONObject obj = response.getJSONObject("data");
                        CommentInfo info = JSONUtil.toBean(obj, CommentInfo.class);
                        getView().listResp(info);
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
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:" + response.toString());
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
