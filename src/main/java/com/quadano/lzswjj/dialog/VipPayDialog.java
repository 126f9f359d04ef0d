/*
 * Shows a VIP upsell dialog whose message depends on mode. Its go-VIP card opens the payment
 * screen for a logged-in user. Otherwise it opens login and stays up. While the dialog is attached
 * to a window it listens on EventBus, and a LoginSucceedEvent sends the user on to payment and
 * closes it.
 */
package com.quadano.lzswjj.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.quadano.data.CacheUtils;
import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.activity.LoginActivity;
import com.quadano.lzswjj.activity.PayActivity;
import com.quadano.lzswjj.event.LoginSucceedEvent;
import com.yydd.wxdtgqmf.qjvr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipPayDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    /**
     * 0 selects the "cannot operate" message. Any other value selects the "keep zooming" message.
     */
    private int mode;

    public VipPayDialog(@NonNull Context context, int mode) {
        super(context, R.style.dialogTranslationStyle);
        this.context = context;
        this.mode = mode;

        setupViews();
    }

    @Override
    protected void setupViews() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_pay);

        Window window = getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER_VERTICAL);
            params = window.getAttributes();
        }
        if (params != null) {
            //改变宽度
            params.width = ScreenUtils.getScreenWidth() - PublicUtil.dip2Px(context, 40.0F);
            window.setAttributes(params);
        }

        TextView tvContent = findViewById(R.id.tvContent);

        tvContent.setText(mode == 0 ? "当前无法操作，请先解锁VIP会员！" : "想要继续放大，请解锁VIP会员");
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginSucceedEvent event) {
        context.startActivity(new Intent(context, PayActivity.class));
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cardGoVip) {
            // The dialog is left open here, so that the login event can later carry the user on to
            // PayActivity.
            if (!CacheUtils.isLogin()) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }

            context.startActivity(new Intent(context, PayActivity.class));
            dismiss();
        } else if (id == R.id.close) {
            dismiss();
        }
    }

    /** Registered while on screen (each show, as callers reuse the dialog); undone in onDetachedFromWindow. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second register when the dialog is attached again, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
