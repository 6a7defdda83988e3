/*
 * Shows one news article: loadData asks the presenter for the article with the intent's id, and
 * newDetailResp fills the title, the source line and the HTML body. The first render of the body
 * starts one background download per image through imageGetter and gets no pictures back. Each
 * finished download caches its drawable under its address and posts a new render on the UI thread,
 * which then finds the cached images by address. The two lists and the two flags are shared
 * between the UI thread and the download threads.
 */
package com.xy103.edu.activity.news;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.NewDetailInfo;
import com.xy103.edu.presenter.news.NewsDetailPresenter;
import com.xy103.edu.view.news.NewsDetailView;
import com.xy103.utils.StatusBarUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NewDetailActivity extends BaseActivity<NewsDetailView, NewsDetailPresenter> implements NewsDetailView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * mSources and mDrawables are parallel lists: the address at index i of mSources belongs to the
     * drawable at index i of mDrawables.
     */
    List<String> mSources;

    /**
     * Kept so that each render after a download can parse the same content again.
     */
    NewDetailInfo info;

    //需要更新的Drawable对象
    List<Drawable> mDrawables;

    /**
     * True during the first parse, so imageGetter downloads instead of looking up; it is set false
     * on the UI thread before each later render.
     */
    boolean isFirst;
    /**
     * Cleared before each download thread is started and set by that thread when it runs; a thread
     * posts a new render only if the flag is true after its download.
     */
    boolean isRunning;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_news_detail_layout;
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this, mContext, sweetAlertDialog);
    }

    @OnClick({R.id.back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
        // A missing extra reads as id 0.
        presenter.getSiteNewsDetail(getIntent().getIntExtra("id", 0));

    }

    @Override
    public void newDetailResp(NewDetailInfo info) {
        this.info = info;
        if (info.getTitle() != null) {
            tv_title.setText(info.getTitle());
        }
        // The source line is set only when both parts are present; otherwise the layout's own text
        // stays.
        if (info.getSource() != null && info.getCreateTime() != null) {
            tv_from.setText("来源:" + info.getSource() + "  " + info.getCreateTime());
        }
        if (info.getContent() != null) {
            // New lists and a reset flag for each response, so images from an earlier article are
            // never matched.
            mDrawables = new ArrayList<>();
            mSources = new ArrayList<>();
            isFirst = true;
            // The overload with flags exists only from API 24; older devices use the two-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_content.setText(Html.fromHtml(info.getContent(), Html.FROM_HTML_MODE_COMPACT, imageGetter, null));
            } else {
                tv_content.setText(Html.fromHtml(info.getContent(), imageGetter, null));
            }

        }
    }


    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            // Html.fromHtml calls this once for each img tag, passing its src value.
            if (!isFirst) {
                // The lock keeps a download from adding to the lists while they are read.
                synchronized (NewDetailActivity.this) {
                    // Linear search; the index found in mSources selects the drawable at the same
                    // index.
                    for (int i = 0; i < mDrawables.size(); i++) {
                        // 通过保存的地址找到对应保存在集合中的对象，然后赋值给TextView
                        if (source.equals(mSources.get(i))) {
                            return mDrawables.get(i);
                        }
                    }
                }
            } else {
                // 取消之前的操作
                isRunning = false;
                // 开启线程（网络图片请求，需要放到线程中进行或者使用AsyncTask）
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        isRunning = true;
                        // Local to the thread: the outer drawable stays null, so the first pass
                        // never gets a picture back.
                        Drawable drawable = null;
                        // 从网络地址读取图片
                        try (InputStream in = new URL(source).openStream()) {
                            drawable = Drawable.createFromStream(in, "");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A failed download leaves drawable null, so setBounds throws and the
                        // exception is caught; null is still cached for this address, and later
                        // passes return null for it.
                        try {
                            // 设置图片边界(必不可少，否则无法显示图片)
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 存储加载过的图片对应的地址和图片本身的Drawable
                        synchronized (NewDetailActivity.this) {
                            mDrawables.add(drawable);
                            mSources.add(source);
                        }
                        Log.d("","lxp,isRunning:"+isRunning);
                        if (isRunning) {
                            // 重新设置内容，已加载的图片直接从集合中取出显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing isFirst before parsing makes the nested getDrawable
                                    // calls read the cache instead of starting downloads again.
                                    // Every finished download posts its own render, so an article
                                    // with three images can be set up to three more times.
                                    isFirst = false;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        tv_content.setText(Html.fromHtml(info.getContent(), Html.FROM_HTML_MODE_COMPACT, imageGetter, null));
                                    } else {
                                        tv_content.setText(Html.fromHtml(info.getContent(), imageGetter, null));
                                    }


                                }
                            });


                        }
                    }
                }.start();
            }

            // Reached on the first pass, or when the address is not cached yet; both cases return
            // null.
            return drawable;
        }
    };


}
