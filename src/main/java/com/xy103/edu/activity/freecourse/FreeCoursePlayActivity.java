/*
 * Plays a free-course video and shows two tabs below it: a catalogue of lessons for the "classid"
 * extra and a PPT page. Tapping a lesson in the catalogue asks the presenter for its video
 * (getDemand) and its slides (getPPT). demandResp starts playback in the VideoLayout and pptResp
 * passes the courseware path to the PPT tab. The VideoLayout reports fullscreen changes through
 * onScaleChange, which resizes the video frame, hides or shows the tabs, and records the state
 * that onBackPressed checks.
 */
package com.xy103.edu.activity.freecourse;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.widget.BJYPlayerView;
import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.TabPageSystemDetailAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.DemandInfo;
import com.xy103.edu.fragment.free_course.CataloguePageFragment;
import com.xy103.edu.fragment.free_course.PPTFragment;
import com.xy103.edu.presenter.freecourse.FreeCoursePlayPresenter;
import com.xy103.edu.view.freecourse.FreeCoursePlayView;
import com.xy103.edu.widget.universalvideoview.UniversalMediaController;
import com.xy103.edu.widget.universalvideoview.VideoLayout;
import com.xy103.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeCoursePlayActivity extends BaseActivity<FreeCoursePlayView, FreeCoursePlayPresenter> implements
        FreeCoursePlayView, VideoLayout.VideoViewCallback{

    @BindView(R.id.rl_play1)
    VideoLayout rl_play1;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.media_controller)
    UniversalMediaController mMediaController;
    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private TabPageSystemDetailAdapter mTabPageSystemDetailAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_free_course_play_layout;
    }

    @Override
    protected FreeCoursePlayPresenter createPresenter() {
        return new FreeCoursePlayPresenter(this, mContext, sweetAlertDialog);
    }


    /**
     * Created in initPlayer and tied to this activity's lifecycle through the builder.
     */
    private IBJYVideoPlayer videoPlayer;
    BJYPlayerView playerView;

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, Color.BLACK);
        initPlayer();
    }

    /**
     * Builds the player, binds it to a new BJYPlayerView that fills rl_play1, then hands the media
     * controller and the player to rl_play1 and registers this activity for its scale and finish
     * callbacks.
     */
    private void initPlayer() {
        // 视频播放器配置项
        videoPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportLooping(false) // 是否支持视频循环播放
                .setSupportBackgroundAudio(false)
                // 是否断点播放
                .setSupportBreakPointPlay(true)
                .setLifecycle(getLifecycle())
                .build();
        playerView = new BJYPlayerView(this);
        videoPlayer.bindPlayerView(playerView);
        rl_play1.addView(playerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // 控制条
        rl_play1.setMediaController(mMediaController);
        // rl_play1 keeps the player from here on; demandResp later passes it only a video id and a
        // token.
        rl_play1.initVideoPlayer(videoPlayer);
        rl_play1.setVideoViewCallback(this);
    }


    @Override
    public void initVariables() {
        initTab();
        setVideoAreaSize();
    }

    private void initTab(){
        list_fragment = new ArrayList<>();
        list_title= new ArrayList<>();
        // Titles are matched to fragments by index: 0 is the catalogue and 1 the PPT page, so both
        // lists must stay in the same order.
        list_title.add("目录");
        list_title.add("PPT");
        Log.d("","lxp,classid:"+getIntent().getIntExtra("classid",0));

        // The "classid" extra, defaulting to 0, tells the catalogue which course's lessons to
        // list.
        CataloguePageFragment mCataloguePageFragment = CataloguePageFragment.newInstance(getIntent().getIntExtra("classid",0));
        mCataloguePageFragment.setCallBackItemClick(new CataloguePageFragment.onItemClick() {
            @Override
            public void onClick(int section, int position, int id,String clsName) {
                // Both requests use the tapped lesson's id; their replies arrive separately in
                // demandResp and pptResp.
                presenter.getDemand(id);
                presenter.getPPT(id);
                tv_class_name.setText(clsName);
            }
        });
        // Kept in a field because pptResp writes to it after a lesson is chosen.
        mPPTFragment = new PPTFragment();
        list_fragment.add(mCataloguePageFragment);
        list_fragment.add(mPPTFragment);
        mTabPageSystemDetailAdapter = new TabPageSystemDetailAdapter(getSupportFragmentManager(), list_fragment, list_title);
        mTabPageSystemDetailAdapter.setList_Title(list_title);
        mTabPageSystemDetailAdapter.setFragmentList(list_fragment);
        viewpager.setAdapter(mTabPageSystemDetailAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void loadData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references after super.onDestroy; the player was given this activity's
        // lifecycle in initPlayer.
        videoPlayer = null;
        playerView = null;
    }

    @Override
    public void demandResp(DemandInfo demandInfo) {
        // A null reply leaves the current video untouched; Long.parseLong throws
        // NumberFormatException if getVideoId is not a decimal number.
        if (demandInfo!=null)
            rl_play1.startVideo(Long.parseLong(demandInfo.getVideoId()), demandInfo.getToken());
    }

    PPTFragment mPPTFragment;
    @Override
    public void pptResp(String courseWarePath,String teachFilePath) {
        mPPTFragment.setUrl(courseWarePath);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen the back key only leaves fullscreen; the activity closes only from normal
        // size.
        if (isFullscreen){
            rl_play1.setFullscreen(false);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Video frame height taken in setVideoAreaSize and restored when fullscreen ends.
     */
    private int cachedHeight;
    /**
     * Copy of the last onScaleChange value, read by onBackPressed.
     */
    private boolean isFullscreen;

    private void setVideoAreaSize() {

        cachedHeight = mVideoLayout.getHeight();
        Log.d("","lxp,cachedHeight:"+cachedHeight);
    }

    /**
     * 视频窗口改变事件回调
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {

        this.isFullscreen = isFullscreen;

        // The frame fills its parent and the tabs area is set to GONE, so it takes no room while
        // the video is fullscreen.
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);

            mBottomLayout.setVisibility(View.GONE);
        } else {
            // Width stays MATCH_PARENT and height returns to cachedHeight, e.g. a frame cached at
            // 600 pixels goes back to 600 after fullscreen.
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.VISIBLE);
            switchTitleBar(!isFullscreen);
        }
    }
    private void switchTitleBar(boolean show) {
    }

    /**
     * 视频播放结束回调
     */
    @Override
    public void onFinish(boolean shouldFinish) {
        // Only a true flag closes the screen; false leaves it open after playback ends.
        if (shouldFinish) {
            finish();
        }
    }
}
