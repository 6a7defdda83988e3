/*
 * Backs the question-practice screen: it loads a paper, submits answers, adds or removes a
 * question from the collection, and sends error feedback on a question. The write requests
 * (feedback, collect, uncollect and submit) gather their fields into a map, pass it through
 * addParameter and use the TYPE_DEFAULT retrofit instance. getPaperList instead uses the
 * no-argument retrofit and plain call arguments. Every request's listener shows and dismisses the
 * dialog given to the constructor. Failures of the write requests show the server's msg as a toast
 * when one is present; errors are only logged.
 */
package com.xy103.edu.presenter.question;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.MakeQuestionInfo;
import com.xy103.edu.view.question.MakeQuestionView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeQuestionPresenter extends BasePresenter<MakeQuestionView> {
    private SweetAlertDialog mDialog;
    private Context mContext;

    public MakeQuestionPresenter(MakeQuestionView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * The request map passes through addParameter before it is sent.
     */
    public void wrongFeedback(String quType, int quId, String type, String content) {
        ApiStores apiStores = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        // A new HashMap per call means each request carries only its own four fields; key order in
        // the map is not defined.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("quType", quType);
        map.put("quId", quId);
        map.put("type", type);
        map.put("content", content);
        HttpControl.buildHttpRequest(apiStores.wrongFeedback(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // Success is signalled only by this toast; the view gets no callback for feedback.
                ToastUtil.showToast("提交成功");
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject result) {
                LogHelper.logE("onFail:" + result.toString());
                try {
                    // The has check keeps a failure body without msg from throwing; when msg is
                    // absent, nothing is shown.
                    if (result.has("msg")) {
                        ToastUtil.showToast(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * indexPaper is not sent to the server. It is final so the anonymous listener can capture it,
     * and it is passed back unchanged with false to collectedResp.
     */
    public void deleteCollect(int paperId, int quId, String type, final int indexPaper) {
        ApiStores apiStores = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paperId", paperId);
        map.put("quId", quId);
        map.put("type", type);
        HttpControl.buildHttpRequest(apiStores.deleteCollect(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                getView().collectedResp(false, indexPaper);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject result) {
                LogHelper.logE("onFail:" + result.toString());
                try {
                    if (result.has("msg")) {
                        ToastUtil.showToast(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * Mirrors deleteCollect with the same three fields, but a success reports true to
     * collectedResp with the captured indexPaper.
     */
    public void addCollect(int paperId, int quId, String type, final int indexPaper) {
        ApiStores apiStores = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paperId", paperId);
        map.put("quId", quId);
        map.put("type", type);
        HttpControl.buildHttpRequest(apiStores.addCollect(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                getView().collectedResp(true, indexPaper);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject result) {
                LogHelper.logE("onFail:" + result.toString());
                try {
                    if (result.has("msg")) {
                        ToastUtil.showToast(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * isReceive and id are passed as separate call arguments rather than in a map, and
     * addParameter is not applied to this request.
     */
    public void getPaperList(boolean isReceive, int id) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getPaperList(id, isReceive), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("dev,onSuccess:" + result);
                // The data object is converted whole to a MakeQuestionInfo bean. A missing data
                // key skips makeQuestionResp. Data that is not an object throws JSONException,
                // which is caught.
                if (result.has("data")) {
                    try {
                        getView().makeQuestionResp(JSONUtil.toBean(result.getJSONObject("data"), MakeQuestionInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            // Failures when loading a paper are only logged; unlike the write methods, no msg
            // toast is shown.
            @Override
            public void onFail(JSONObject result) {
                LogHelper.logE("onFail:" + result.toString());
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
     * Serialises a finished paper for submission. Case questions are sent by id alone, and simple
     * questions with answer, id, isRight, result and type. Each list is added only when it is
     * non-null, so an empty list still goes out as an empty array. rightQuCount and quCount are
     * sent as passed, not recomputed from the answers.
     */
    public void postpaper(MakeQuestionInfo paperInfo, long baseTime, int rightQuCount, int quCount) {
        ApiStores apiStores = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("paperId", paperInfo.getPaperId());
            if (paperInfo.getQbQuCases() != null) {
                // Each list element becomes its own JSONObject; for two case questions with ids 5
                // and 9, qbQuCases becomes [{id:5},{id:9}].
                JSONArray jsonArray1 = new JSONArray();
                for (int i = 0; i < paperInfo.getQbQuCases().size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("id", paperInfo.getQbQuCases().get(i).getId());
                    jsonArray1.put(jsonObject1);
                }
                // qbQuCases and qbQuSimples hold JSONArray objects inside a plain Map, so how they
                // are encoded depends on addParameter and the ApiStores declaration.
                map.put("qbQuCases", jsonArray1);
            }
            if (paperInfo.getQbQuSimples() != null) {
                JSONArray jsonArray2 = new JSONArray();
                for (int i = 0; i < paperInfo.getQbQuSimples().size(); i++) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("answer", paperInfo.getQbQuSimples().get(i).getAnswer());
                    jsonObject2.put("id", paperInfo.getQbQuSimples().get(i).getId());
                    jsonObject2.put("isRight", paperInfo.getQbQuSimples().get(i).isRight());
                    jsonObject2.put("result", paperInfo.getQbQuSimples().get(i).getResult());
                    jsonObject2.put("type", paperInfo.getQbQuSimples().get(i).getType());
                    jsonArray2.put(jsonObject2);
                }
                map.put("qbQuSimples", jsonArray2);
            }
            // isSubmit is set to true on every call from this method.
            map.put("isSubmit", true);
            // elapsed time in minutes
            map.put("time", (int)((System.currentTimeMillis() - baseTime) / 60000));
            map.put("rightQuCount", rightQuCount);
            map.put("quCount", quCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpControl.buildHttpRequest(apiStores.postpaper(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // The view is told of success without the response body being read.
                getView().postQuestionResp(true);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject result) {
                LogHelper.logE("onFail:" + result.toString());
                try {
                    if (result.has("msg")) {
                        ToastUtil.showToast(result.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
