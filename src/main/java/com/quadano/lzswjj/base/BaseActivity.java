/*
 * Base for the app's screens. onCreate sets context, creates an ad banner when the subclass opts
 * in, and inflates the layout id from initContentView through data binding. Only after that does
 * it call initView, so subclasses can use viewBinding there. Permission results are forwarded to
 * PermissionUtil after the framework handles them.
 */
package com.quadano.lzswjj.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadano.adgg.AdBanner;
import com.quadano.lzswjj.util.PermissionUtil;

/** Activity whose layout comes from initContentView and is reached through viewBinding. */
public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {
    protected VB viewBinding;
    protected Context context;
    /** Set only when isUserADControl() is true. */
    protected AdBanner adControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // isUserADControl runs before the layout is set, so an override must not touch
        // viewBinding.
        if (isUserADControl()) {
            adControl = new AdBanner();
        }
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        initView();
    }

    protected abstract int initContentView(Bundle savedInstanceState);

    protected void initView() {
    }

    public boolean isUserADControl() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the framework's own teardown runs.
        if (adControl != null) {
            adControl.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
