/*
 * Plays a course's chapters: a video area sits above two tabs, a chapter catalogue and a PPT view.
 * Picking a video chapter asks the presenter for its playback data and slides, and demandResp then
 * starts the player and begins timing. Replay and live chapters open other screens for a result
 * instead. Viewing time goes to presenter.clsRecord when the user picks another chapter, comes
 * back from a launched screen, or leaves the page, and only after more than 10 whole seconds.
 * lessonId and startTime are the state these paths share, and the VideoLayout callbacks drive
 * fullscreen and closing on error.
 */
package com.xy103.edu.activity.systemcourse;

import android.content.Intent;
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
import com.xy103.edu.activity.lesson.LessonPlayActivity;
import com.xy103.edu.activity.lesson.PlayBackActivity;
import com.xy103.edu.adapter.systemcourse.TabPageSystemDetailAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.ChapterInfo;
import com.xy103.edu.bean.DemandInfo;
import com.xy103.edu.fragment.free_course.PPTFragment;
import com.xy103.edu.fragment.system_course.SystemCataloguePageFragment;
import com.xy103.edu.presenter.systemcourse.SystemCoursePlayPresenter;
import com.xy103.edu.view.systemcourse.SystemCoursePlayView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.edu.widget.universalvideoview.UniversalMediaController;
import com.xy103.edu.widget.universalvideoview.VideoLayout;
import com.xy103.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统课程播放页面
 */
