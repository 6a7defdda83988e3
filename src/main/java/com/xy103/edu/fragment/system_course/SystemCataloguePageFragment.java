/*
 * Shows the chapter-and-lesson catalogue of one class, fetched by classid through the presenter
 * and drawn in sections by HotelEntityAdapter. A row tap is passed to whoever set
 * callBackItemClick, with the section and row indices, the entry's id and the ChapterInfo itself.
 * The host can then mark an entry through updateAdapter.
 */
package com.xy103.edu.fragment.system_course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.adapter.freecourse.catalogue.HotelEntityAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.ChapterInfo;
import com.xy103.edu.bean.LessonCatalogueInfo;
import com.xy103.edu.presenter.systemcourse.CataloguePagePresenter;
import com.xy103.edu.view.systemcourse.CataloguePageView;

import java.util.ArrayList;

public class SystemCataloguePageFragment extends BaseFragment<CataloguePageView, CataloguePagePresenter> implements CataloguePageView {
    private onItemClick callBackItemClick;
    /**
     * section and rPos index mLessonCatalogueInfos and its getLessons() list; id is that entry's
     * getId().
     */
    public interface onItemClick {
        void onClick(int section, int rPos, int id, ChapterInfo entity);

    }
    public static SystemCataloguePageFragment newInstance(int classid) {
        Bundle bundle = new Bundle();
        // Read back in initViews; classid stays 0 when the fragment has no arguments.
        bundle.putInt("classid", classid);
        SystemCataloguePageFragment fragment = new SystemCataloguePageFragment();
        fragment.setArguments(bundle);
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

    private int classid;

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
        if (bundle != null) {
            classid = bundle.getInt("classid");
        }
        // Created with no data; the catalogue is handed over later in lessonCatalogueInfoResp.
        mAdapter = new HotelEntityAdapter(getActivity(), true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new HotelEntityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int position) {
                // The callback is optional. The indices come from the adapter and are used on
                // mLessonCatalogueInfos, the same list handed to the adapter.
                if (callBackItemClick != null)
                    callBackItemClick.onClick(section, position, mLessonCatalogueInfos.get(section).getLessons().get(position).getId(), mLessonCatalogueInfos.get(section).getLessons().get(position));
            }
        });
    }
    /**
     * Sets the adapter's selectedSection and selectedPosition to the given section and position,
     * then redraws every row.
     */
    public void updateAdapter(int section, int position) {
        mAdapter.selectedSection = section;
        mAdapter.selectedPosition = position;
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void initVariables() {
        // Requests the catalogue for the classid read in initViews; the reply arrives in
        // lessonCatalogueInfoResp.
        presenter.getLessonCatalogue(classid);
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    ArrayList<LessonCatalogueInfo> mLessonCatalogueInfos = new ArrayList<>();
    private HotelEntityAdapter mAdapter;

    @Override
    public void lessonCatalogueInfoResp(ArrayList<LessonCatalogueInfo> infos) {
        // The same list object is cleared and refilled, so the click handler's section and
        // position indices resolve against what the adapter was given.
        mLessonCatalogueInfos.clear();
        mLessonCatalogueInfos.addAll(infos);
        mAdapter.setData(mLessonCatalogueInfos);
        mAdapter.notifyDataSetChanged();
    }

    public onItemClick getCallBackItemClick() {
        return callBackItemClick;
    }

    /**
     * May be set at any time or left null; it is checked only when a row is tapped.
     */
    public void setCallBackItemClick(onItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }
}
