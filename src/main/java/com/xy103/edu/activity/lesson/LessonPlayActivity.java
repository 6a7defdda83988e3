/*
 * Plays one open lesson in a live room given by the intent's id, with the teacher header, a chat
 * list and two swappable frames. initVariables asks the presenter for live user info;
 * LiveUserInfoResp passes it to enterRoom, which launches the room through LiveSDK. On success,
 * onInitSuccess puts the PPT view in the main frame and plays the video of a teacher or assistant
 * in the other frame. It also subscribes to chat, mute, login-conflict, class start and end, media
 * and announcement events. Tapping either frame swaps what they hold, and onDestroy quits the
 * room.
 */
package com.xy103.edu.activity.lesson;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.OnLiveRoomListener;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.videoplayer.ui.playback.viewsupport.DragFrameLayout;
import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.adapter.LiveTextAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.LiveUserInfo;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.lesson.LessonPlayPresenter;
import com.xy103.edu.view.lesson.LessonPlayView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.edu.widget.universalvideoview.UniversalMediaController;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开课播放页面
 */

public class LessonPlayActivity extends BaseActivity<LessonPlayView, LessonPlayPresenter> implements LessonPlayView {

    private String teacherName;
    private String teacherAcatarPath;
    private String name;
    private int id;
    /**
     * Announcement text and link, filled by the announcement subscriber in onInitSuccess.
     */
    private String gonggao;
    private String gonggaoUrl;

    private LiveTextAdapter mTextAdapter;


    /**
     * Created only in onInitSuccess and null before it. videoLayout reads its parent, so nothing
     * may call videoLayout before the room has launched.
     */
    PPTView pptView;//文档显示

    /**
     * Chat messages shown by mTextAdapter. initList creates the list and the chat subscriber
     * appends to it.
     */
    private List<IMessageModel> logs;//消息列表

    /**
     * Assigned from LiveSDK.enterRoom's return and again in onInitSuccess; null until enterRoom
     * runs. Sending chat and onDestroy both go through it.
     */
    private LiveRoom liveRoom;

    /**
     * The room's player, set in onInitSuccess and used by both video subscribers to bind a media
     * id to a view.
     */
    private LPPlayer player;

    /**
     * Small draggable window. It starts out holding the video and, after a swap, holds the PPT.
     */
    @BindView(R.id.drag_framelayout)
    DragFrameLayout drag_framelayout;

