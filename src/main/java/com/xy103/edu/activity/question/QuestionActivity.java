/*
 * Question bank home: the user picks a subject from a drop-down and one of four modes, and the
 * matching list is fetched into one RecyclerView. loadData requests the subject list and user
 * info. subjectResp stores the subjects and calls updateSubject, which dispatches on selectIndex.
 * Modes 0 and 3 load a chapter list shown through ChapterConnectionAdapter, and modes 1 and 2 load
 * a paged paper list shown through PaperAdapter. Clicks and pull gestures set pos, page,
 * selectIndex and isRefresh before each request, and the response callbacks read them to decide
 * whether to replace or append and which pull indicator to end. Tapping an item in either list
 * opens MakeQuestionActivity with that item's id and name.
 */
package com.xy103.edu.activity.question;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.adapter.question.ChapterConnectionAdapter;
import com.xy103.edu.adapter.question.PaperAdapter;
import com.xy103.edu.adapter.question.SubjectTypeSelectListAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.ChapterConnectionInfo;
import com.xy103.edu.bean.SubjectInfo;
import com.xy103.edu.bean.UserInfo;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.question.QuestionPresenter;
import com.xy103.edu.view.question.QuestionView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity<QuestionView, QuestionPresenter> implements QuestionView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_answerCount)
    TextView tv_answerCount;
    @BindView(R.id.tv_errorCount)
    TextView tv_errorCount;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_lianxi)
    TextView tv_lianxi;
    @BindView(R.id.tv_moni)
    TextView tv_moni;
    @BindView(R.id.tv_zhenti)
    TextView tv_zhenti;
    @BindView(R.id.tv_zhenren)
    TextView tv_zhenren;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.pull)
    PullToRefreshLayout pull;

    /**
     * Subjects for the profession. The list is empty until subjectResp fills it, so every
     * list.get(pos) path first checks that it is not empty.
     */
    List<SubjectInfo> list;
    /**
     * Holds the chapters for the chapter-style modes. It is created in loadData, refilled whole by
     * ChapterResp, and read by section and position when a chapter item is tapped.
     */
    ArrayList<ChapterConnectionInfo> mChapterConnectionInfos;
    /**
     * Backing list for mPaperAdapter; chapterPaperResp clears it on a refresh and appends to it on
     * load more.
     */
    ArrayList<ChapterConnectionInfo.ChapterPaper> mChapterPapers;
    PopupWindow mPopupWindow;
    /**
     * Index into list of the selected subject; it is reset to 0 when subjects arrive and set from
     * the popup pick.
     */
    int pos;
    /**
     * Page number for paper requests, which ask for 10 items each. Refresh and a subject pick
     * reset it to 1, and load more increments it before requesting.
     */
    int page = 1;
    /**
     * True when the pending response should replace the shown list and end the refresh indicator;
     * false when it should append and end load more.
     */
    boolean isRefresh;
    private PaperAdapter mPaperAdapter;

    //0练习1模拟2真题3真人评测
    private int selectIndex = 0;

    /**
     * Each mode button, icon or label, records the mode, sets the page and the refresh flag, and
     * reloads through updateSubject. The subject label opens the popup below itself.
     */
    @OnClick({R.id.back, R.id.iv_lianxi, R.id.iv_moni, R.id.iv_zhenti, R.id.iv_zhenren, R.id.tv_subject,
            R.id.tv_lianxi, R.id.tv_moni, R.id.tv_zhenti, R.id.tv_zhenren})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_lianxi:
            case R.id.tv_lianxi:
                page = 0;
                selectIndex = 0;
                updateSubject();
                isRefresh = true;
                break;
            case R.id.iv_moni:
            case R.id.tv_moni:
                page = 1;
                selectIndex = 1;
                isRefresh = true;
                updateSubject();
                break;
            case R.id.iv_zhenti:
            case R.id.tv_zhenti:
                page = 1;
                selectIndex = 2;
                isRefresh = true;
                updateSubject();
                break;
            case R.id.iv_zhenren:
            case R.id.tv_zhenren:
                page = 0;
                selectIndex = 3;
                isRefresh = true;
                updateSubject();
                break;
            case R.id.tv_subject:
                mPopupWindow.showAsDropDown(tv_subject);
                break;

        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_question_layout;
    }

    @Override
    protected QuestionPresenter createPresenter() {
        return new QuestionPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setLightMode(this);
        list = new ArrayList<>();
        initPopupWindow(list);
        initLianxiAdapter();
        initPaperAdapter();
        // Pull to refresh reloads page 1 of the current mode; with no subject it only ends the
        // refresh. Paper modes use the same type strings as updateMoni ("2") and updateZhenti ("3").
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                isRefresh = true;
                if (list.isEmpty()) {
                    pull.finishRefresh();
                } else if (selectIndex == 0 || selectIndex == 3) {
                    presenter.getChapterList(list.get(pos).getId());
                } else if (selectIndex == 1) {
                    presenter.getPaperList(page, 10, list.get(pos).getId(), "2");
                } else if (selectIndex == 2) {
                    presenter.getPaperList(page, 10, list.get(pos).getId(), "3");
                }
            }

            // Advances the page before requesting it, so from page 1 the next request asks for
            // page 2. Only the paper modes fetch more, since updateChapterList and updateZhenren
            // turn load more off. With no subjects the indicator is simply ended.
            @Override
            public void loadMore() {
                page++;
                isRefresh = false;
                if (list.isEmpty()) {
                    pull.finishLoadMore();
                } else if (selectIndex == 1) {
                    presenter.getPaperList(page, 10, list.get(pos).getId(), "2");
                } else if (selectIndex == 2) {
                    presenter.getPaperList(page, 10, list.get(pos).getId(), "3");
                }
            }
        });

    }

    /**
     * The paper adapter's data is mChapterPapers, so a tap at a position reads the same entry the
     * adapter shows and passes on its paper id and paper name.
     */
    private void initPaperAdapter() {
        mChapterPapers = new ArrayList<>();
        mPaperAdapter = new PaperAdapter(R.layout.item_paper_title, mChapterPapers, this);
        mPaperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QuestionActivity.this, MakeQuestionActivity.class);
                intent.putExtra("id", mChapterPapers.get(position).getPaperId());
                intent.putExtra("name", mChapterPapers.get(position).getPaperName());
                startActivity(intent);
            }
        });
    }

    /**
     * Chapter items are addressed by section and position: section indexes mChapterConnectionInfos
     * and position indexes that chapter's papers. The extra named "name" carries the section name
     * here, not the paper name.
     */
    private void initLianxiAdapter() {
        mAdapter = new ChapterConnectionAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new ChapterConnectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int position) {
                Intent intent = new Intent(QuestionActivity.this, MakeQuestionActivity.class);
                intent.putExtra("id", mChapterConnectionInfos.get(section).getChapterPapers().get(position).getPaperId());
                intent.putExtra("name", mChapterConnectionInfos.get(section).getChapterPapers().get(position).getSectionName());
                startActivity(intent);
            }
        });
    }

    /**
     * The local RecyclerView named list hides the field of the same name. The adapter is built
     * over the lists argument, which initViews passes as the field list. The window is focusable
     * and touchable outside, with a background drawable set, so taps outside close it. Picks go to
     * this activity's onItemClick.
     */
    private void initPopupWindow(List<SubjectInfo> lists) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.subject_pop_window_listview, null);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        SubjectTypeSelectListAdapter adapter = new SubjectTypeSelectListAdapter(R.layout.feedback_type_pop_window_item, lists, this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void initVariables() {

    }

    /**
     * mChapterConnectionInfos is created before any request so that ChapterResp has a list to
     * fill. A missing professionId extra is sent as 0.
     */
    @Override
    public void loadData() {
        mChapterConnectionInfos = new ArrayList<>();
        presenter.getSubjectList(getIntent().getIntExtra("professionId", 0));
        presenter.userInfo(false);
    }

    @Override
    public void subjectResp(List<SubjectInfo> mSubjectInfos) {
        if (mSubjectInfos.size() > 0) {
            list.clear();
            list.addAll(mSubjectInfos);
            pos = 0;
            updateSubject();
        } else {
            ToastUtil.showToast("该专业下没有题库科目");
        }
    }

    /**
     * Although written to tv_errorCount, the figure is the share answered correctly, in whole
     * percent with integer division. For example, 40 answered with 6 wrong gives (40 - 6) * 100 /
     * 40 = 85%. Zero answers shows 0% instead of dividing by zero.
     */
    @Override
    public void subjectResultResp(int answerCount, int errorCount) {
        tv_answerCount.setText(String.valueOf(answerCount));
        tv_errorCount.setText((answerCount == 0 ? 0 : (answerCount - errorCount) * 100 / answerCount) + "%");
    }

    /**
     * The avatar and nickname are each applied only when non-null. The avatar is rounded with
     * GlideRoundTransform at 50 and falls back to default_head_icon if loading fails.
     */
    @Override
    public void userInfoResp(UserInfo userInfoList) {
        if (userInfoList.getAvatarPath() != null) {
            Glide.with(this)
                    .load(userInfoList.getAvatarPath())
                    .asBitmap()
                    .transform(new GlideRoundTransform(mContext, 50))
                    .error(R.mipmap.default_head_icon)
                    .into(iv_head);
        }

        if (userInfoList.getNickname() != null) {
            tv_name.setText(userInfoList.getNickname());
        }
    }

    private ChapterConnectionAdapter mAdapter;

    @Override
    public void chapterPaperResp(final List<ChapterConnectionInfo.ChapterPaper> list) {
        if (list.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        mChapterPapers.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();
                    }
                    mRecyclerView.setAdapter(mPaperAdapter);
                    mChapterPapers.addAll(list);
                    mPaperAdapter.notifyDataSetChanged();
                }
            });
        } else {
            if (isRefresh) {
                mRecyclerView.setAdapter(mPaperAdapter);
                mChapterPapers.clear();
                mChapterPapers.addAll(list);
                mPaperAdapter.notifyDataSetChanged();
                pull.finishRefresh();
            } else {
                pull.finishLoadMore();
            }
            if (page > 1) {
                ToastUtil.showToast("没有更多数据了");
                pull.finishLoadMore();
            }
        }
    }

    @Override
    public void ChapterResp(List<ChapterConnectionInfo> list) {
        Log.d("", "dev,收到考点练习:" + list.size());
        if (isRefresh) {
            pull.finishRefresh();
        } else {
            pull.finishLoadMore();
        }
        mChapterConnectionInfos.clear();
        mChapterConnectionInfos.addAll(list);
        mAdapter.setData(mChapterConnectionInfos);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With no subjects it does nothing. It updates the subject label, asks for that subject's
     * answer figures, then loads the selected mode.
     */
    private void updateSubject() {
        if (list.isEmpty()) {
            return;
        }
        tv_subject.setText(list.get(pos).getName());
        presenter.getSubjectResult(list.get(pos).getId());
        if (selectIndex == 0) {
            updateChapterList();
        } else if (selectIndex == 1) {
            updateMoni();
        } else if (selectIndex == 2) {
            updateZhenti();
        } else if (selectIndex == 3) {
            updateZhenren();
        }
    }

    /**
     * Uses the same chapter request and adapter as chapter practice and differs only in its title
     * and highlighted label. Load more is off because a chapter list arrives in one response.
     */
    private void updateZhenren() {
        tv_title.setText("真人评测");
        tv_lianxi.setTextColor(getResources().getColor(R.color.color_33));
        tv_moni.setTextColor(getResources().getColor(R.color.color_33));
        tv_zhenti.setTextColor(getResources().getColor(R.color.color_33));
        tv_zhenren.setTextColor(getResources().getColor(R.color.color_419));
        mRecyclerView.setAdapter(mAdapter);
        presenter.getChapterList(list.get(pos).getId());
        Log.d("", "dev,请求真人评测");
        pull.setCanLoadMore(false);
    }

    /**
     * Highlights the practice label with color_419, greys the others with color_33, and switches
     * the RecyclerView to the chapter adapter before requesting.
     */
    private void updateChapterList() {
        tv_title.setText("章节练习");
        tv_lianxi.setTextColor(getResources().getColor(R.color.color_419));
        tv_moni.setTextColor(getResources().getColor(R.color.color_33));
        tv_zhenti.setTextColor(getResources().getColor(R.color.color_33));
        tv_zhenren.setTextColor(getResources().getColor(R.color.color_33));
        mRecyclerView.setAdapter(mAdapter);
        presenter.getChapterList(list.get(pos).getId());
        Log.d("", "dev,请求章节练习");
        pull.setCanLoadMore(false);
    }

    /**
     * Paper modes switch load more on and request the current page.
     */
    private void updateMoni() {
        tv_title.setText("模拟测试");
        tv_lianxi.setTextColor(getResources().getColor(R.color.color_33));
        tv_moni.setTextColor(getResources().getColor(R.color.color_419));
        tv_zhenti.setTextColor(getResources().getColor(R.color.color_33));
        tv_zhenren.setTextColor(getResources().getColor(R.color.color_33));
        mRecyclerView.setAdapter(mPaperAdapter);
        presenter.getPaperList(page, 10, list.get(pos).getId(), "2");
        pull.setCanLoadMore(true);
    }

    /**
     * Works like updateMoni, but requests paper type "3" under the past-papers title.
     */
    private void updateZhenti() {
        tv_title.setText("历年真题");
        tv_lianxi.setTextColor(getResources().getColor(R.color.color_33));
        tv_moni.setTextColor(getResources().getColor(R.color.color_33));
        tv_zhenti.setTextColor(getResources().getColor(R.color.color_419));
        tv_zhenren.setTextColor(getResources().getColor(R.color.color_33));
        mRecyclerView.setAdapter(mPaperAdapter);
        presenter.getPaperList(page, 10, list.get(pos).getId(), "3");
        pull.setCanLoadMore(true);
    }

    /**
     * A popup pick changes the subject but keeps the current mode, reloading it from page 1.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pos = position;
        page = 1;
        isRefresh = true;
        updateSubject();
        mPopupWindow.dismiss();
    }

}
