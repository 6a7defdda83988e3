/*
 * Plays back a recorded class. A video player and a PPT view are bound to a playback room from the
 * playback SDK and shown in a large container and a small draggable frame, whose contents can be
 * swapped. A teacher header and a chat list sit below them. At startup a placeholder room is
 * built; when PlayBackView delivers a class id and token, that room is quit and the real one is
 * entered, and only from then are launch results acted on. Orientation runs in a loop: a container
 * event asks for the other orientation, onConfigurationChanged relayouts, and the new full-window
 * state is sent back to the container.
 */
package com.xy103.edu.activity.lesson;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.playback.util.DisplayUtils;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.base.DragFragment;
import com.baijiayun.videoplayer.ui.playback.viewsupport.DragFrameLayout;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.util.Utils;
import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.adapter.ReplayTextAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.PlayBackUserInfo;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.lesson.PlayBackPresenter;
import com.xy103.edu.view.lesson.PlayBackView;
import com.xy103.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class PlayBackActivity extends BaseActivity<PlayBackView, PlayBackPresenter> implements PlayBackView {

    @BindView(R.id.iv_teacher_head)
    ImageView iv_teacher_head;//老师头像
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;//老师名字
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;

    @BindView(R.id.fl_pb_container_big)
    BJYPlaybackContainer bigContainer;
    @BindView(R.id.activity_dialog_question_tool)
    DragFragment flQuestionTool;
    @BindView(R.id.drag_framelayout)
    DragFrameLayout dragFrameLayout;

    @BindView(R.id.pb_bjy_videoview)
    BJYVideoView bjyVideoView;

    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Portrait height of the big container, read from its layout params in initViews before any
     * relayout. requestLayout and initPlayView restore it when leaving landscape.
     */
    private int resetHeight;//自定义高
    private String teacherName;//老师名字
    private String teacherAcatarPath;//头像路径
    /**
     * False while the placeholder room from initRoom is launching, so its launch callbacks are
     * ignored. LiveUserInfoResp sets it to true just before entering the real room.
     */
    boolean isEnterRoom;
    protected boolean isLandscape;
    private String name;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set only by a handled launch success. Until then, clicks on the small frame do not swap
     * views.
     */
    private boolean hasLaunchSuccess = false;

    private IBJYVideoPlayer bjyVideoPlayer;
    PPTView pptView;
    // 回放sdk房间抽象类
    private PBRoom mRoom;
    /**
     * Chat history shown by mTextAdapter. It is created in initList, and the chat subscription in
     * enterRoom appends to this same list, so initList must have run before any chat data arrives.
     */
    private List<IMessageModel> logs;
    /**
     * Id passed to presenter.getPlayback; it falls back to 0 when the intent lacks "id".
     */
    private int id;

    private ReplayTextAdapter mTextAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_replay_play_layout;
    }

    @Override
    protected PlayBackPresenter createPresenter() {
        return new PlayBackPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Removing the support fragment state before super.onCreate keeps the FragmentManager from
        // restoring old fragments into the recreated activity.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);

        // isLandscape is written only in onConfigurationChanged, so this branch runs only if it is
        // already true by this point.
        if (isLandscape) {
            onConfigurationChanged(getResources().getConfiguration());
            requestLayout(true);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations recompute isLandscape and the big container's size. Only the window
        // flags and the small frame's anchoring differ.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            requestLayout(isLandscape);
        } else {
            isLandscape = false;
            requestLayout(isLandscape);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // In both orientations, a visible question tool is given fresh wrap-content params
            // centred in its parent.
            if (flQuestionTool.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                flQuestionTool.setLayoutParams(layoutParams1);
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (flQuestionTool.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                flQuestionTool.setLayoutParams(layoutParams1);
            }
        }

        // The small frame is re-anchored before the two drag views are told about the change, so
        // they see the new params.
        doOnDragContainerConfigurationChanged(newConfig);

        dragFrameLayout.configurationChanged();
        flQuestionTool.configurationChanged();
    }

    private void doOnDragContainerConfigurationChanged(Configuration newConfig) {
        // The small frame is a fixed 150×90 dp box, converted to pixels for the current density.
        // These are RelativeLayout params, so the frame's parent must be a RelativeLayout.
        RelativeLayout.LayoutParams lpSmallContainer = new RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(this, 150.0F),
                DisplayUtils.dip2px(this, 90.0F));
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lpSmallContainer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpSmallContainer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            lpSmallContainer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // In portrait it sits right-aligned just below the big container; in landscape it
            // floats at the top right corner over the full-screen player.
            lpSmallContainer.addRule(RelativeLayout.BELOW, R.id.fl_pb_container_big);
        }
        dragFrameLayout.setLayoutParams(lpSmallContainer);
    }

    protected void requestLayout(boolean isFullWindowView) {
        // The cast needs the big container's parent to be a LinearLayout; any other parent would
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bigContainer.getLayoutParams();
        if (isFullWindowView) {
            //横屏全屏
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            bottom_layout.setVisibility(View.GONE);
        } else {
            //竖屏状态
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Portrait goes back to the original layout height, not wrap content, so the video
            // area keeps its designed size.
            layoutParams.height = resetHeight;
            bottom_layout.setVisibility(View.VISIBLE);
        }

        bigContainer.setLayoutParams(layoutParams);
        // Reports the new full-window state to the container under the same event code whose
        // incoming form toggles orientation in initListener.
        bigContainer.sendCustomEvent(-80006, BundlePool.obtain(isFullWindowView));

        // The PPT view is resized after the container so it fits the new bounds; before
        // initPlayView it is null and this is skipped.
        if (pptView != null)  //重新屏幕适配
            pptView.sizeChange();
    }


    @Override
    public void teacherInfoResp(String teacherName, String teacherAcatarPath) {
        // The avatar is shown with corner radius 50 from GlideRoundTransform; the default head
        // icon is shown while it loads.
        Glide.with(mContext).load(teacherAcatarPath).placeholder(R.mipmap.default_head_icon)
                .transform(new GlideRoundTransform(mContext, 50)).into(iv_teacher_head);
        tv_teacher_name.setText(teacherName);
    }

    @Override
    public void initViews() {
        // Must be read before initPlayView or requestLayout change the height, or the portrait
        // size would be lost.
        resetHeight = bigContainer.getLayoutParams().height;
        sweetAlertDialog.show();
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, Color.BLACK);
        name = getIntent().getStringExtra("name");
        teacherName = getIntent().getStringExtra("teacherName");
        teacherAcatarPath = getIntent().getStringExtra("teacherAcatarPath");
        id = getIntent().getIntExtra("id", 0);
        tv_class_name.setText(name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The PPT view has to exist before initRoom, because enterRoom attaches the room to it.
        initPlayView();
        initListener();

        initRoom();

    }

    //加载PPT和视频窗口
    private void initPlayView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bigContainer.getLayoutParams();
        if (isLandscape) {
            //横屏全屏
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            //竖屏状态
            layoutParams.width = Utils.getScreenWidthPixels(this);
            layoutParams.height = resetHeight;
        }
        bigContainer.setLayoutParams(layoutParams);
        // The PPT view is created here but only added to the big container after a handled launch
        // success.
        pptView = new PPTView(PlayBackActivity.this);
        pptView.setBackgroundColor(ContextCompat.getColor(this, R.color.lp_ppt_bg));
        pptView.setPPTErrorListener(new PPTView.OnPPTErrorListener() {
            @Override
            public void onAnimPPTLoadStart() {

            }

            @Override
            public void onAnimPPTLoadError(int errorCode, String description) {
                try {
                    if (isFinishing())
                        return;

                    // Only error code -10086 is logged; any other code is dropped, and a finishing
                    // activity skips even that.
                    if (errorCode == -10086) {
                        Log.d("", "lxp,description:" + description);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimPPTLoadFinish() {

            }
        });

        //设置窗口格式：透明
        getWindow().setFormat(PixelFormat.TRANSPARENT);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void initListener() {
        dragFrameLayout.setOnClickListener(v -> {
            //切换视频和PPT的位置
            if (hasLaunchSuccess) {
                switchPPTAndVideo();
            }
        });

        //监听事件
        bigContainer.setComponentEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                case -80006:

                    //切换横竖屏
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    break;
                case -80007:

                    // Back action: in landscape it returns to portrait, and only in portrait does
                    // it close the activity.
                    if (isLandscape) {
                        //竖屏状态
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 切换ppt和视频的位置
     */
    private void switchPPTAndVideo() {
        // Swaps the first child of each container. Each view is removed from its parent before
        // being added to the other, because Android refuses to add a view that still has a parent.
        View bigView = bigContainer.getChildAt(0);
        View smallView = dragFrameLayout.getChildAt(0);
        bigContainer.removeView(bigView);
        dragFrameLayout.removeView(smallView);
        bigContainer.addView(smallView, 0);
        dragFrameLayout.addView(bigView, 0);
    }

    /**
     * classId must parse as a long, otherwise Long.parseLong throws NumberFormatException. Each
     * call quits the previous room and replaces mRoom with a new room.
     */
    private void enterRoom(String classId, String classToken) {
        // Chat subscriptions from earlier rooms stay in compositeDisposable until onDestroy; only
        // the room itself is quit here.
        if (mRoom != null) {
            mRoom.quitRoom();
        }
        // 创建回放房间
        mRoom = BJYPlayerSDK.newPlayBackRoom(PlayBackActivity.this, Long.parseLong(classId), 0, classToken);

        //聊天信息，页面销毁时取消订阅
        compositeDisposable.add(mRoom.getChatVM().getObservableOfNotifyDataChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iMessageModels -> {
                    // Each emission is appended, not replacing the list, and the list then scrolls
                    // to the newest entry.
                    logs.addAll(iMessageModels);
                    mTextAdapter.notifyDataSetChanged();
                    recyclerview.scrollToPosition(mTextAdapter.getItemCount() - 1);
                }));

        // 绑定播放器到回放房间
        mRoom.bindPlayer(bjyVideoPlayer);
        //将回放房间挂载到自定义容器
        bigContainer.attachPBRoom(mRoom);

        pptView.attachRoom(mRoom);

        //只在离线回放，或者网络良好时进入房间
        if (mRoom.isPlayBackOffline() || bigContainer.checkNetState()) {
            enterRoom();
        }

        //网络恢复后重试进入房间
        bigContainer.setRetryEnterRoomCallback(this::enterRoom);

    }

    private void initRoom() {
        //布局 初始化
        bjyVideoPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setLifecycle(getLifecycle())
                .setSupportBackgroundAudio(true)
                .setSupportLooping(true)
                .setSupportBreakPointPlay(true)
                .setLifecycle(getLifecycle())
                .build();
        // bjyVideoView is set up with the same player that enterRoom later binds to the room.
        bjyVideoView.initPlayer(bjyVideoPlayer, false);

        // The "-1" ids create a placeholder room. With isEnterRoom false, its launch callbacks are
        // ignored and the loading dialog stays open until the real room launches.
        isEnterRoom = false;
        enterRoom("-1", "-1");

    }

    private void enterRoom() {
        // The same launch listener serves both the placeholder and the real room. The isEnterRoom
        // checks decide whether a callback has any effect.
        mRoom.enterRoom(new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalStep) {

            }

            @Override
            public void onLaunchError(LPError lpError) {
                if (isEnterRoom) {
                    Log.d("", "lxp,onLaunchError:" + lpError.getMessage());
                    // On a handled launch failure the container gets event -80018 and the loading
                    // dialog is closed.
                    bigContainer.sendCustomEvent(-80018, null);
                    sweetAlertDialog.dismiss();
                }
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onLaunchSuccess(PBRoom pbRoom) {
                if (isEnterRoom){
                    hasLaunchSuccess = true;
                    // The PPT view fills the big container only after launch. From here on, a
                    // click on the small frame can swap it with the video.
                    bigContainer.addPPTView(pptView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    String playbackFeatureTabs = mRoom.getPartnerConfig().playbackFeatureTabs;


                    sweetAlertDialog.dismiss();
                }

            }
        });
    }

    @Override
    public void initVariables() {
        initList();
        // Intent values are used only when both name and avatar path are non-empty. Otherwise the
        // presenter fetches them by "teacherId", which falls back to 0.
        if (teacherName != null && !TextUtils.isEmpty(teacherName) && teacherAcatarPath != null && !TextUtils.isEmpty(teacherAcatarPath)) {
            teacherInfoResp(teacherName, teacherAcatarPath);
        } else {
            presenter.getTeacherInfo(getIntent().getIntExtra("teacherId", 0));
        }
    }

    /**
     * 初始化聊天列表
     */
    private void initList() {
        logs = new ArrayList<>();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mTextAdapter = new ReplayTextAdapter(this, logs);
        recyclerview.setAdapter(mTextAdapter);
        recyclerview.setFocusable(false);
        //设置item不需要变化
        recyclerview.setHasFixedSize(true);
        //关闭嵌套滚动
        recyclerview.setNestedScrollingEnabled(false);


    }


    @Override
    public void loadData() {
        presenter.getPlayback(id);

    }

    @Override
    protected void onDestroy() {
        // Release order: PPT resources, then the room and the chat subscriptions, then the container.
        super.onDestroy();
        // pptView and mRoom are null-checked, but bigContainer.onDestroy is called without a
        // check.
        if (pptView != null) {
            // 释放PPT资源
            pptView.destroy();
        }
        if (null != mRoom) {
            mRoom.quitRoom();
        }
        compositeDisposable.dispose();
        bigContainer.onDestroy();
    }

    /**
     * 课堂信息 返回获取
     */
    @Override
    public void LiveUserInfoResp(PlayBackUserInfo model) {
        // Only a reply with both classId and token replaces the placeholder room; classId must
        // still parse as a long inside enterRoom.
        if (model != null && model.getClassId() != null && model.getToken() != null) {
            // Set before entering, so launch callbacks for this room update the UI.
            isEnterRoom = true;
            enterRoom(model.getClassId(), model.getToken());
        }
    }


}