    @BindView(R.id.iv_teacher_head)
    ImageView iv_teacher_head;
    @BindView(R.id.tv_teacher_name)
    TextView  tv_teacher_name;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.button_send)
    AppCompatButton button_send;

    @BindView(R.id.media_controller)
    UniversalMediaController mMediaController;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    /**
     * Main frame, which holds the PPT view after launch until a swap.
     */
    @BindView(R.id.rl_play1)
    RelativeLayout rl_play1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_lession_play_layout;
    }

    @Override
    protected LessonPlayPresenter createPresenter() {
        return new LessonPlayPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, Color.BLACK);
    }

    @Override
    public void initVariables() {
        // Reads the extras under the keys LessonListActivity puts.
        teacherName = getIntent().getStringExtra("teacherName");
        name = getIntent().getStringExtra("name");
        teacherAcatarPath = getIntent().getStringExtra("teacherAcatarPath");
        id = getIntent().getIntExtra("id", 0);
        Log.d("", "dev,teacherName:"+teacherName);
        // Uses the name and avatar from the intent only when both are non-empty. Otherwise the
        // presenter fetches them by teacherId, with 0 when that extra is missing, and the answer
        // comes back through teacherInfoResp.
        if (teacherName != null && !TextUtils.isEmpty(teacherName) && teacherAcatarPath != null && !TextUtils.isEmpty(teacherAcatarPath)){
            teacherInfoResp(teacherName, teacherAcatarPath);
        }else{
            presenter.getTeacherInfo(getIntent().getIntExtra("teacherId", 0));
        }
        tv_class_name.setText(name);
        // The live user info comes back through LiveUserInfoResp, which is what triggers entering
        // the room.
        presenter.getLive(id);
        initList();
    }

    private void initList() {
        logs = new ArrayList<>();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mTextAdapter = new LiveTextAdapter(this, logs);
        recyclerview.setAdapter(mTextAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        // Turns off nested scrolling so the chat list does not take scroll gestures from its
        // parent.
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void LiveUserInfoResp(LiveUserInfo liveUserInfo){
        // A null answer is ignored, so the room is never entered and the loading dialog is never
        // shown.
        if (liveUserInfo != null){
            enterRoom(liveUserInfo);
        }
    }

    @Override
    public void teacherInfoResp(String teacherName, String teacherAcatarPath){
        Glide.with(mContext).load(teacherAcatarPath).placeholder(R.mipmap.default_head_icon)
                .transform(new GlideRoundTransform(mContext, 50)).into(iv_teacher_head);
        tv_teacher_name.setText(teacherName);
    }


    @OnClick({R.id.button_send, R.id.drag_framelayout, R.id.rl_play1})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_send:
                // Empty input is not sent. The field is cleared only after a send.
                String message = edit_content.getText().toString();
                if (!TextUtils.isEmpty(message)){
                    // Relies on liveRoom having been set by enterRoom.
                    liveRoom.getChatVM().sendMessage(message);
                    edit_content.setText("");
                }
                break;
            case R.id.drag_framelayout:
                Log.d("", "dev,rl_play2");
                // Both frames share one handler, so tapping either one swaps their contents.
                switchPlay();
                break;
            case R.id.rl_play1:
                Log.d("", "dev,rl_play1");
                switchPlay();
                break;
        }
    }

    //交换主画面与小窗口中的视图
    private void switchPlay(){
        Log.d("", "dev,switchPlay");
        // Moves child 0 of each frame into the other frame, filling it. Example: PPT in rl_play1
        // and video in drag_framelayout become video in rl_play1 and PPT in drag_framelayout. An
        // empty frame moves nothing but still receives the other frame's view.
        if(rl_play1 != null && drag_framelayout != null){
            View v1 = rl_play1.getChildAt(0);
            View v2 = drag_framelayout.getChildAt(0);
            Log.d("", "dev,v1:"+(v1==null));
            Log.d("", "dev,v2:"+(v2==null));
            if(v1 != null){
                rl_play1.removeView(v1);
                drag_framelayout.addView(v1, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            if(v2 != null){
                drag_framelayout.removeView(v2);
                rl_play1.addView(v2, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }



    //放视频的窗口：小窗口，交换后为主画面
    private ViewGroup videoLayout() {
        // Returns whichever frame does not hold the PPT view, so video keeps following swaps.
        // Example: after one swap pptView is in drag_framelayout, so video goes to rl_play1.
        return pptView.getParent() == drag_framelayout ? rl_play1 : drag_framelayout;
    }

    private void enterRoom(LiveUserInfo liveUserInfo) {
        //SDK侧提供的进入直播间的方法。
        sweetAlertDialog.show();
        Log.d("", "dev.info:"+liveUserInfo);
        // roomId is a numeric string parsed to long, and userNumber is passed as a string; the
        // user joins as a student.
        liveRoom = LiveSDK.enterRoom(this, Long.parseLong(liveUserInfo.getRoomId()), String.valueOf(liveUserInfo.getUserNumber()),
                liveUserInfo.getUserName(),
                LPConstants.LPUserType.Student,//学生
                liveUserInfo.getUserAvatar(),
                liveUserInfo.getSign(), new LPLaunchListener() {
                    //SDK初始化阶段回调函数。
                    @Override
                    public void onLaunchSteps(int step, int totalStep) {
                        //初始化进度回调。
                        Log.i("init steps", "dev,onLaunchSteps,step:" + step + "/" + totalStep);
                    }

                    //初始化失败回调函数
                    @Override
                    public void onLaunchError(LPError lpError) {
                        Log.e("error", "dev,onLaunchError:" + lpError.getCode() + " " + lpError.getMessage());
                        ToastUtil.showToast(lpError.getMessage());
                        sweetAlertDialog.dismiss();
                    }

                    //初始化成功回调函数。
                    @Override
                    public void onLaunchSuccess(LiveRoom liveRoom) {
                        // Sets up the room before the dialog is dismissed.
                        onInitSuccess(liveRoom);
                        sweetAlertDialog.dismiss();
                    }
                });
    }

    public void onInitSuccess(LiveRoom mLiveRoom) {
        // Replaces the reference with the launched room that the SDK hands over.
        liveRoom = mLiveRoom;
        player = liveRoom.getPlayer();
        //PPT动画相关设置
        {
            //创建PPTView
            pptView = new PPTView(this);
            //关联PPTView
            pptView.attachLiveRoom(liveRoom);
            // PPT animation is on only from Lollipop upward and when the partner config's disable
            // value is 0.
            pptView.setAnimPPTEnable(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && 0 == liveRoom.getPartnerConfig().PPTAnimationDisable);
        }
        //增加pptView
        rl_play1.addView(pptView, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        //监听接收到的聊天消息
        liveRoom.getChatVM().getObservableOfReceiveMessage().subscribe(new Consumer<IMessageModel>() {
            @Override
            public void accept(IMessageModel iMessageModel) {
                logs.add(iMessageModel);
                mTextAdapter.notifyDataSetChanged();
                // Scrolls to the last index. Example: with 5 messages, position 4.
                recyclerview.scrollToPosition(mTextAdapter.getItemCount() - 1);
            }
        });

        //监听禁言事件
        liveRoom.getObservableOfForbidAllChatStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LPRoomForbidChatResult>() {
            @Override
            public void accept(LPRoomForbidChatResult lpRoomForbidChatResult) throws Exception {
                //编辑框
                edit_content.setEnabled(!lpRoomForbidChatResult.isForbid);
                button_send.setEnabled(!lpRoomForbidChatResult.isForbid);
            }
        });

        //监听登录冲突，提示后退出
        liveRoom.getObservableOfLoginConflict().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ILoginConflictModel>() {
            @Override
            public void accept(ILoginConflictModel iLoginConflictModel) {
                // The message names the end type that logged in elsewhere, and confirming closes
                // this screen.
                DialogUtils.showPromote(LessonPlayActivity.this, "您的账号在" + iLoginConflictModel.getConflictEndType().name() + "端登录", new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        finish();
                    }
                });
            }
        });

        //监听拥有媒体的活跃用户，播放老师或助教的视频
        liveRoom.getSpeakQueueVM().getObservableOfActiveUsers().subscribe(new Consumer<List<IMediaModel>>() {
            @Override
            public void accept(List<IMediaModel> iMediaModels) {
                Log.d("", "dev,accept,iMediaModels:"+iMediaModels.size());
                if (iMediaModels != null){
                    for (IMediaModel model:iMediaModels){
                        Log.d("", "dev,model,model:"+model.isVideoOn()+",type:"+model.getUser().getType());
                        // Only the first teacher or assistant with video on is played. Old views
                        // are removed first, so the video's window holds at most one video.
                        if (model.isVideoOn() && (model.getUser().getType() == LPConstants.LPUserType.Teacher || model.getUser().getType() == LPConstants.LPUserType.Assistant)){
                            // Clears the video window first so that an old video view is not left
                            // next to the new one.
                            videoLayout().removeAllViews();
                            LPVideoView lpVideoView=new LPVideoView(LessonPlayActivity.this);
                            player.playVideo(model.getMediaId(),lpVideoView);
                            videoLayout().addView(lpVideoView, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            break;
                        }
                    }
                }
            }
        });

        //请求当前活跃用户
        liveRoom.getSpeakQueueVM().requestActiveUsers();

        liveRoom.getSpeakQueueVM().getObservableOfMediaPublish().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IMediaModel>() {
            @Override
            public void accept(IMediaModel iMediaModel) throws Exception {
                Log.d("", "dev,getObservableOfMediaPublish:"+iMediaModel.getUser().getName());
                // Publish events from users other than a teacher or assistant are ignored. Video
                // off clears the video's window, and video on replaces its view.
                if (iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher || iMediaModel.getUser().getType() == LPConstants.LPUserType.Assistant){
                    if (iMediaModel.isVideoOn()){
                        videoLayout().removeAllViews();
                        LPVideoView lpVideoView=new LPVideoView(LessonPlayActivity.this);
                        player.playVideo(iMediaModel.getMediaId(),lpVideoView);
                        videoLayout().addView(lpVideoView, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    }else{
                        // Video-off from a teacher or assistant leaves the video window empty.
                        videoLayout().removeAllViews();
                    }
                }
            }
        });

        //上课后启用聊天输入
        liveRoom.getObservableOfClassStart().observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            // Class start enables chat input, which may have been disabled by a mute.
            edit_content.setEnabled(true);
            button_send.setEnabled(true);
        });

        liveRoom.getObservableOfClassEnd().observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            // Class end shows a prompt, and confirming it closes this screen.
            DialogUtils.showPromote(LessonPlayActivity.this, "公开课已经结束", new DialogUtils.OnConfirmListener() {
                @Override
                public void onConfirmed() {
                    finish();
                }
            });
        });

        player.getObservableOfLinkType().subscribe(lpLinkType -> {});

        liveRoom.setOnLiveRoomListener(new OnLiveRoomListener() {
            @Override
            public void onError(LPError lpError) {
                // Room errors after launch are only logged; the screen stays open.
                Log.e("error", "dev,"+lpError.getMessage());
            }
        });

        //请求并监听公告
        liveRoom.requestAnnouncement();
        liveRoom.getObservableOfAnnouncementChange().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IAnnouncementModel>() {
            @Override
            public void accept(IAnnouncementModel iAnnouncementModel) {
                // A null model leaves the earlier announcement text and link in place.
                if (iAnnouncementModel != null){
                    gonggao = iAnnouncementModel.getContent();
                    gonggaoUrl = iAnnouncementModel.getLink();
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a current user of teacher type ends the class on leaving. This screen joins as a
        // student, so normally only quitRoom runs.
        if (liveRoom != null && liveRoom.getCurrentUser() != null && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            liveRoom.requestClassEnd();
        }
        if (liveRoom != null) {
            // Quits the room whenever one was created, even if launch never succeeded.
            liveRoom.quitRoom();
        }
    }


}
