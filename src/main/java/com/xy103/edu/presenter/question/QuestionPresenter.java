/*
 * Fetches question-bank data for one QuestionView: the user profile, the subjects of a profession,
 * a subject's answer and error counts, a subject's chapters, and a page of papers. Every public
 * method gets an ApiStores service from HttpControl.retrofit() and hands the call, with an
 * anonymous ResponseListener, to HttpControl.buildHttpRequest. On success the listener turns the
 * response's "data" member into beans with JSONUtil and passes them to exactly one view callback.
 * All requests share the SweetAlertDialog given to the constructor through the showProgress and
 * disMissProgress hooks, and only userInfo can leave it untouched. Errors and failed responses are
 * only logged, so the view gets no callback for them.
 */
package com.xy103.edu.presenter.question;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.ChapterConnectionInfo;
import com.xy103.edu.bean.SubjectInfo;
import com.xy103.edu.bean.UserInfo;
import com.xy103.edu.view.question.QuestionView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题库
 */

public class QuestionPresenter extends BasePresenter<QuestionView> {
    private Context mContext;
    /**
     * The same dialog instance serves every request of this presenter, so when requests overlap,
     * whichever disMissProgress runs first hides it for all of them.
     */
    private SweetAlertDialog mDialog;

    public QuestionPresenter(QuestionView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * Passing isShow false loads the profile without touching the shared dialog at all.
     */
    public void userInfo(final boolean isShow) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.userInfo(), new ResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                // The view gets no callback if "data" is missing, or if it is not an object,
                // because getJSONObject then throws into the catch below. Every onSuccess in this
                // class follows this pattern.
                if (response.has("data")) {
                    try {
                        getView().userInfoResp(JSONUtil.toBean(response.getJSONObject("data"), UserInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Transport errors and server failures are only logged and the view is never told, so
            // any loading state the view keeps on its own is not reset here.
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
                if (isShow) mDialog.show();
            }

            @Override
            public void disMissProgress() {
                // Only a request that showed the dialog dismisses it, which matches the
                // conditional show above.
                if (isShow && mDialog.isShowing()) mDialog.dismiss();
            }
        });
    }

    /**
     * Loads the subject list for professionId and hands it to subjectResp.
     */
    public void getSubjectList(int professionId) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.getSubjectList(professionId), new ResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                // Here "data" must be a JSON array, and JSONUtil.toBeans maps each element to a
                // SubjectInfo.
                if (response.has("data")) {
                    try {
                        getView().subjectResp(JSONUtil.toBeans(response.getJSONArray("data"), SubjectInfo.class));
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

            // Unlike userInfo, this request always shows the shared dialog.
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

    /**
     * Reads two integers from the "data" object. For example, {"answerCount":12,"errorCount":3}
     * yields subjectResultResp(12, 3). If either key is missing, getInt throws and the view gets
     * nothing.
     */
    public void getSubjectResult(int subjectId) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.getSubjectResult(subjectId), new ResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        getView().subjectResultResp(obj.getInt("answerCount"), obj.getInt("errorCount"));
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

    /**
     * Chapter list for a subject: "data" is an array parsed into ChapterConnectionInfo beans.
     */
    public void getChapterList(int subjectId) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.getChapterList(subjectId), new ResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        getView().ChapterResp(JSONUtil.toBeans(response.getJSONArray("data"), ChapterConnectionInfo.class));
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

    /**
     * page, pageSize, subjectId and paperType go to the API unchanged, and no bounds are checked
     * here.
     */
    public void getPaperList(int page, int pageSize, int subjectId, String paperType) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.getPaperList(page, pageSize, subjectId, paperType), new ResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        // The papers sit one level deeper than the other lists, in data.list, and
                        // become ChapterConnectionInfo.ChapterPaper beans. Other members of "data"
                        // are not read.
                        getView().chapterPaperResp(JSONUtil.toBeans(obj.getJSONArray("list"), ChapterConnectionInfo.ChapterPaper.class));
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
