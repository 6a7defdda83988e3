/*
 * Renders a course's HTML introduction into a TextView and fills in its images from the network.
 * initViews reads the course info from the arguments, creates two parallel lists, sets isFirst and
 * calls Html.fromHtml with imageGetter. On that first pass the getter starts one download thread
 * per image source. Each thread stores its drawable and source under a lock on the fragment, then
 * posts a re-render on the UI thread. The re-render clears isFirst, so later passes read images
 * back from the lists.
 */
package com.xy103.edu.fragment.system_course;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.SystemCourseDetailInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailPageFragment extends BaseFragment{

    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.lin)
    LinearLayout lin;
    SystemCourseDetailInfo mSystemCourseDetailInfo;

    /**
     * Parallel to mSources: the drawable at index i belongs to the source at the same index. Both
     * lists are created only in initViews, and only when the introduction is non-null.
     */
    List<Drawable> mDrawables;
    List<String> mSources;
    /**
     * True from initViews until the first posted re-render; while it is true the getter downloads
     * instead of looking up.
     */
    boolean isFirst;
    boolean isRunning;
    // On the first pass images are loaded in the background and the text is rendered again; later passes use the cache
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(final String source) {
            // Both branches return this null whenever no downloaded drawable is at hand, so on the
            // first pass every image comes back without a drawable.
            final Drawable mDrawable = null;
            if (!isFirst) {
                // Lookup pairs entries by index, so mDrawables and mSources must always grow
                // together, one drawable per source; the lock keeps a download from adding
                // between them.
                synchronized (CourseDetailPageFragment.this) {
                    // This is a linear scan that returns the first match. If the same source
                    // appears twice in the HTML, the first pass downloads it twice and adds two
                    // entries, but only the first is ever returned.
                    for (int i = 0; i < mDrawables.size(); i++) {
                        if (source.equals(mSources.get(i))) {
                            return mDrawables.get(i);
                        }
                    }
                }
                return mDrawable;
            } else {
                isRunning = false;
                // Taken here on the UI thread, as the fragment may have left it by the time the
                // download ends.
                final Activity activity = getActivity();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        isRunning = true;
                        Drawable mDrawable = null;
                        // Try-with-resources closes the stream. On an IOException, mDrawable stays
                        // null.
                        try (InputStream in = new URL(source).openStream()) {
                            mDrawable= Drawable.createFromResourceStream(activity.getResources(), null, in, "src", null);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // If the download failed, the null mDrawable throws here and is caught.
                        // The pair is still added below, so later lookups for that source find the
                        // entry and return null.
                        try {
                            // Bounds are set to the drawable's intrinsic size; for example, 300 by
                            // 200 gives bounds (0, 0, 300, 200).
                            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The drawable is appended before its source; both lists must get exactly
                        // one entry here, under the lock, to keep their indexes matched.
                        synchronized (CourseDetailPageFragment.this) {
                            mDrawables.add(mDrawable);
                            mSources.add(source);
                        }
                        Log.d("", "lxp,isRunning:"+isRunning);
                        if (isRunning) {
                            // The re-render runs on the UI thread because tv_detail may only be
                            // changed there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared before fromHtml runs again, so this pass takes the
                                    // lookup branch. If it stayed true, each re-render would start
                                    // new downloads and post yet another re-render.
                                    isFirst = false;
                                    // On API 24 and up, compact mode is used with line-break
                                    // separators for headings and lists. Older versions use the
                                    // two-argument overload.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        tv_detail.setText(Html.fromHtml(mSystemCourseDetailInfo.getImgIntroduce(), Html
                                                .FROM_HTML_MODE_COMPACT|Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING|Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                                                , imageGetter, null));
                                    } else {
                                        tv_detail.setText(Html.fromHtml(mSystemCourseDetailInfo.getImgIntroduce(), imageGetter, null));
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
            return  mDrawable;
        }
    };

    /**
     * Stores the course info under the key that initViews reads back.
     */
    public static CourseDetailPageFragment newInstance(SystemCourseDetailInfo mSystemCourseDetailInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mSystemCourseDetailInfo", mSystemCourseDetailInfo);
        CourseDetailPageFragment fragment = new CourseDetailPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.page_course_detail_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page has no presenter.
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            Log.d("", "lxp,setUserVisibleHint");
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
            mSystemCourseDetailInfo = (SystemCourseDetailInfo) bundle.getSerializable("mSystemCourseDetailInfo");
        }
        // When the info or its introduction is null, nothing is rendered and the lists stay null.
        if (mSystemCourseDetailInfo != null) {
            if (mSystemCourseDetailInfo.getImgIntroduce() != null) {
                mDrawables = new ArrayList<>();
                mSources = new ArrayList<>();
                isFirst = true;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_detail.setText(Html.fromHtml(mSystemCourseDetailInfo.getImgIntroduce(), Html
                            .FROM_HTML_MODE_COMPACT|Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING|Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                            , imageGetter, null));
                } else {
                    tv_detail.setText(Html.fromHtml(mSystemCourseDetailInfo.getImgIntroduce(), imageGetter, null));
                }
            }
        }
    }

    @Override
    public void initVariables() {

    }

}
