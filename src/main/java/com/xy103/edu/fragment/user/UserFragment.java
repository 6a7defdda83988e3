/*
 * Builds the user profile tab: it shows the nickname, a rounded avatar and a sign-in button, and
 * sends each tapped entry to another screen, to the host MainActivity, or to a toast. attachView
 * and onResume both call presenter.userInfo(false). The UserView callback userInfoResp stores the
 * UserInfo it is given in a field, fills the views, and enables the sign-in button only while the
 * user is not signed in. onResume also tells the host to resetMain when no token is saved. The
 * page-change listener methods and the three upload callbacks are empty.
 */
package com.xy103.edu.fragment.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.order.CouponListActivity;
import com.xy103.edu.activity.order.OrderListActivity;
import com.xy103.edu.activity.question.MyQuestionActivity;
import com.xy103.edu.activity.systemcourse.HistoryCourseListActivity;
import com.xy103.edu.activity.user.BrowserActivity;
import com.xy103.edu.activity.user.FeedbackActivity;
import com.xy103.edu.activity.user.MyMsgActivity;
import com.xy103.edu.activity.user.SettingActivity;
import com.xy103.edu.activity.user.UserActivity;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.UserInfo;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.user.UserPresenter;
import com.xy103.edu.view.user.UserView;
import com.xy103.utils.SPUtils;
import com.xy103.utils.ToastUtil;

public class UserFragment extends BaseFragment<UserView,UserPresenter> implements ViewPager.OnPageChangeListener,UserView{

    /**
     * These bound views are written only by userInfoResp and signInResp, so those callbacks must
     * not run before the views are bound.
     */
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.btn_sign)
    Button btn_sign;

    /**
     * Holds the latest profile passed to userInfoResp. It stays null until the first response,
     * which is why onClick checks it before reading from it.
     */
    UserInfo userInfo;

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_user;
    }

    @Override
    protected UserPresenter createPresenter() {
        // The presenter gets this fragment as its UserView, together with the context and dialog
        // inherited from BaseFragment.
        return new UserPresenter(this, mContext,sweetAlertDialog);
    }

    @Override
    public void attachView() {
        Log.d("","dev,UserFragmentattachView");
        presenter.userInfo(false);
    }

    @Override
    public void detachView() {
        Log.d("","dev,UserFragmentdetachView");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("","dev,UserFragmentonResume");
        // The profile is re-read every time the tab resumes, not only on attach, so the name,
        // avatar and sign-in state are refreshed whenever the tab comes back into view.
        presenter.userInfo(false);
        // When SPUtils has no "token" and returns the empty default, the fragment asks the host to
        // resetMain. The cast requires the fragment to be hosted by MainActivity; any other host
        // throws ClassCastException here.
        if(TextUtils.isEmpty(SPUtils.getData("token", ""))){
            ((MainActivity)getActivity()).resetMain();
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initVariables() {

    }

    /**
     * A single handler covers all sixteen listed ids and switches on the clicked view's id; each
     * id has its own case. Sign, video cache, points, more and lin_2 only show the same toast.
     */
    @OnClick({R.id.rl_coupon,R.id.rl_setting,R.id.tv_msg,R.id.iv_my_cls,R.id.rl_jifen,R.id.rl_feedback,R.id.rl_head,R.id.tv_video_cache,R.id.iv_video_cache,R.id.lin_2,
            R.id.rl_help,R.id.rl_hostory,R.id.rl_order,R.id.btn_sign,R.id.rl_more,R.id.iv_my_question})
    void onClick(View view){
        // Declared once and assigned only in the two cases that add extras before starting the
        // activity.
        Intent intent;
        switch (view.getId()){
            case R.id.tv_msg://消息
                startActivity(new Intent(getActivity(), MyMsgActivity.class));
                break;
            case R.id.iv_my_cls://我的课表
                ((MainActivity)getActivity()).resetCls();
                break;
            case R.id.rl_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_head://用户信息
                startActivity(new Intent(getActivity(), UserActivity.class));
                break;
            case R.id.rl_feedback://意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            // A tap only shows a toast. The button's enabled state is changed only by userInfoResp
            // and signInResp.
            case R.id.btn_sign:
                ToastUtil.showToast("该功能正在开发中...");
                break;
            case R.id.iv_my_question:
                // Passes the nickname and avatar from the latest userInfoResp, when one has come.
                intent = new Intent(getActivity(), MyQuestionActivity.class);
                if (userInfo != null) {
                    intent.putExtra("name",userInfo.getNickname());
                    intent.putExtra("head",userInfo.getAvatarPath());
                }
                startActivity(intent);
                break;
            case R.id.tv_video_cache:
            case R.id.iv_video_cache://缓存课程
                ToastUtil.showToast("该功能正在开发中...");
                break;
            case R.id.rl_coupon://优惠券
                startActivity(new Intent(getActivity(), CouponListActivity.class));
                break;
            case R.id.rl_jifen://积分
                ToastUtil.showToast("该功能正在开发中...");
                break;
            case R.id.rl_help://帮助中心
                // Starts BrowserActivity with a fixed help-page title and address passed in the
                // "title" and "url" extras. It is started through getActivity() rather than the
                // fragment's own startActivity.
                intent = new Intent(getActivity(),BrowserActivity.class);
                intent.putExtra("title","帮助中心");
                intent.putExtra("url","http://help.school-app.example/#/djzy1");
                getActivity().startActivity(intent);
                break;
            case R.id.rl_order://订单
                startActivity(new Intent(getActivity(),OrderListActivity.class));
                break;
            case R.id.lin_2:
            case R.id.rl_more://更多功能
                ToastUtil.showToast("该功能正在开发中...");
                break;
            case R.id.rl_hostory://历史课程
                startActivity(new Intent(getActivity(), HistoryCourseListActivity.class));
                break;
        }
    }

    @Override
    public void userInfoResp(UserInfo userInfo) {
        this.userInfo = userInfo;
        // The nickname and avatar are applied only when they are non-null. A response missing
        // either field leaves the text or image already shown in place.
        if(userInfo.getNickname()!=null){
            tv_name.setText(userInfo.getNickname());
        }
        if(userInfo.getAvatarPath()!=null){
            // The avatar is drawn rounded through GlideRoundTransform(mContext, 50), and
            // default_head_icon is shown while it loads.
            Glide.with(mContext).load(userInfo.getAvatarPath())
                    .transform(new GlideRoundTransform(mContext,50))
                    .placeholder(R.mipmap.default_head_icon).into(iv_head);
        }
        // The button is enabled only when isSignIn() is false. For example, a response with
        // isSignIn() true calls setEnabled(false).
        btn_sign.setEnabled(!userInfo.isSignIn());
    }

    @Override
    public void uploadHeadResp(boolean success) {

    }

    @Override
    public void uploadNameResp(boolean success) {

    }

    @Override
    public void uploadPwdResp(boolean success) {

    }

    @Override
    public void signInResp(boolean success) {
        // Only a success changes the screen: it shows a toast and disables the button, the same
        // state userInfoResp sets for a signed-in user. A failure leaves the button as it was.
        if(success){
            ToastUtil.showToast("签到成功");
            btn_sign.setEnabled(false);
        }
    }
}
