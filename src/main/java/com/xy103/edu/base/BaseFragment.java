package com.xy103.edu.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;

/**
 * onCreateView inflates the content layout, binds the views, makes the progress dialog and the
 * presenter (which may be null), then runs attachView, initViews and initVariables in that order.
 * detachView runs in onDestroy.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment implements BaseView, ActionFragmentInterface {
    protected Context mContext;
    protected P presenter;
    protected SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("加载中...");
        presenter = createPresenter();
        attachView();
        initViews();
        initVariables();
        return view;
    }

    protected abstract int getContentLayout();

    protected abstract P createPresenter();

    /**
     * Fragments load in attachView and onResume; this does nothing unless overridden.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
        detachView();
    }
}
