/*
 * Shows the comments for one course in a RecyclerView backed by mComments, with tv_teacher giving
 * the total count. The course object comes from the arguments, and its getId is sent to
 * presenter.commentList with a size of 10 by initVariables, refresh and loadMore. listResp fills
 * the list and updates the count line. isRefresh decides whether listResp replaces or extends
 * mComments and which pull animation it ends.
 */
package com.xy103.edu.fragment.system_course;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.CommentItemAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.CommentInfo;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.presenter.systemcourse.CourseCommentPresenter;
import com.xy103.edu.view.systemcourse.CourseCommentView;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;

public class CourseCommentPageFragment extends BaseFragment<CourseCommentView, CourseCommentPresenter> implements CourseCommentView {

    @BindView(R.id.tv_teacher)
    TextView tv_teacher;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pull)
    PullToRefreshLayout pull;

    /**
     * Read from the arguments in initViews; its getId identifies the course in every commentList
     * request.
     */
    SystemCourseDetailInfo mSystemCourseDetailInfo;

    /**
     * Passed to CommentItemAdapter and changed in place by clear and addAll.
     */
    ArrayList<CommentInfo.Comment> mComments = new ArrayList<>();
    private CommentItemAdapter mCommentItemAdapter;
    /**
     * Page for refresh and loadMore: refresh sets it to 1 and each loadMore adds 1 before
     * requesting.
     */
    int page = 1;
    boolean isRefresh;
    /**
     * Stores the course under the key "mSystemCourseDetailInfo", which initViews reads back with
     * getSerializable.
     */
    public static  CourseCommentPageFragment newInstance(SystemCourseDetailInfo systemCourseDetailInfo){
        Bundle bundle = new Bundle();
        bundle.putSerializable("mSystemCourseDetailInfo",systemCourseDetailInfo);
        CourseCommentPageFragment fg = new CourseCommentPageFragment();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.page_course_comment_layout;
    }

    @Override
    protected CourseCommentPresenter createPresenter() {
        return new CourseCommentPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there is no Bundle; initVariables then sends no request.
            mSystemCourseDetailInfo =(SystemCourseDetailInfo)bundle.getSerializable("mSystemCourseDetailInfo");
        }
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh restarts at page 1 and flags the response as a replacement of
                // mComments.
                page = 1;
                isRefresh = true;
                presenter.commentList(mSystemCourseDetailInfo.getId(), page,10);//课程评论
            }

            @Override
            public void loadMore() {
                // Increments before the request, so the first load-more after page 1 asks for page
                // 2.
                page++;
                isRefresh = false;
                presenter.commentList(mSystemCourseDetailInfo.getId(), page,10);//课程评论
            }
        });

        initList();
    }
    private void initList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets no click callback, so comment rows have no tap action here.
        mCommentItemAdapter = new CommentItemAdapter(getActivity(), mComments);

        recyclerview.setAdapter(mCommentItemAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }


    @Override
    public void initVariables() {
        // Requests only when course info was found in the arguments.
        if(mSystemCourseDetailInfo!=null){
            presenter.commentList(mSystemCourseDetailInfo.getId(), 0,10);//课程评论
        }
    }

    @Override
    public void listResp(CommentInfo mCommentInfo) {
        // Does nothing unless both the response and its list are present.
        if(mCommentInfo!=null && mCommentInfo.getList()!=null){

            // The header changes only for a positive total; with a total of 5, the number 5 is
            // concatenated into the text, and a zero total leaves the previous text.
            if (mCommentInfo.getTotalCount() > 0) {
                tv_teacher.setText("共收到" + mCommentInfo.getTotalCount() + "条学员的评价");
            }
            // A non-empty page is applied on the UI thread: clear on refresh, then append.
            if (mCommentInfo.getList().size()>0){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mComments.clear();
                            pull.finishRefresh();
                        } else {
                            pull.finishLoadMore();
                        }
                        // A refresh returning 5 comments leaves 5 rows, while a load-more of 5
                        // onto 10 gives 15.
                        mComments.addAll((mCommentInfo.getList()));
                        mCommentItemAdapter.notifyDataSetChanged();
                    }
                });


            }else {
                if (isRefresh) {
                    pull.finishRefresh();

                } else {
                    pull.finishLoadMore();

                }
                // The no-more-data toast appears only for pages after the first.
                if (page > 1) {
                    ToastUtil.showToast("没有更多数据了");
                    pull.finishLoadMore();
                }
            }


        }
    }
}
