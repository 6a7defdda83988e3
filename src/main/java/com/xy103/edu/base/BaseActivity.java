package com.xy103.edu.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xy103.edu.R;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;

/**
 * onCreate sets the content layout, binds the views, makes the progress dialog and the permission
 * helper, then the presenter (which may be null), and runs initViews, initVariables and loadData in
 * that order. Views stay bound after onDestroy.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity implements BaseView {
    protected Context mContext;
    protected P presenter;
    protected SweetAlertDialog sweetAlertDialog;
    protected RxPermissions rxPermissions;

    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        ButterKnife.bind(this);
        mContext = this;
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("加载中...");
        rxPermissions = new RxPermissions(this);
        presenter = createPresenter();
        initViews();
        initVariables();
        loadData();
    }

    protected abstract int getContentLayout();

    protected abstract P createPresenter();

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Shows the fragment in R.id.main_content under the tag, adding it the first time, and hides
     * the other fragments there.
     */
    public void switchContent(Fragment to, String tag) {
        if (to == mCurrentFragment && to.isAdded()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != to && fragment.getId() == R.id.main_content) {
                transaction.hide(fragment);
            }
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.main_content, to, tag);
        }
        transaction.commitAllowingStateLoss();
        mCurrentFragment = to;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
    }
}