public class SystemCoursePlayActivity extends BaseActivity<SystemCoursePlayView, SystemCoursePlayPresenter> implements SystemCoursePlayView, VideoLayout.VideoViewCallback {
    @BindView(R.id.rl_play1)
    VideoLayout rl_play1;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Course id from the launching intent's "id" extra, or -1 when absent; it is handed to the
     * catalogue fragment and sent with every viewing record.
     */
    private int clsId;
    /**
     * Chapter id of the video being timed on this page, set by demandResp; 0 means nothing here is
     * timed, which blocks the records made in onClick and finish.
     */
    private int lessonId;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private TabPageSystemDetailAdapter mTabPageSystemDetailAdapter;
    @BindView(R.id.media_controller)
    UniversalMediaController mMediaController;
    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    BJYPlayerView playerView;
    //当前播放的章节
    public ChapterInfo mChapterInfo;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.tv_look_count)
    TextView tv_look_count;
    private IBJYVideoPlayer videoPlayer;
    Intent intent;
    /**
     * Clock value in milliseconds at which the current timed stretch began; each record sends the
     * whole seconds elapsed since it.
     */
    private long startTime;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_system_course_play_layout;
    }

    @Override
    protected SystemCoursePlayPresenter createPresenter() {
        return new SystemCoursePlayPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, Color.BLACK);
        initPlayer();
    }

    /**
     * Builds a player tied to this activity's lifecycle, with looping and background audio off and
     * breakpoint play on. It then places a new player view inside rl_play1, filling it, and wires
     * in the media controller and this activity as the callback for scale changes and finish
     * events.
     */
    private void initPlayer() {
        videoPlayer = new VideoPlayerFactory.Builder().setContext(this).setSupportLooping(false)
                .setSupportBackgroundAudio(false).setSupportBreakPointPlay(true)
                .setLifecycle(getLifecycle()).build();
        playerView = new BJYPlayerView(this);
        videoPlayer.bindPlayerView(playerView);
        rl_play1.addView(playerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_play1.setMediaController(mMediaController);
        rl_play1.initVideoPlayer(videoPlayer);
        rl_play1.setVideoViewCallback(this);
    }


    @Override
    public void initVariables() {
        // Must be read before initTab, which passes clsId to the catalogue fragment.
        clsId = getIntent().getIntExtra("id", -1);

        initTab();

        setVideoAreaSize();
    }

    private void initTab() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        // Titles and fragments are kept index-aligned, with the catalogue first and the PPT
        // second.
        list_title.add("目录");
        list_title.add("PPT");

        mSystemCataloguePageFragment = SystemCataloguePageFragment.newInstance(clsId);
        mSystemCataloguePageFragment.setCallBackItemClick(new SystemCataloguePageFragment.onItemClick() {
            @Override
            public void onClick(int groupPosition, int childPosition, int id, ChapterInfo chapterInfo) {
                Log.d("", "lxp,clsRecord:" + (System.currentTimeMillis() - startTime) / 1000 + ",duration:" + videoPlayer.getCurrentPosition() + ",lessonId:" + lessonId);
                // Closes the stretch for the video being left. For example, 25 s after demandResp,
                // 25 > 10, so 25 seconds are recorded with the player position as the breakpoint.
                // At 10.9 s, integer division gives 10 and nothing is sent.
                if (lessonId > 0 && (System.currentTimeMillis() - startTime) / 1000 > 10) {
                    presenter.clsRecord(lessonId, (int) ((System.currentTimeMillis() - startTime) / 1000), clsId, String.valueOf(videoPlayer.getCurrentPosition()));
                }

                mChapterInfo = chapterInfo;
                // Video chapters stay on this page. lessonId and startTime are not changed here
                // but only when demandResp arrives for this id, and the catalogue then marks the
                // picked row.
                if (mChapterInfo.getForm().equals("video")) {
                    presenter.getDemand(id);
                    presenter.getPPT(id);
                    tv_class_name.setText(mChapterInfo.getName());
                    tv_look_count.setText(mChapterInfo.getListenCount() + "次观看");
                    mSystemCataloguePageFragment.updateAdapter(groupPosition, childPosition);
                } else if (mChapterInfo.getForm().equals("replay")) {
                    // Replay chapters open the playback screen under request code 1101, which
                    // onActivityResult matches.
                    intent = new Intent(SystemCoursePlayActivity.this, PlayBackActivity.class);
                    Log.d("", "lxp,teacherName:" + chapterInfo.getName());
                    intent.putExtra("name", chapterInfo.getName());
                    intent.putExtra("id", chapterInfo.getId());
                    intent.putExtra("teacherId", chapterInfo.getTeacherId());
                    // Reset so onActivityResult times only the stay in the launched screen, and
                    // finish no longer times it as the video lesson.
                    startTime = System.currentTimeMillis();
                    lessonId = 0;
                    startActivityForResult(intent, 1101);
                } else if (mChapterInfo.getForm().equals("live")) {
                    // The chapter's start time string is parsed as a long and compared with the
                    // millisecond clock. Before that moment only a notice is shown, and no timing
                    // state changes.
                    if (System.currentTimeMillis() < Long.parseLong(mChapterInfo.getStartTime())) {
                        DialogUtils.showPromote(SystemCoursePlayActivity.this, "该直播课还未开始", null);
                    } else {
                        intent = new Intent(SystemCoursePlayActivity.this, LessonPlayActivity.class);
                        intent.putExtra("name", chapterInfo.getName());
                        intent.putExtra("id", chapterInfo.getId());
                        intent.putExtra("teacherId", chapterInfo.getTeacherId());
                        startTime = System.currentTimeMillis();
                        lessonId = 0;
                        startActivityForResult(intent, 1102);
                    }
                }
            }
        });

        mPPTFragment = new PPTFragment();
        list_fragment.add(mSystemCataloguePageFragment);
        list_fragment.add(mPPTFragment);
        // The adapter gets the lists both in its constructor and through the setters. The
        // ViewPager then shows the fragments, and the tab layout follows its pages.
        mTabPageSystemDetailAdapter = new TabPageSystemDetailAdapter(getSupportFragmentManager(), list_fragment, list_title);
        mTabPageSystemDetailAdapter.setList_Title(list_title);
        mTabPageSystemDetailAdapter.setFragmentList(list_fragment);
        viewpager.setAdapter(mTabPageSystemDetailAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("", "lxp,requestCode:" + requestCode + ",resultCode:" + resultCode + ",startTime:" + startTime + "data:" + (data != null));
        // A null chapter means no pick was ever made, so no screen was launched from here and
        // nothing is recorded.
        if (mChapterInfo != null) {
            // Both request codes are handled whatever the resultCode is. The record uses the
            // chapter id, not lessonId, and no breakpoint, as this page's player did not play it.
            if (requestCode == 1101 || requestCode == 1102) {
                if ((System.currentTimeMillis() - startTime) / 1000 > 10) {
                    presenter.clsRecord(mChapterInfo.getId(), (int) ((System.currentTimeMillis() - startTime) / 1000), clsId, "0");
                }
            }
        }

    }

    @Override
    public void loadData() {
        // Nothing is fetched on load; clearing lessonId means no video time is recorded until
        // demandResp sets it.
        lessonId = 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("", "lxp,onDestroy");
        videoPlayer = null;
        playerView = null;
    }

    private void switchTitleBar(boolean show) {
    }

    /**
     * Video frame height taken from the layout, restored when fullscreen ends.
     */
    private int cachedHeight;
    /**
     * Written by onScaleChange and read by onBackPressed.
     */
    private boolean isFullscreen;
    PPTFragment mPPTFragment;
    SystemCataloguePageFragment mSystemCataloguePageFragment;

    /**
     * A null reply leaves playback and timing as they were. Otherwise the video id string is
     * parsed to a long, and setting lessonId and startTime together begins a new timed stretch for
     * chapter id.
     */
    @Override
    public void demandResp(DemandInfo demandInfo, int id) {
        if (null != demandInfo) {
            rl_play1.startVideo(Long.parseLong(demandInfo.getVideoId()), demandInfo.getToken());
            lessonId = id;
            startTime = System.currentTimeMillis();
            Log.d("", "lxp,demandResp-----lessonId--:" + lessonId);
        }

    }

    @Override
    public void pptResp(String courseWarePath, String teachFilePath) {
        // Only reached after a chapter pick, so mPPTFragment already exists from initTab.
        mPPTFragment.setUrl(courseWarePath);
    }

    @Override
    public void onBackPressed() {

        // While in fullscreen, Back leaves fullscreen and the page stays open.
        if (isFullscreen) {
            rl_play1.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    private void setVideoAreaSize() {

        // Height saved here is restored when leaving fullscreen. It is the layout's own height,
        // as the view is not laid out yet.
        cachedHeight = mVideoLayout.getLayoutParams().height;
        Log.d("", "lxp,cachedHeight:" + cachedHeight);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        // Fullscreen stretches the video frame to its parent and hides the bottom layout. Leaving
        // fullscreen restores the cached height and shows the bottom layout again.
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.VISIBLE);
            switchTitleBar(!isFullscreen);
        }
    }

    @Override
    public void onFinish(boolean isError) {
        // Only an error closes the page; a normal end of playback keeps it open.
        if (isError) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        Log.d("", "lxp,finish");
        Log.d("", "lxp,----------clsRecord:" + (System.currentTimeMillis() - startTime) / 1000 + ",duration:" + videoPlayer.getCurrentPosition() + ",lessonId:" + lessonId);
        // Same rule as in onClick. After a replay or live screen was opened lessonId is 0, so that
        // stay, already recorded in onActivityResult, is not counted again as video time.
        if (lessonId > 0 && (System.currentTimeMillis() - startTime) / 1000 > 10) {
            Log.d("", "lxp,clsRecord:" + (System.currentTimeMillis() - startTime) / 1000 + ",duration:" + videoPlayer.getCurrentPosition());
            presenter.clsRecord(lessonId, (int) ((System.currentTimeMillis() - startTime) / 1000), clsId, String.valueOf(videoPlayer.getCurrentPosition()));
        }
    }

}
