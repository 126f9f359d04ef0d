/*
 * Base for the app's fragments. onCreateView inflates the layout id from getLayoutId through data
 * binding. onViewCreated then may clear the status bar color, runs the setup hooks and finally
 * registers with EventBus. Registration lasts until onDestroy, so it spans any re-creation of the
 * view while the fragment instance lives. Permission results are forwarded to PermissionUtil.
 */
package com.quadano.lzswjj.base;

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
 * Fragment whose layout comes from getLayoutId. Once the view exists the hooks
 * run in this order: onPrepareData, initView(Bundle) (then initView()), initViews, onInitViews,
 * bindClickListeners, initData. binding stays set after onDestroy.
 */
public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {
    protected VB binding;
    /** The host activity. */
    protected Context context;
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so openActivity can start screens; it is null before onAttach.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
        return rootView = binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The color is set on the host activity's window, so it stays transparent after this
        // fragment is gone.
        if (isStatusBarTransparent()) {
            requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        onPrepareData(savedInstanceState);
        initView(savedInstanceState);
        initViews();
        onInitViews();
        bindClickListeners();
        initData();
        // onViewCreated can run more than once for one fragment instance, and the isRegistered
        // check prevents a second registration. Registering after the hooks means events arrive
        // only once the views and data are set up.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy instead of onDestroyView matches the single registration that
        // outlives view re-creation.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected void onPrepareData(Bundle savedInstanceState) {
    }

    /**
     * An override of this method that does not call super skips the no-argument initView.
     */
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
