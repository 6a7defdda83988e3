/*
 * Shows one class's lesson catalogue as a sectioned list and reports taps to a listener the host
 * supplies. The class id arrives in the fragment arguments through newInstance and is read in
 * initViews. initVariables then uses it to ask the presenter for the catalogue, and
 * lessonCatalogueInfoResp replaces the rows. A tap marks the lesson as selected in the adapter and
 * passes its section, position, id and name to the listener.
 */
package com.xy103.edu.fragment.free_course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.adapter.freecourse.catalogue.HotelEntityAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.LessonCatalogueInfo;
import com.xy103.edu.presenter.systemcourse.CataloguePagePresenter;
import com.xy103.edu.view.systemcourse.CataloguePageView;

import java.util.ArrayList;

public class CataloguePageFragment extends BaseFragment<CataloguePageView, CataloguePagePresenter> implements CataloguePageView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HotelEntityAdapter mAdapter;
    ArrayList<LessonCatalogueInfo> mLessonCatalogueInfos = new ArrayList<>();
    private int classid;

    /**
     * Use this instead of the constructor: the id travels in the arguments Bundle, which Android
     * keeps when it recreates the fragment.
     */
    public static CataloguePageFragment newInstance(int classid) {
        Bundle args = new Bundle();
        args.putInt("classid", classid);
        CataloguePageFragment fragment = new CataloguePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.page_course_catalogue_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("", "dbg,setUserVisibleHint");

    }

    @Override
    protected CataloguePagePresenter createPresenter() {
        return new CataloguePagePresenter(this, mContext, sweetAlertDialog);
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
        // Without arguments, classid stays 0, and 0 is what the catalogue request sends.
        if (bundle != null) {
            this.classid = bundle.getInt("classid");
        }
        mAdapter = new HotelEntityAdapter(getActivity(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new HotelEntityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int pos) {
                // With no listener set, taps are ignored entirely, including the selection
                // highlight.
                if (callBackItemClick != null) {
                    // The selection is stored on the adapter, and the whole list is redrawn so the
                    // adapter can move the highlight.
                    mAdapter.selectedSection = section;
                    mAdapter.selectedPosition = pos;
                    mAdapter.notifyDataSetChanged();
                    Log.d("", "dbg,section:" + section + ",pos:" + pos);
                    // section indexes mLessonCatalogueInfos and pos indexes that section's
                    // getLessons, so this list must match what the adapter is showing.
                    callBackItemClick.onClick(section, pos, mLessonCatalogueInfos.get(section).getLessons().get(pos).getId(), mLessonCatalogueInfos.get(section).getLessons().get(pos).getName());
                }
            }
        });
    }

    @Override
    public void initVariables() {
        // This reads classid, so it depends on initViews having already read the arguments.
        presenter.getLessonCatalogue(classid);
    }

    private onItemClick callBackItemClick;

    @Override
    public void lessonCatalogueInfoResp(ArrayList<LessonCatalogueInfo> infos) {
        // Each response replaces the whole catalogue rather than appending to it.
        mLessonCatalogueInfos.clear();
        mLessonCatalogueInfos.addAll(infos);
        mAdapter.setData(mLessonCatalogueInfos);
        mAdapter.notifyDataSetChanged();
    }

    public onItemClick getCallBackItemClick() {
        return callBackItemClick;
    }

    public void setCallBackItemClick(onItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }

    /**
     * The host sets this through setCallBackItemClick to receive the tapped lesson's position, id
     * and name.
     */
    public interface onItemClick {
        void onClick(int section, int pos, int id, String name);
    }
}
