/*
 * Runs one practice paper on screen: it loads the paper's questions through the presenter, shows
 * one question at a time, keeps each answer on the question objects, and submits a scored summary
 * at the end. updatePaper() reads the shared indexPaper and redraws the screen. The list view
 * switches between a choice adapter for single and multiple choice questions and a per-case
 * adapter for case analysis, and both write answers back into mMakeQuestionInfo. makeQuestionResp
 * must run before any navigation, scoring or collecting, because those all read mMakeQuestionInfo
 * and the counts it sets. A Timer ticks elapsed time onto the main thread through a Handler, and
 * onDestroy cancels it.
 */
package com.xy103.edu.activity.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.adapter.question.PaperSelectPopAdapter;
import com.xy103.edu.adapter.question.QuestionAnalysisAdapter;
import com.xy103.edu.adapter.question.SelectQuestionAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.MakeQuestionInfo;
import com.xy103.edu.bean.PaperSelectInfo;
import com.xy103.edu.bean.QuestionSelectInfo;
import com.xy103.edu.bean.ReportMakeQuestionInfo;
import com.xy103.edu.dialog.PaperSelectPopwindow;
import com.xy103.edu.dialog.WrongFeedbackDialog;
import com.xy103.edu.presenter.question.MakeQuestionPresenter;
import com.xy103.edu.view.question.MakeQuestionView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.TimeUtils;
import com.xy103.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for working through one paper. Questions share one index, indexPaper. Simple questions
 * (single, multiple, short answer) come first, at 0..simpleCount-1, and case-analysis questions
 * follow, so a case sits at indexPaper - simpleCount. Example: 10 simple and 3 cases make
 * indexPaper 11 case 1.
 */
