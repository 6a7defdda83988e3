/*
 * Lists the user's system courses and opens a course's player or file list when an item is tapped.
 * The presenter's list request is sent from attachView and again on every onResume.
 * mySysClsListResp copies each non-empty response into the list the adapter is bound to. Item
 * clicks carry the course id, and also the name for the file list, to the started activity.
 */
package com.xy103.edu.fragment.system_course;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.activity.systemcourse.CourseFileListActivity;
import com.xy103.edu.activity.systemcourse.SystemCoursePlayActivity;
import com.xy103.edu.adapter.systemcourse.MySysClsAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.MySysClsInfo;
import com.xy103.edu.presenter.systemcourse.MySystemCoursePresenter;
import com.xy103.edu.view.systemcourse.MySystemCourseView;

import java.util.ArrayList;
import java.util.List;

public class MySystemCourseFragment extends BaseFragment<MySystemCourseView, MySystemCoursePresenter> implements
        MySystemCourseView {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MySysClsAdapter mMySysClsAdapter;
    /**
     * This is the adapter's own backing list; it is cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<MySysClsInfo> mMySysClsInfos = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_system_my_course_list_layout;
    }

    @Override
    protected MySystemCoursePresenter createPresenter() {
        return new MySystemCoursePresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so coming back from a started activity reloads the list.
        presenter.getMySysClsList();
    }

    @Override
    public void attachView() {
        presenter.getMySysClsList();
    }

    @Override
    public void detachView() {

    }

    private void initList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mMySysClsAdapter = new MySysClsAdapter(getActivity(), mMySysClsInfos);
        // A tap on the item and a tap on its button both open the player with the course id. The
        // file handler also passes the course name.
        mMySysClsAdapter.setCallBackItemClick(new MySysClsAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), SystemCoursePlayActivity.class);
                // The position indexes mMySysClsInfos, which is the list the adapter was built on.
                intent.putExtra("id", mMySysClsInfos.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onBtnClick(int position) {
                Intent intent = new Intent(getActivity(), SystemCoursePlayActivity.class);
                intent.putExtra("id", mMySysClsInfos.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onFileClick(int position) {
                Intent intent = new Intent(getActivity(), CourseFileListActivity.class);
                intent.putExtra("id", mMySysClsInfos.get(position).getId());
                intent.putExtra("name", mMySysClsInfos.get(position).getName());
                startActivity(intent);
            }

        });
        recyclerview.setAdapter(mMySysClsAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void initViews() {
        initList();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void mySysClsListResp(final List<MySysClsInfo> list) {
        Log.d("", "lxp,list:"+list.size());
        // An empty response is ignored, so the courses already shown stay on screen.
        if (list.size() > 0) {
            // The list and adapter are updated on the UI thread, where RecyclerView changes have
            // to happen.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMySysClsInfos.clear();
                    mMySysClsInfos.addAll(list);
                    mMySysClsAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
