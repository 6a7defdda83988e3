/*
 * Submits user feedback. feedback puts the text and a type into a map, passes it through the
 * inherited addParameter and sends it with HttpControl.buildHttpRequest. The listener calls
 * feedbackSuccess(true) on the view when the server accepts the request, shows the throwable text
 * or the server's "msg" as a toast on failure, and shows and dismisses the dialog given at
 * construction around the request.
 */
package com.xy103.edu.presenter.user;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.view.user.FeedbackView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public FeedbackPresenter(FeedbackView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        mDialog = dialog;
    }

    /**
     * Both arguments go to the server as given, and no check here rejects empty or null text, so
     * any such check has to happen before this call or on the server.
     */
    public void feedback(String details, String type) {

        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> map = new HashMap<>();
        map.put("details", details);
        map.put("type", type);
        HttpControl.buildHttpRequest(call.feedback(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                LogHelper.logE("onSuccess:" + jsonObject);
                // The view is told only of success; on error or failure it gets no callback and
                // the outcome is visible to the user only as a toast.
                getView().feedbackSuccess(true);
            }

            @Override
            public void onError(Throwable throwable) {

                LogHelper.logE("onError:" + throwable.toString());
                ToastUtil.showToast(throwable.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                // Only a "msg" field is shown; a failure body without one is logged and otherwise
                // silent.
                LogHelper.logE("onFail:" + jsonObject.toString());
                try {
                    if (jsonObject.has("msg")) {
                        ToastUtil.showToast(jsonObject.getString("msg"));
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
