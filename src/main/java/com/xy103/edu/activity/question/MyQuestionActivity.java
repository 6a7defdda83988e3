/*
 * Screen that shows the user's answer statistics above three swipeable tabs. initViews builds the
 * tabs. loadData then asks the presenter for the answer figures and fills the avatar and name from
 * intent extras. The presenter answers through subjectResultResp, which writes the two figures
 * into the header.
 */
package com.xy103.edu.activity.question;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.TabPageSystemDetailAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.MyQuestionListInfo;
import com.xy103.edu.fragment.question.MyCollectionListFragment;
import com.xy103.edu.fragment.system_course.CourseDetailPageFragment;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.question.MyQuestionPresenter;
import com.xy103.edu.view.question.MyQuestionView;
import com.xy103.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends BaseActivity<MyQuestionView, MyQuestionPresenter> implements MyQuestionView {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_success)
    TextView tv_success;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<String> list_title;
    private List<Fragment> list_fragment;
    private TabPageSystemDetailAdapter mTabPageSystemDetailAdapter;

    /**
     * Only the back button is bound, and it closes the screen.
     */
    @OnClick({R.id.back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_question_layout;
    }

    @Override
    protected MyQuestionPresenter createPresenter() {
        return new MyQuestionPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setLightMode(this);
        initTab();
    }

    @Override
    public void initVariables() {

    }

    /**
     * Builds parallel title and fragment lists, matched index for index. The first and third tabs
     * get CourseDetailPageFragment instances created with null, and the middle tab gets a
     * MyCollectionListFragment. The tab layout is bound to the pager only after the pager has its
     * adapter.
     */
    private void initTab() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add("错题");
        list_title.add("收藏");
        list_title.add("记录");
        list_fragment.add(CourseDetailPageFragment.newInstance(null));
        list_fragment.add(MyCollectionListFragment.newInstance());
        list_fragment.add(CourseDetailPageFragment.newInstance(null));
        mTabPageSystemDetailAdapter = new TabPageSystemDetailAdapter(
                getSupportFragmentManager(), list_fragment, list_title);
        mTabPageSystemDetailAdapter.setList_Title(list_title);
        mTabPageSystemDetailAdapter.setFragmentList(list_fragment);
        viewpager.setAdapter(mTabPageSystemDetailAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    /**
     * The figures come back asynchronously through subjectResultResp. The avatar and name are read
     * from the "head" and "name" extras, and each is skipped when absent, which leaves the
     * layout's defaults. The avatar is loaded as a bitmap with GlideRoundTransform at 50 and falls
     * back to default_head_icon if loading fails.
     */
    @Override
    public void loadData() {
        presenter.getMySubjectResult();
        if (getIntent().getStringExtra("head") != null) {
            Glide.with(this)
                    .load(getIntent().getStringExtra("head"))
                    .asBitmap()
                    .transform(new GlideRoundTransform(mContext, 50))
                    .error(R.mipmap.default_head_icon)
                    .into(iv_head);
        }
        if (getIntent().getStringExtra("name") != null) {
            tv_name.setText(getIntent().getStringExtra("name"));
        }
    }

    /**
     * Shows the count as a plain number and the second value with a percent sign appended; for
     * example, 12 and 75 become "12" and "75%". No arithmetic is done here.
     */
    @Override
    public void subjectResultResp(int answerCount, int wrongProportion) {
        tv_count.setText(String.valueOf(answerCount));
        tv_success.setText(wrongProportion + "%");
    }

    @Override
    public void getMyCollectionListResp(List<MyQuestionListInfo> mMyQuestionListInfo) {

    }
}
