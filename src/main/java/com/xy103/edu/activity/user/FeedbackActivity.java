/*
 * Collects a feedback message and a category and submits both through FeedbackPresenter. loadData
 * builds five category labels and a bottom popup that lists them. Picking an item stores a 1-based
 * category number in type, shows the label, and closes the popup. Submit requires text and a
 * chosen category, and a successful feedbackSuccess thanks the user and closes the screen.
 */
package com.xy103.edu.activity.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.FeedbackTypeSelectListAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.presenter.user.FeedbackPresenter;
import com.xy103.edu.view.user.FeedbackView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity<FeedbackView, FeedbackPresenter> implements BaseQuickAdapter.OnItemClickListener, FeedbackView {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * Built in loadData. The rl1 click shows it, so that click relies on loadData having already
     * run.
     */
    PopupWindow mPopupWindow;
    /**
     * The category labels, whose order defines the numbers sent. Index 0 maps to type 1.
     */
    List<String> list;
    /**
     * Starts at -1, meaning no choice yet. onItemClick sets it to 1 through 5, and submit rejects
     * anything at or below 0.
     */
    int type = -1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this, mContext, sweetAlertDialog);
    }

    @OnClick({R.id.back, R.id.rl1, R.id.button_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl1:
                // Shown anchored to the bottom of the window, with no offset.
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.button_submit:
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast("请输入反馈信息");
                    return;
                }
                if (type <= 0) {
                    ToastUtil.showToast("请选择反馈类别");
                    return;
                }
                // The category is sent as text. For example, choosing the third label sends "3".
                presenter.feedback(et_content.getText().toString(), String.valueOf(type));
                break;
        }
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
        // Five labels, so type can range from 1 to 5.
        list = new ArrayList<>();
        list.add("功能异常");
        list.add("课程问题");
        list.add("题库问题");
        list.add("改进建议");
        list.add("其他问题");
        initPopupWindow(list);
    }

    /**
     * Sets the whole window's alpha, where 0.0 is fully transparent and 1.0 is opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0 透明度
        getWindow().setAttributes(lp);
    }

    private void initPopupWindow(List<String> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.feedback_type_pop_window_listview, null);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FeedbackTypeSelectListAdapter adapter = new FeedbackTypeSelectListAdapter(R.layout.feedback_type_pop_window_item, list, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Full width and content height. The last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background drawable set, a touch outside the popup dismisses it.
        mPopupWindow.setOutsideTouchable(true);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置透明
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        //获取焦点
        mPopupWindow.setFocusable(true);
        //消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //弹窗完成
        view.findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Converts the 0-based position to the number sent. For example, position 2 becomes type 3
        // and shows list.get(2).
        type = position + 1;
        tv_type.setText(list.get(position));
        mPopupWindow.dismiss();
    }

    @Override
    public void feedbackSuccess(boolean isSuccess) {
        // A false result shows nothing and keeps the text so the user can submit again.
        if (isSuccess) {
            ToastUtil.showToast("感谢你的反馈，我们会第一时间处理");
            finish();
        }
    }
}
