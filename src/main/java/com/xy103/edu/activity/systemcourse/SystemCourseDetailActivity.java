/*
 * Shows one course in detail and lets the user buy it or go on to play it. The course summary
 * passed in the intent supplies the id, and every onResume asks the presenter for the full detail.
 * clsInfoResp stores that detail, fills the cover, name, price and buy button, and builds the four
 * tab pages. A buy tap opens the player if the course is already bought, or asks the presenter for
 * the order state. clsStateResp then offers to pay an existing unpaid order or starts creating a
 * new one.
 */
package com.xy103.edu.activity.systemcourse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.activity.order.OrderStateActivity;
import com.xy103.edu.adapter.systemcourse.TabPageSystemDetailAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.fragment.free_course.CataloguePageFragment;
import com.xy103.edu.fragment.system_course.CourseCommentPageFragment;
import com.xy103.edu.fragment.system_course.CourseDetailPageFragment;
import com.xy103.edu.fragment.system_course.CourseTeacherPageFragment;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.systemcourse.SystemCourseDetailPresenter;
import com.xy103.edu.view.systemcourse.SystemCourseDetailView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemCourseDetailActivity extends
        BaseActivity<SystemCourseDetailView, SystemCourseDetailPresenter>
        implements SystemCourseDetailView {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_cls_name)
    TextView tv_cls_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.button_buy)
    AppCompatButton button_buy;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private TabPageSystemDetailAdapter mTabPageSystemDetailAdapter;
    /**
     * Course summary taken from the intent extra "HomeSystemCourseInfo" in initViews; onResume and
     * the order-state request use its id, so the extra must be present.
     */
    SystemCourseDetailInfo mHomeSystemCourseInfo;
    /**
     * Full detail from the server, null until the first clsInfoResp and replaced on every later
     * one; the header, the tabs and the buy decision all read it.
     */
    SystemCourseDetailInfo mSystemCourseDetailInfo;
    private List<Fragment> list_fragment;
    private List<String> list_title;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_system_course_detail_layout;
    }


    @Override
    protected SystemCourseDetailPresenter createPresenter() {
        return new SystemCourseDetailPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
        mHomeSystemCourseInfo = (SystemCourseDetailInfo) getIntent().getSerializableExtra("HomeSystemCourseInfo");
    }


    @Override
    public void initVariables() {
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not once in loadData, so coming back to this screen,
        // for instance after an order, refetches the detail and rebuilds the header and tabs.
        presenter.clsInfo(mHomeSystemCourseInfo.getId());
    }

    /**
     * Builds new fragment and title lists and a new adapter on every call, once per clsInfoResp.
     * The titles and fragments must stay in the same order and count, four of each, because the
     * tab layout pairs them by position.
     */
    private void initTab() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add("介绍");
        list_title.add("课表");
        list_title.add("教师");
        list_title.add("评价");
        list_fragment.add(CourseDetailPageFragment.newInstance(mSystemCourseDetailInfo));
        // The catalogue tab gets only the course id; the other three get the whole detail object.
        list_fragment.add(CataloguePageFragment.newInstance(mSystemCourseDetailInfo.getId()));
        list_fragment.add(CourseTeacherPageFragment.newInstance(mSystemCourseDetailInfo));
        list_fragment.add(CourseCommentPageFragment.newInstance(mSystemCourseDetailInfo));
        // The lists are given to the adapter both in its constructor and through the two setters
        // that follow.
        mTabPageSystemDetailAdapter = new TabPageSystemDetailAdapter(getSupportFragmentManager(), list_fragment, list_title);
        mTabPageSystemDetailAdapter.setList_Title(list_title);
        mTabPageSystemDetailAdapter.setFragmentList(list_fragment);
        viewpager.setAdapter(mTabPageSystemDetailAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }


    @OnClick({
            R.id.back,
            R.id.button_buy
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button_buy:
                // Until clsInfoResp has set mSystemCourseDetailInfo, the tap does nothing.
                if (mSystemCourseDetailInfo == null) {
                    break;
                }
                if (mSystemCourseDetailInfo.isHasBought()) {
                    Intent mIntent = new Intent(this,SystemCoursePlayActivity.class);
                    mIntent.putExtra("id",mSystemCourseDetailInfo.getId());
                    startActivity(mIntent);
                } else {
                    // The order-state request uses the id from the intent summary, not from the
                    // fetched detail.
                    presenter.clsState(mHomeSystemCourseInfo.getId());
                }
                break;

        }
    }


    @Override
    public void clsInfoResp(SystemCourseDetailInfo clsInfo) {
        mSystemCourseDetailInfo = clsInfo;
        // The view updates are posted to the UI thread; the field itself is set at once on the
        // calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with((Activity) mContext)
                        .load(mSystemCourseDetailInfo.getCoverPath())
                        .transform(new GlideRoundTransform(mContext, 4))
                        .placeholder(R.mipmap.iv_loading)
                        .into(iv);

                tv_cls_name.setText(mSystemCourseDetailInfo.getName());
                // The price string is parsed as a whole number and divided by 100 for display, so
                // "1990" shows as "¥19.9" and "100" as "¥1.0"; a non-integer string throws
                // NumberFormatException.
                tv_price.setText("¥" + (Integer.parseInt(mSystemCourseDetailInfo.getPrice()) / 100f));

                // The label matches the branch onClick takes for the same flag: play if bought,
                // otherwise order.
                if (mSystemCourseDetailInfo.isHasBought()){
                    button_buy.setText("去听课");
                }else {
                    button_buy.setText("立即购买");
                }
                initTab();
            }
        });

    }

    @Override
    public void clsStateResp(String orderId, String orderNo, boolean exist) {
        if (exist){
            DialogUtils.showPromote(this, "存在未支付的订单", "去支付", new DialogUtils.OnConfirmListener() {
                @Override
                public void onConfirmed() {
                    Intent mIntent = new Intent(SystemCourseDetailActivity.this, OrderStateActivity.class);
                    Log.d("", "lxp,orderId:"+orderId);
                    mIntent.putExtra("orderId",orderId);
                    startActivity(mIntent);
                }
            });
        }else {
            Intent mIntent = new Intent(this, CreateOrderActivity.class);
            mIntent.putExtra("mSystemCourseDetailInfo",mSystemCourseDetailInfo);
            startActivity(mIntent);
        }
    }
}
