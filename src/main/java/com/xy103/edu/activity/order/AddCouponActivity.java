/*
 * Screen for binding a coupon by its code: the add button sends the trimmed code to the presenter,
 * and addCouponResp reports the result and closes the screen.
 */
package com.xy103.edu.activity.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.presenter.order.AddCouponPresenter;
import com.xy103.edu.view.order.AddCouponView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

public class AddCouponActivity extends BaseActivity<AddCouponView, AddCouponPresenter> implements AddCouponView {

    @BindView(R.id.et_no)
    EditText et_no;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_coupon_layout;
    }

    @Override
    protected AddCouponPresenter createPresenter() {
        return new AddCouponPresenter(this, mContext, sweetAlertDialog);
    }

    @OnClick({R.id.back, R.id.btn_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add:
                // Whitespace is trimmed first, so a code made only of spaces counts as empty and
                // shows the prompt instead of calling the presenter.
                if (!TextUtils.isEmpty(et_no.getText().toString().trim())) {
                    presenter.addCoupon(et_no.getText().toString().trim());
                } else {
                    ToastUtil.showToast("请输入优惠券编码");
                }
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

    }

    @Override
    public void addCouponResp(boolean isSuccess) {
        // The toast and finish run for any value of isSuccess.
        ToastUtil.showToast("绑定成功");
        finish();
    }
}
