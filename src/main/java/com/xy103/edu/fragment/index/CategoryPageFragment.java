/*
 * Builds one category's home page: an image banner, a horizontal strip of lessons, and lists of
 * system courses, free courses and site news, each inside a section that is hidden when its data
 * is empty. The CategoryInfo passed to newInstance is read back in initViews, and its profession
 * and college ids drive the presenter requests made in initVariables. The presenter answers
 * through categoryPageResp, bannerUrlResp and siteNewsResp. These refill the same lists the
 * adapters were built with and then notify them. Most taps check for a stored login token first
 * and open LoginActivity when it is empty.
 */
package com.xy103.edu.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.activity.freecourse.FreeCourseListActivity;
import com.xy103.edu.activity.freecourse.FreeCoursePlayActivity;
import com.xy103.edu.activity.lesson.LessonListActivity;
import com.xy103.edu.activity.lesson.LessonPlayActivity;
import com.xy103.edu.activity.lesson.PlayBackActivity;
import com.xy103.edu.activity.news.NewDetailActivity;
import com.xy103.edu.activity.news.SiteNewListActivity;
import com.xy103.edu.activity.question.QuestionActivity;
import com.xy103.edu.activity.systemcourse.SystemCourseDetailActivity;
import com.xy103.edu.activity.systemcourse.SystemCourseListActivity;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.edu.adapter.index.HomeFreeCourseAdapter;
import com.xy103.edu.adapter.index.HomeLessionAdapter;
import com.xy103.edu.adapter.index.HomeSystemCourseAdapter;
import com.xy103.edu.adapter.index.SiteNewsAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.CategoryInfo;
import com.xy103.edu.bean.HomeFreeCourseInfo;
import com.xy103.edu.bean.HomeLessionInfo;
import com.xy103.edu.bean.SiteNewInfo;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.index.CategoryPresenter;
import com.xy103.edu.view.index.CategoryView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryPageFragment extends BaseFragment<CategoryView, CategoryPresenter> implements CategoryView {

    /**
     * Stores the category in the fragment arguments under "mCategoryInfo" so initViews can read it
     * back. Arguments are kept when Android recreates the fragment, which plain fields are not.
     */
    public static CategoryPageFragment newInstance(CategoryInfo mCategoryInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCategoryInfo", mCategoryInfo);
        CategoryPageFragment fragment = new CategoryPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.category_page_layout;
    }


    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter(this);
    }

    @BindView(R.id.banner)
    ConvenientBanner banner;//顶部广告栏控件

    @BindView(R.id.lin_system_course)
    LinearLayout lin_system_course;

    @BindView(R.id.lin_lession)
    LinearLayout lin_lession;

    @BindView(R.id.lin_free_course)
    LinearLayout lin_free_course;

    @BindView(R.id.lin_site_new)
    LinearLayout lin_site_new;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("", "lxp,setUserVisibleHint");
    }

    @Override
    public void attachView() {
        Log.d("", "lxp,attachView");
    }

    @Override
    public void detachView() {
        Log.d("", "lxp,detachView");
    }


    /**
     * The four lists are set up here with empty backing lists, while the banner is built only once
     * its URLs arrive in bannerUrlResp. If the arguments bundle is missing, mCategoryInfo stays
     * null and the later calls that use it would throw.
     */
    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryInfo = (CategoryInfo) bundle.getSerializable("mCategoryInfo");
        }

        initLessionList();
        initSystemCourseList();
        initFreeCourseList();

        initSiteNewList();
    }

    //设置轮播图
    private void initBanner(List<String> imgsUrl) {
        //设置是否允许水平滚动
        banner.setHorizontalScrollBarEnabled(false);
        //设置Holder
        CBViewHolderCreator cbViewHolderCreator = new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        };
        // Each page is an ImageView made by LocalImageHolderView and filled from one URL. The two
        // drawables are the unselected and selected indicator dots, and startTurning(52000)
        // advances pages automatically every 52000 ms, that is 52 seconds.
        banner.setPages(cbViewHolderCreator, imgsUrl)
                .setPageIndicator(new int[]{R.drawable.shape_banner_no, R.drawable.shape_banner_yes})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(52000)
                //设置点击监听事件
                .setOnItemClickListener(new OnItemClickListener() {
                    // Taps on banner pages are received but do nothing.
                    @Override
                    public void onItemClick(int position) {
                    }
                });


    }


    /**
     * This is the adapter's backing list. categoryPageResp clears and refills this same object, so
     * the adapter must keep referring to it rather than to a new list.
     */
    ArrayList<SystemCourseDetailInfo> homeSystemCourseInfos = new ArrayList<>();

    @BindView(R.id.recyclerview3)
    RecyclerView systemCourseList;
    private HomeSystemCourseAdapter mHomeSystemCourseAdapter;

    private void initSystemCourseList() {
        // Because vertical scrolling is refused here and nested scrolling is switched off below,
        // every row is laid out in full inside the page and the list never scrolls by itself.
        LinearLayoutManager systemCourseLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滚动
                return false;
            }
        };
        systemCourseList.setLayoutManager(systemCourseLayoutManager);
        systemCourseList.setHasFixedSize(true);
        systemCourseList.setItemAnimator(new DefaultItemAnimator());
        mHomeSystemCourseAdapter = new HomeSystemCourseAdapter(getActivity(), homeSystemCourseInfos);
        systemCourseList.setAdapter(mHomeSystemCourseAdapter);
        //设置焦点
        systemCourseList.setFocusable(false);
        //设置固定大小
        systemCourseList.setHasFixedSize(true);
        systemCourseList.setNestedScrollingEnabled(false);
        mHomeSystemCourseAdapter.setCallBackItemClick(new HomeSystemCourseAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {

                // An empty value under the "token" key is treated as logged out, and the user is
                // sent to LoginActivity instead of the detail screen. The same check guards every
                // other course and lesson entry point in this fragment.
                if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), SystemCourseDetailActivity.class);
                    // The whole clicked item is passed on under "HomeSystemCourseInfo". The
                    // position indexes homeSystemCourseInfos, so it matches only while the adapter
                    // shows this same list.
                    intent.putExtra("HomeSystemCourseInfo", homeSystemCourseInfos.get(position));
                    startActivity(intent);

                }

            }
        });
    }


    ArrayList<HomeFreeCourseInfo> homeFreeCourseInfos = new ArrayList<>();

    @BindView(R.id.recyclerview2)
    RecyclerView freeCourseList;
    private HomeFreeCourseAdapter mHomeFreeCourseAdapter;

    private void initFreeCourseList() {
        LinearLayoutManager freeCourseLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滚动
                return false;
            }
        };
        freeCourseList.setLayoutManager(freeCourseLayoutManager);
        freeCourseList.setHasFixedSize(true);
        freeCourseList.setItemAnimator(new DefaultItemAnimator());
        mHomeFreeCourseAdapter = new HomeFreeCourseAdapter(getActivity(), homeFreeCourseInfos);
        // Only the course id goes to the player, under "classid", not the whole item.
        mHomeFreeCourseAdapter.setCallBackItemClick(new HomeFreeCourseAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                        Intent intent = new Intent(getActivity(), FreeCoursePlayActivity.class);
                    intent.putExtra("classid", homeFreeCourseInfos.get(position).getId());
                        startActivity(intent);
                }
            }
        });

        freeCourseList.setAdapter(mHomeFreeCourseAdapter);
        //设置焦点
        freeCourseList.setFocusable(false);
        //设置固定大小
        freeCourseList.setHasFixedSize(true);
        freeCourseList.setNestedScrollingEnabled(false);
    }

    /**
     * Backing list for the news adapter. siteNewsResp clears and refills it in place.
     */
    ArrayList<SiteNewInfo> mSiteNewInfos = new ArrayList<>();

    @BindView(R.id.recyclerview4)
    RecyclerView siteNewList;
    private SiteNewsAdapter mSiteNewsAdapter;

    private void initSiteNewList() {
        LinearLayoutManager siteNewLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        siteNewList.setLayoutManager(siteNewLayoutManager);
        siteNewList.setHasFixedSize(true);
        siteNewList.setItemAnimator(new DefaultItemAnimator());
        mSiteNewsAdapter = new SiteNewsAdapter(getActivity(), mSiteNewInfos);
        // Opening a news item needs no login, unlike the course lists. Only its id is passed,
        // under "id".
        mSiteNewsAdapter.setCallBackItemClick(new SiteNewsAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), NewDetailActivity.class);
                intent.putExtra("id", mSiteNewInfos.get(position).getId());
                startActivity(intent);
            }
        });
        siteNewList.setAdapter(mSiteNewsAdapter);
        siteNewList.setFocusable(false);
        siteNewList.setHasFixedSize(true);
        siteNewList.setNestedScrollingEnabled(false);
    }

    /**
     * The lesson adapter and its backing list homeLessionInfos are both refilled by
     * categoryPageResp.
     */
    private HomeLessionAdapter mHomeLessionAdapter;
    ArrayList<HomeLessionInfo> homeLessionInfos = new ArrayList<>();

    @BindView(R.id.recyclerview1)
    RecyclerView lessionList;

    private void initLessionList() {
        // The list is built from mContext, while the other lists use getActivity().
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }

            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // The horizontal lesson list reports half of the width it is offered. For example,
                // 1080 px gives 540, and odd widths round down, so 1081 also gives 540.
                int width = View.MeasureSpec.getSize(widthSpec);
                width = width / 2;
                //宽度取列表宽度的一半，高度不做处理
                setMeasuredDimension(width, View.MeasureSpec.getSize(heightSpec));
            }
        };
        // Horizontal orientation makes lessons scroll sideways. Vertical scrolling is refused
        // above, and nested scrolling is switched off below.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lessionList.setLayoutManager(layoutManager);
        lessionList.setHasFixedSize(true);
        lessionList.setItemAnimator(new DefaultItemAnimator());
        mHomeLessionAdapter = new HomeLessionAdapter(getActivity(), homeLessionInfos);
        lessionList.setAdapter(mHomeLessionAdapter);
        //设置焦点
        lessionList.setFocusable(false);
        //设置固定大小
        lessionList.setHasFixedSize(true);
        lessionList.setNestedScrollingEnabled(false);
        mHomeLessionAdapter.setCallBackItemClick(new HomeLessionAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {

                if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent;
                    // The start and end times are strings parsed as epoch milliseconds and
                    // compared with the current clock. With start=1000 and end=2000, a click at
                    // now=2500 opens playback, a click at now=1500 opens the live player, and a
                    // click at now=500 shows the not-started prompt. A click exactly at 1000 or
                    // 2000 also reaches the prompt. A time that is not a number makes
                    // Long.parseLong throw.
                    if (System.currentTimeMillis() > Long.parseLong(homeLessionInfos.get(position).getEndTime())) {
                        intent = new Intent(getActivity(), PlayBackActivity.class);
                        intent.putExtra("teacherName", homeLessionInfos.get(position).getTeacherName());
                        intent.putExtra("teacherAcatarPath", homeLessionInfos.get(position).getTeacherAvatarPath());
                        intent.putExtra("name", homeLessionInfos.get(position).getName());
                        intent.putExtra("id", homeLessionInfos.get(position).getId());
                    } else if (System.currentTimeMillis() < Long.parseLong(homeLessionInfos.get(position).getEndTime())
                            && System.currentTimeMillis() > Long.parseLong(homeLessionInfos.get(position).getStartTime())
                    ) {
                        intent = new Intent(getActivity(), LessonPlayActivity.class);
                        intent.putExtra("teacherName", homeLessionInfos.get(position).getTeacherName());
                        intent.putExtra("teacherAcatarPath", homeLessionInfos.get(position).getTeacherAvatarPath());
                        intent.putExtra("name", homeLessionInfos.get(position).getName());
                        intent.putExtra("id", homeLessionInfos.get(position).getId());
                    } else {
                        // Returning here skips startActivity, because no intent was built on this
                        // branch.
                        DialogUtils.showPromote(getActivity(), "该公开课还未开始", null);
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * ConvenientBanner calls createView once per holder and then UpdateUI for each page it shows.
     * UpdateUI uses the imageView saved by createView, so it depends on that order.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设缩放模式
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            // The image is loaded through the fragment's mContext, cast to Activity, and not
            // through the context passed in. GlideRoundTransform is given 4 to round the corners,
            // and the loading mipmap shows until the image arrives.
            Glide.with((Activity) mContext)
                    .load(data)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .placeholder(R.mipmap.iv_loading)
                    .into(imageView);
        }

    }

    /**
     * Starts three independent requests, and each answer comes back through its own callback in
     * whatever order the presenter delivers it. mCategoryInfo is assigned only in initViews, so
     * that method must already have run.
     */
    @Override
    public void initVariables() {
        Log.d("", "lxp,CategoryPageFragment,initVariables");
        presenter.indexSimple(mCategoryInfo.getProfessionId());
        presenter.getBanner(2);
        presenter.getSiteNews(mCategoryInfo.getCollegeId(), 1, 10, 0);
    }

    private CategoryInfo mCategoryInfo;

    /**
     * Several ids share one branch. lin2 and lin_system_course both open the system course list,
     * and lin3 and lin_free_course both open the free course list.
     */
    @OnClick({R.id.lin1, R.id.lin2, R.id.lin3, R.id.lin_site_new,R.id.lin_free_course, R.id.lin_system_course, R.id.rl_lession})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin1:
                if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), QuestionActivity.class);
                    intent.putExtra("professionId", mCategoryInfo.getProfessionId());
                    startActivity(intent);
                }
                break;
            case R.id.lin2:
            case R.id.lin_system_course:
                if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), SystemCourseListActivity.class);
                    intent.putExtra("professionId", mCategoryInfo.getProfessionId());
                    startActivity(intent);
                }
                break;
            case R.id.lin3:
            case R.id.lin_free_course:
                if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), FreeCourseListActivity.class);
                    intent.putExtra("professionId", mCategoryInfo.getProfessionId());
                    startActivity(intent);
                }
                break;
            case R.id.rl_lession:
                if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), LessonListActivity.class);
                    intent.putExtra("professionId", mCategoryInfo.getProfessionId());
                    startActivity(intent);
                }
                break;
            // The news list needs no login and receives the college id under "id", while the other
            // branches pass the profession id.
            case R.id.lin_site_new:
                Intent intent = new Intent(getActivity(), SiteNewListActivity.class);
                intent.putExtra("id", mCategoryInfo.getCollegeId());
                startActivity(intent);
                break;
        }


    }

    /**
     * Each section is handled on its own. A non-empty list replaces the old contents, refreshes
     * the adapter and shows the section. An empty list only hides the section and leaves earlier
     * items in the backing list. A null list would throw on size().
     */
    @Override
    public void categoryPageResp(ArrayList<HomeLessionInfo> lessionInfos,
                                 ArrayList<SystemCourseDetailInfo> systemCourseInfos,
                                 ArrayList<HomeFreeCourseInfo> mFreeCourseInfos) {

        if (lessionInfos.size() > 0) {
            this.homeLessionInfos.clear();
            this.homeLessionInfos.addAll(lessionInfos);
            mHomeLessionAdapter.notifyDataSetChanged();
            lin_lession.setVisibility(View.VISIBLE);
        } else {
            lin_lession.setVisibility(View.GONE);
        }

        if (systemCourseInfos.size() > 0) {
            this.homeSystemCourseInfos.clear();
            this.homeSystemCourseInfos.addAll(systemCourseInfos);
            mHomeSystemCourseAdapter.notifyDataSetChanged();
            lin_system_course.setVisibility(View.VISIBLE);
        } else {
            lin_system_course.setVisibility(View.GONE);
        }

        if (mFreeCourseInfos.size() > 0) {
            this.homeFreeCourseInfos.clear();
            this.homeFreeCourseInfos.addAll(mFreeCourseInfos);
            mHomeFreeCourseAdapter.notifyDataSetChanged();
            lin_free_course.setVisibility(View.VISIBLE);
        } else {
            lin_free_course.setVisibility(View.GONE);
        }
    }

    @Override
    public void bannerUrlResp(List<String> mImgUrlList) {

        // Each banner response calls initBanner again, which sets the pages and listener anew from
        // the given URLs.
        initBanner(mImgUrlList);

    }

    @Override
    public void siteNewsResp(List<SiteNewInfo> siteNewInfos) {
        // This follows the same rule as categoryPageResp: an empty result hides the news section
        // without clearing mSiteNewInfos.
        if (siteNewInfos.size() > 0) {
            mSiteNewInfos.clear();
            mSiteNewInfos.addAll(siteNewInfos);
            mSiteNewsAdapter.notifyDataSetChanged();
            lin_site_new.setVisibility(View.VISIBLE);
        } else {
            lin_site_new.setVisibility(View.GONE);
        }

    }
}
