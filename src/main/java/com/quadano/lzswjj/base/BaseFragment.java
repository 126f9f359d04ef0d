package com.quadano.lzswjj.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.quadano.lzswjj.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment whose layout comes from getLayoutId or getLayoutResId. Once the view exists the hooks
 * run in this order: onPrepareData, initView(Bundle) (then initView()), initViews, onInitViews,
 * bindClickListeners, initData. binding stays set after onDestroy.
 */
public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {
    /** The same binding under both names. */
    protected VB binding, mBinding;
    /** The host activity, under both names. */
    protected Context context;
    protected Activity mActivity;
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId(inflater, container, savedInstanceState);
        if (layoutId == 0) {
            layoutId = getLayoutResId(inflater, container, savedInstanceState);
        }
        binding = mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        return rootView = binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isStatusBarTransparent()) {
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        onPrepareData(savedInstanceState);
        initView(savedInstanceState);
        initViews();
        onInitViews();
        bindClickListeners();
        initData();
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    protected void onPrepareData(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void onInitViews() {
    }

    protected void bindClickListeners() {
    }

    protected void initData() {
    }

    /** True for fragments that receive EventBus events; they are registered while they live. */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean isStatusBarTransparent() {
        return false;
    }

    protected void openActivity(Class<?> activityClass) {
        startActivity(new Intent(context, activityClass));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