public class MakeQuestionActivity extends BaseActivity<MakeQuestionView, MakeQuestionPresenter> implements MakeQuestionView {
    @BindView(R.id.lin_check)
    LinearLayout lin_check;
    @BindView(R.id.iv_stat)
    ImageView iv_stat;
    @BindView(R.id.btn_next)
    AppCompatButton btn_next;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_question_title)
    TextView tv_question_title;
    @BindView(R.id.tv_cur)
    TextView tv_cur;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.tv_examPoints)
    TextView tv_examPoints;
    @BindView(R.id.tv_analysis)
    TextView tv_analysis;

    QuestionAnalysisAdapter mQuestionAnalysisAdapter;
    SelectQuestionAdapter mSelectQuestionAdapter;

    /**
     * Question total as sent by the server. It only decides whether the next button is enabled;
     * the counts shown to the user are taken from the two question lists.
     */
    int paperQuCount;
    /**
     * Zero-based position in the combined sequence described on the class. Every button handler
     * and callback reads it to find the current question.
     */
    int indexPaper;
    List<QuestionSelectInfo> mQuestionSelectInfoStrs;
    /**
     * Letters picked for the current choice question, such as "A" and "C". updatePaper clears or
     * rebuilds it, and the choice click handler keeps it in step with the selected items.
     */
    List<String> makeRecords;
    MakeQuestionInfo mMakeQuestionInfo;
    /**
     * Per-question outcome rows for the report, rebuilt on each submit so that submitting twice
     * does not duplicate them.
     */
    List<ReportMakeQuestionInfo.CountQuestion> mCountQuestions;
    ReportMakeQuestionInfo mReportMakeQuestionInfo;
    /**
     * Answered or unanswered flags for the question picker popup, rebuilt each time the picker
     * opens.
     */
    List<PaperSelectInfo> menuList;

    /**
     * Created on first use and then reused. Its OK listener is attached only once, so it always
     * reads indexPaper at the moment OK is pressed.
     */
    WrongFeedbackDialog mWrongFeedbackDialog;
    PaperSelectPopwindow mPaperSelectPopwindow;
    /**
     * Sizes of the simple and case lists, set in makeQuestionResp; a null list counts as 0.
     * simpleCount is also the offset that turns a combined index into a case index.
     */
    int simpleCount;
    int fenxiCount;

    /**
     * Routes each toolbar and footer tap. Every branch except back reads mMakeQuestionInfo, so the
     * paper must have loaded before these taps arrive.
     */
    @OnClick({R.id.back, R.id.btn_next, R.id.button_exit, R.id.tv_check, R.id.lin_menu, R.id.lin_stat, R.id.lin_more})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                DialogUtils.showPromote(this, "确定要退出当前做题？", () -> finish());
                break;
            case R.id.btn_next:
                // No upper bound is checked here; updatePaper disables this button at the last
                // question.
                indexPaper++;
                updatePaper();
                break;
            case R.id.button_exit:
                //提交试卷
                mCountQuestions.clear();
                // Only simple questions feed these counters. An unanswered simple question counts
                // as an error, so success + error always equals the number of simple questions.
                int success = 0, error = 0;
                if (mMakeQuestionInfo.getQbQuSimples() != null) {
                    for (int i = 0; i < mMakeQuestionInfo.getQbQuSimples().size(); i++) {
                        //单选、多选、简答
                        Log.d("", "dev,aaaaaa:" + mMakeQuestionInfo.getQbQuSimples().get(i).getResult());
                        // A null result and an empty string are both treated as unanswered, which
                        // covers a short answer box that was typed into and then cleared.
                        if (!TextUtils.isEmpty(mMakeQuestionInfo.getQbQuSimples().get(i).getResult())) {
                            Log.d("", "dev,result:" + mMakeQuestionInfo.getQbQuSimples().get(i).getAnswer());
                            Log.d("", "dev,getMakeRecord:" + mMakeQuestionInfo.getQbQuSimples().get(i).getResult());
                            // Plain string equality, so a multiple choice result must match the
                            // answer's letter order and separators exactly. The choice handler
                            // sorts letters before joining: picking C then A stores "A,C", which
                            // matches an answer of "A,C".
                            mMakeQuestionInfo.getQbQuSimples().get(i).setRight(mMakeQuestionInfo.getQbQuSimples().get(i).getResult().equals(mMakeQuestionInfo.getQbQuSimples().get(i).getAnswer()));
                            // Report code for simple questions: 1 is right and 2 is wrong, at the
                            // question's own index.
                            mCountQuestions.add(new ReportMakeQuestionInfo.CountQuestion(i, mMakeQuestionInfo.getQbQuSimples().get(i).isRight() ? 1 : 2));
                            if (mMakeQuestionInfo.getQbQuSimples().get(i).isRight()) {
                                success++;
                            } else {
                                error++;
                            }
                        } else {
                            // Code 0 marks a simple question that was left blank.
                            mCountQuestions.add(new ReportMakeQuestionInfo.CountQuestion(i, 0));
                            error++;
                        }
                    }
                }
                if (mMakeQuestionInfo.getQbQuCases() != null) {
                    //案例分析题:若勾选了其中一项,默认都算答对,若不勾选,都算答错
                    for (int i = 0; i < mMakeQuestionInfo.getQbQuCases().size(); i++) {
                        boolean haveright = false;
                        for (int k = 0; k < mMakeQuestionInfo.getQbQuCases().get(i).getQbQuCaseTypes().size(); k++) {
                            if (!TextUtils.isEmpty(mMakeQuestionInfo.getQbQuCases().get(i).getQbQuCaseTypes().get(k).getResult())) {
                                haveright = true;
                                break;
                            }
                        }
                        // Cases are never counted in success or error. They are reported as 1 if
                        // any sub-question has text and 0 otherwise, at their shared index offset
                        // by simpleCount.
                        mCountQuestions.add(new ReportMakeQuestionInfo.CountQuestion(i + simpleCount, haveright ? 1 : 0));
                    }
                }
                // Built before the upload and kept in a field, because postQuestionResp passes it
                // on to the report screen only after the server confirms.
                mReportMakeQuestionInfo = new ReportMakeQuestionInfo(getIntent().getStringExtra("name"), TimeUtils.getTimeNow(), success, error, mCountQuestions);
                // Sends the start time in wall-clock milliseconds, the number right, and the
                // number of simple questions as the total scored.
                presenter.postpaper(mMakeQuestionInfo, timerBase, success, success + error);
                break;
            case R.id.lin_menu:
                // Answered state is worked out again each time the menu opens, so edits made since
                // the last open show up. The right flag is also refreshed here, though the menu
                // entry records only whether the question was answered.
                menuList.clear();
                if (mMakeQuestionInfo.getQbQuSimples() != null) {
                    for (int i = 0; i < mMakeQuestionInfo.getQbQuSimples().size(); i++) {
                        if (!TextUtils.isEmpty(mMakeQuestionInfo.getQbQuSimples().get(i).getResult())) {
                            mMakeQuestionInfo.getQbQuSimples().get(i).setRight(mMakeQuestionInfo.getQbQuSimples().get(i).getResult().equals(mMakeQuestionInfo.getQbQuSimples().get(i).getAnswer()));
                            menuList.add(new PaperSelectInfo(i, true));
                        } else {
                            menuList.add(new PaperSelectInfo(i, false));
                        }
                    }
                }
                if (mMakeQuestionInfo.getQbQuCases() != null) {
                    for (int i = 0; i < mMakeQuestionInfo.getQbQuCases().size(); i++) {
                        //案例分析题:任一小题作答即视为已做
                        boolean answered = false;
                        for (int k = 0; k < mMakeQuestionInfo.getQbQuCases().get(i).getQbQuCaseTypes().size(); k++) {
                            if (!TextUtils.isEmpty(mMakeQuestionInfo.getQbQuCases().get(i).getQbQuCaseTypes().get(k).getResult())) {
                                answered = true;
                                break;
                            }
                        }
                        // Case entries use the combined index, so picking one in the popup can be
                        // assigned straight to indexPaper.
                        menuList.add(new PaperSelectInfo(i + simpleCount, answered));
                    }
                }
                // The popup receives the 1-based current position and the combined total. A picked
                // position is jumped to and the popup closes.
                mPaperSelectPopwindow = new PaperSelectPopwindow(this, new PaperSelectPopAdapter.ListItemClick() {
                    @Override
                    public void onClick(int position) {
                        indexPaper = position;
                        updatePaper();
                        mPaperSelectPopwindow.dismiss();
                    }
                }, menuList, indexPaper + 1, simpleCount + fenxiCount);
                mPaperSelectPopwindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lin_more:
                // The first tap builds the dialog and wires OK once. Later taps reset the dialog's
                // inputs and show the same instance again.
                if (mWrongFeedbackDialog == null) {
                    mWrongFeedbackDialog = new WrongFeedbackDialog(this);
                    mWrongFeedbackDialog.show();
                    mWrongFeedbackDialog.setOnOkClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The four radio buttons map to feedback types "1" to "4". If none is
                            // checked, type keeps whatever value an earlier submission left in it,
                            // or null the first time.
                            if (mWrongFeedbackDialog.getRbt_1().isChecked()) {
                                type = "1";
                            } else if (mWrongFeedbackDialog.getRbt_2().isChecked()) {
                                type = "2";
                            } else if (mWrongFeedbackDialog.getRbt_3().isChecked()) {
                                type = "3";
                            } else if (mWrongFeedbackDialog.getRbt_4().isChecked()) {
                                type = "4";
                            }
                            // Simple questions send their own type code, while case questions
                            // always send "5" with the case id. Each branch is guarded by the same
                            // range checks updatePaper uses to pick which kind is showing.
                            if (mMakeQuestionInfo.getQbQuSimples() != null && indexPaper < mMakeQuestionInfo.getQbQuSimples().size()) {
                                presenter.wrongFeedback(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType(), mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getId(), type, mWrongFeedbackDialog.getEt_content().getText().toString());
                            } else if (mMakeQuestionInfo.getQbQuCases() != null && (indexPaper - simpleCount) < mMakeQuestionInfo.getQbQuCases().size()) {
                                //案例分析题
                                presenter.wrongFeedback("5", mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).getId(), type, mWrongFeedbackDialog.getEt_content().getText().toString());
                            }
                            mWrongFeedbackDialog.dismiss();
                        }
                    });
                } else {
                    // reset() runs before show() so the previous feedback's choices and text are
                    // not shown again.
                    mWrongFeedbackDialog.reset();
                    mWrongFeedbackDialog.show();
                }
                break;
            case R.id.lin_stat:
                // Toggles the star for the current question. Adding happens at once; removing asks
                // for confirmation first, inside collected(). The stored flag and icon change only
                // when collectedResp reports back.
                if (mMakeQuestionInfo.getQbQuSimples() != null && indexPaper < mMakeQuestionInfo.getQbQuSimples().size()) {//单选多选简答
                    if(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getCollected()){
                        collected(false,mMakeQuestionInfo.getId(), mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getId(),mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType());
                    }else{
                        collected(true,mMakeQuestionInfo.getId(), mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getId(),mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType());
                    }
                } else if (mMakeQuestionInfo.getQbQuCases() != null && (indexPaper - simpleCount) < mMakeQuestionInfo.getQbQuCases().size()) {//案例分析;
                    if(mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).getCollected()){
                        collected(false,mMakeQuestionInfo.getId(), mMakeQuestionInfo.getQbQuCases().get(indexPaper-simpleCount).getId(),"5");
                    }else{
                        collected(true,mMakeQuestionInfo.getId(), mMakeQuestionInfo.getQbQuCases().get(indexPaper-simpleCount).getId(),"5");
                    }                }
                break;
            case R.id.tv_check:
                // Reveals the answer, the analysis rendered from HTML, and comma-joined exam
                // points, hiding any that are missing. Case questions show their analysis per
                // sub-question through the case adapter instead.
                if (mMakeQuestionInfo.getQbQuSimples() != null && indexPaper < mMakeQuestionInfo.getQbQuSimples().size()) {//单选多选简答
                    lin_check.setVisibility(View.VISIBLE);
                    if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getAnswer() != null) {
                        tv_answer.setVisibility(View.VISIBLE);
                        tv_answer.setText("答案：" + mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getAnswer());
                    } else {
                        tv_answer.setVisibility(View.GONE);
                    }
                    if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getAnalysis() != null) {
                        tv_analysis.setVisibility(View.VISIBLE);
                        tv_analysis.setText("解析：" + Html.fromHtml(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getAnalysis()));
                    } else {
                        tv_analysis.setVisibility(View.GONE);
                    }
                    if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getExamPoints() != null && mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getExamPoints().size() > 0) {
                        tv_examPoints.setVisibility(View.VISIBLE);
                        tv_examPoints.setText("考点：" + String.join(",", mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getExamPoints()));
                    } else {
                        tv_examPoints.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Feedback category chosen in the dialog, kept between dialog uses.
     */
    private String type;
    /**
     * indexPaper travels with the request so collectedResp can ignore a reply that arrives after
     * the user has moved to another question.
     */
    private void collected(boolean add,int paperId,int quId,String quType){
        if(add){
            presenter.addCollect(paperId, quId, quType,indexPaper);
        }else {
            DialogUtils.showPromote(MakeQuestionActivity.this, "确定取消收藏该试题？", () -> {
                presenter.deleteCollect(paperId, quId, quType,indexPaper);
            });
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_make_question_layout;
    }

    @Override
    protected MakeQuestionPresenter createPresenter() {
        return new MakeQuestionPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);//设置白色底黑字,这个是带透明度的
        // Copies every keystroke of the short answer box into the current simple question's
        // result. Because updatePaper calls setText, loading a question with a null result writes
        // back "", which the isEmpty checks still treat as unanswered.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (indexPaper < mMakeQuestionInfo.getQbQuSimples().size()) {
                    mMakeQuestionInfo.getQbQuSimples().get(indexPaper).setResult(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mQuestionSelectInfoStrs = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mSelectQuestionAdapter = new SelectQuestionAdapter(MakeQuestionActivity.this, mQuestionSelectInfoStrs);
        // Handles taps on choice rows. Multiple choice toggles the tapped row; single choice
        // clears every row and makeRecords, then selects the tapped one, so at most one letter is
        // stored.
        mSelectQuestionAdapter.setCallBackItemClick(new SelectQuestionAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                if (mQuestionSelectInfoStrs.get(position).isDuoxuan()) {
                    mQuestionSelectInfoStrs.get(position).setSelect(!mQuestionSelectInfoStrs.get(position).isSelect());
                } else {
                    for (int i = 0; i < mQuestionSelectInfoStrs.size(); i++) {
                        mQuestionSelectInfoStrs.get(i).setSelect(false);
                    }
                    makeRecords.clear();
                    mQuestionSelectInfoStrs.get(position).setSelect(true);
                }
                mSelectQuestionAdapter.notifyDataSetChanged();
                // Syncs makeRecords with the tapped row's letter: the letter is added once when
                // the row turns on and removed when it turns off. Duplicates never build up from
                // repeated taps.
                if (mQuestionSelectInfoStrs.get(position).isSelect() && !makeRecords.contains(mQuestionSelectInfoStrs.get(position).getName())) {
                    makeRecords.add(mQuestionSelectInfoStrs.get(position).getName());
                } else if (!mQuestionSelectInfoStrs.get(position).isSelect() && makeRecords.contains(mQuestionSelectInfoStrs.get(position).getName())) {
                    for (int i = 0; i < makeRecords.size(); i++) {
                        if (makeRecords.get(i).equals(mQuestionSelectInfoStrs.get(position).getName())) {
                            makeRecords.remove(i);
                            break;
                        }
                    }
                }
                // Orders the letters alphabetically without regard to case, so the joined result
                // does not depend on the order of taps. For example, D then B becomes "B,D".
                Collections.sort(makeRecords, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String d1 = (String) o1;
                        String d2 = (String) o2;
                        return d1.compareToIgnoreCase(d2) < 0 ? -1 : 1;
                    }
                });
                // The joined letters become the stored answer immediately, so leaving the question
                // needs no extra save step.
                mMakeQuestionInfo.getQbQuSimples().get(indexPaper).setResult(String.join(",", makeRecords));
            }
        });
        // The choice adapter is attached here at startup; updatePaper attaches it again each time
        // it shows a choice question, because case questions swap in their own adapter.
        recyclerView.setAdapter(mSelectQuestionAdapter);
        //取消自己抢夺焦点
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);//取消RecyclerView自带的滚动
    }

    @Override
    public void initVariables() {

    }


    /**
     * Requests the paper for the id passed in the intent; the answer arrives through
     * makeQuestionResp.
     */
    @Override
    public void loadData() {
        //请求试卷问题
        presenter.getPaperList(true, getIntent().getIntExtra("id", 0));
        tv_name.setText(getIntent().getStringExtra("name"));
        // These lists are created here, not in initViews, and every click handler that uses them
        // needs them to exist.
        makeRecords = new ArrayList<>();
        mCountQuestions = new ArrayList<>();
        menuList = new ArrayList<>();
    }

    /**
     * Redraws the screen for indexPaper. A simple question is chosen when the index is below the
     * simple list's size, and otherwise a case at indexPaper - simpleCount. Choice questions and
     * short answer questions take different branches.
     */
    public void updatePaper() {
        // Clears letters left from the previous question before the new question's saved result is
        // loaded.
        makeRecords.clear();
        lin_check.setVisibility(View.GONE);
        // Disables next at the last position. For example, with paperQuCount 13, indexPaper 12
        // gives 13 >= 13, so the button turns off.
        if (indexPaper + 1 >= paperQuCount) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
        if (mMakeQuestionInfo.getQbQuSimples() != null && indexPaper < mMakeQuestionInfo.getQbQuSimples().size()) {//先判断单选
            tv_check.setVisibility(View.VISIBLE);
            tv_cur.setText(String.valueOf(indexPaper + 1));
            // Type "1" is single choice and "2" is multiple choice. Both use the list; only "2"
            // lets rows toggle on their own.
            if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("2") || mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("1")) {//是否多选 2:多选题 1:单选题
                recyclerView.setVisibility(View.VISIBLE);
                et_content.setVisibility(View.GONE);
                Log.d("", "dev,1212121stat:" + mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getCollected());
                if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getCollected()) {
                    iv_stat.setImageResource(R.mipmap.select_stat_icon);
                } else {
                    iv_stat.setImageResource(R.mipmap.default_stat_icon);
                }
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("2") ? "多选" : "单选");
                tv_question_title.setText(Html.fromHtml(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getTitle()));
                // Rows are rebuilt fresh and unselected, one for each non-null choice, each tagged
                // with its letter.
                mQuestionSelectInfoStrs.clear();
                if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceA() != null) {
                    mQuestionSelectInfoStrs.add(new QuestionSelectInfo(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceA(), false, mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("2"),"A"));
                }
                if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceB() != null) {
                    mQuestionSelectInfoStrs.add(new QuestionSelectInfo(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceB(), false, mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("2"),"B"));
                }
                if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceC() != null) {
                    mQuestionSelectInfoStrs.add(new QuestionSelectInfo(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceC(), false, mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("2"),"C"));
                }
                if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceD() != null) {
                    mQuestionSelectInfoStrs.add(new QuestionSelectInfo(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceD(), false, mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("2"),"D"));
                }
                if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceE() != null) {
                    mQuestionSelectInfoStrs.add(new QuestionSelectInfo(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getChoiceE(), false, mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("2"),"E"));
                }
                // Restores saved picks by splitting the stored result on commas. "B,D" selects
                // rows 1 and 3. Letters map to fixed row positions A=0 through E=4.
                if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getResult() != null) {
                    // A new list replaces makeRecords, so later taps on this question edit the
                    // restored letters.
                    makeRecords = new ArrayList<>(Arrays.asList(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getResult().split(",")));
                    for (int i = 0; i < makeRecords.size(); i++) {
                        if (makeRecords.get(i).equals("A")) {
                            mQuestionSelectInfoStrs.get(0).setSelect(true);
                        } else if (makeRecords.get(i).equals("B")) {
                            mQuestionSelectInfoStrs.get(1).setSelect(true);
                        } else if (makeRecords.get(i).equals("C")) {
                            mQuestionSelectInfoStrs.get(2).setSelect(true);
                        } else if (makeRecords.get(i).equals("D")) {
                            mQuestionSelectInfoStrs.get(3).setSelect(true);
                        } else if (makeRecords.get(i).equals("E")) {
                            mQuestionSelectInfoStrs.get(4).setSelect(true);
                        }
                    }
                }
                // Attaching the adapter again is needed because a case question shown earlier may
                // have replaced it.
                recyclerView.setAdapter(mSelectQuestionAdapter);
                mSelectQuestionAdapter.notifyDataSetChanged();
            } else if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getType().equals("4")) {//简答题
                Log.d("", "dev,444444stat:" + mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getCollected());
                if (mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getCollected()) {
                    iv_stat.setImageResource(R.mipmap.select_stat_icon);
                } else {
                    iv_stat.setImageResource(R.mipmap.default_stat_icon);
                }
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("简答");
                recyclerView.setVisibility(View.GONE);
                et_content.setVisibility(View.VISIBLE);
                tv_question_title.setText(Html.fromHtml(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getTitle()));
                // Loads the saved answer into the box. This fires the text listener, which writes
                // the same text back.
                et_content.setText(mMakeQuestionInfo.getQbQuSimples().get(indexPaper).getResult());
            }
        } else if (mMakeQuestionInfo.getQbQuCases() != null && (indexPaper - simpleCount) < mMakeQuestionInfo.getQbQuCases().size()) {//案例分析题
            // Case questions hide the type label and the check button. Each one gets a new adapter
            // over its own sub-question list, so each sub-question's answer stays with that case.
            tv_type.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            et_content.setVisibility(View.GONE);
            Log.d("", "dev,案例分析题type:" + mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).getTitle() + ",collected:" + mMakeQuestionInfo.getQbQuCases().get(indexPaper-simpleCount).getCollected());
            if (mMakeQuestionInfo.getQbQuCases().get(indexPaper-simpleCount).getCollected()) {
                iv_stat.setImageResource(R.mipmap.select_stat_icon);
            } else {
                iv_stat.setImageResource(R.mipmap.default_stat_icon);
            }
            tv_check.setVisibility(View.GONE);
            tv_question_title.setText(Html.fromHtml(mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).getTitle()));
            mQuestionAnalysisAdapter = new QuestionAnalysisAdapter(MakeQuestionActivity.this, mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).getQbQuCaseTypes());
            mQuestionAnalysisAdapter.setCallBackItemClick(new QuestionAnalysisAdapter.ListItemClick() {
                @Override
                public void onClick(int position) {//点击查看解析
                    // Tapping a sub-question's reveal control sets its analysis flag to visible,
                    // and the list is redrawn.
                    mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).getQbQuCaseTypes().get(position).setVisableAnalysis(true);
                    mQuestionAnalysisAdapter.notifyDataSetChanged();
                }

                @Override
                public void onTextChanged(String r, int pos) {
                    // Writes the sub-question's typed answer into the case's own list. The range
                    // check stops a write once the index no longer points at a case.
                    if (indexPaper - simpleCount < mMakeQuestionInfo.getQbQuCases().size()) {
                        mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).getQbQuCaseTypes().get(pos).setResult(r);
                    }
                }
            });
            tv_cur.setText(String.valueOf(indexPaper + 1));
            recyclerView.setAdapter(mQuestionAnalysisAdapter);
            mQuestionAnalysisAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Stores the loaded paper and stamps it with the intent's paper id. A paper whose count is 0
     * or less only shows a toast: no timer starts and nothing is drawn.
     */
    @Override
    public void makeQuestionResp(MakeQuestionInfo mMakeQuestionInfo) {
        this.mMakeQuestionInfo = mMakeQuestionInfo;
        this.mMakeQuestionInfo.setPaperId(getIntent().getIntExtra("id", 0));
        Log.d("", "dev,mMakeQuestionInfo:" + this.mMakeQuestionInfo.toString());
        if (mMakeQuestionInfo.getPaperQuCount() <= 0) {
            ToastUtil.showToast("该试卷下没有试题");
        } else {
            //开始计时
            baseTimer = SystemClock.elapsedRealtime();
            // Two clocks start here. elapsedRealtime drives the on-screen timer, while
            // currentTimeMillis is the start time sent with the submission.
            timerBase = System.currentTimeMillis();
            timer = new Timer("开机计时器");
            // Runs every 1000 ms on the Timer's own thread. It builds an hh:mm:ss string and hands
            // it to startTimehandler, because views may only be changed on the main thread. For
            // example, 3725 seconds gives 01:02:05.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                    String hh = df.format(time / 3600);
                    String mm = df.format(time % 3600 / 60);
                    String ss = df.format(time % 60);
                    String timeFormat = hh + ":" + mm + ":" + ss;
                    Message msg = new Message();
                    msg.obj = timeFormat;
                    startTimehandler.sendMessage(msg);
                }
            }, 0, 1000);
            // paperQuCount comes from the server and only controls the next button. The total
            // shown and the menu use simpleCount + fenxiCount.
            paperQuCount = mMakeQuestionInfo.getPaperQuCount();
            // Always starts at the first question of the combined sequence.
            indexPaper = 0;
            if (mMakeQuestionInfo.getQbQuSimples() != null) {
                simpleCount = mMakeQuestionInfo.getQbQuSimples().size();
            } else {
                simpleCount = 0;
            }
            if (mMakeQuestionInfo.getQbQuCases() != null) {
                fenxiCount = mMakeQuestionInfo.getQbQuCases().size();
            } else {
                fenxiCount = 0;
            }

            // The total shown counts both lists, not paperQuCount.
            tv_total.setText("(" + (simpleCount + fenxiCount) + ")");
            updatePaper();
        }
    }

    /**
     * On success, opens the report with the paper's name, its id and the summary built at submit,
     * then finishes so back does not return here. On failure nothing happens.
     */
    @Override
    public void postQuestionResp(boolean b) {
        if (b) {
            Intent intent = new Intent(this, QuestionReportActivity.class);
            Log.d("", "dev,1111111111name:" + getIntent().getStringExtra("name") + ",id:" + getIntent().getIntExtra("id", 0));
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("reportMakeQuestionInfo", mReportMakeQuestionInfo);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Applies a star change only when i still equals indexPaper; otherwise the reply is ignored.
     * The flag is set on the simple or case question, chosen by the same range checks, and the
     * icon follows.
     */
    @Override
    public void collectedResp(boolean b,int i) {
        if(indexPaper==i) {
            if (b) {
                if (mMakeQuestionInfo.getQbQuSimples() != null && indexPaper < mMakeQuestionInfo.getQbQuSimples().size()) {
                    mMakeQuestionInfo.getQbQuSimples().get(indexPaper).setIsCollected(true);
                }else{
                    if (mMakeQuestionInfo.getQbQuCases() != null && (indexPaper - simpleCount) < mMakeQuestionInfo.getQbQuCases().size()) {
                        mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).setIsCollected(true);
                    }
                }
                iv_stat.setImageResource(R.mipmap.select_stat_icon);
            } else {
                if (mMakeQuestionInfo.getQbQuSimples() != null && indexPaper < mMakeQuestionInfo.getQbQuSimples().size()) {
                    mMakeQuestionInfo.getQbQuSimples().get(indexPaper).setIsCollected(false);
                }else{
                    if (mMakeQuestionInfo.getQbQuCases() != null && (indexPaper - simpleCount) < mMakeQuestionInfo.getQbQuCases().size()) {
                        mMakeQuestionInfo.getQbQuCases().get(indexPaper - simpleCount).setIsCollected(false);
                    }
                }
                iv_stat.setImageResource(R.mipmap.default_stat_icon);
            }
        }
    }

    /**
     * Pads each time part to two digits, so 5 becomes "05".
     */
    DecimalFormat df = new DecimalFormat("00");
    /**
     * baseTimer is the elapsedRealtime at load and feeds the display. timerBase is the wall-clock
     * start, sent to postpaper.
     */
    private long baseTimer = 0;
    private long timerBase = 0;
    /**
     * Ticks the shown time once a second from when the paper loaded until the screen is destroyed.
     */
    private Timer timer;

    /**
     * Cancelling the timer stops the task from posting time strings after the screen is gone. The
     * timer is null if the paper never loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created on the main thread, so it runs there and may set tv_title with each tick's formatted
     * time.
     */
    Handler startTimehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_title.setText((String) msg.obj);
        }
    };
}
