/*
 * Shows a non-cancelable welcome dialog, about 88% of the screen wide. It names the app, carries
 * tappable user-agreement and privacy-policy links, and lists the location and storage
 * permissions. The link text is found by fixed character offsets that depend on the app name's
 * length, so the literal text and the offsets must change together. Both buttons dismiss the
 * dialog and then call the matching ActionListener method.
 */
package com.quadano.lzswjj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quadano.data.util.PublicUtil;
import com.quadano.lzswjj.activity.ProtocolActivity;
import com.yydd.wxdtgqmf.qjvr.R;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private ActionListener listener;
    private Context context;

    public PrivacyDialog(Context context) {
        super(context, R.style.dialogTranslationStyle);
        this.context = context;
    }


    //获得屏幕宽度
    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Runs from onCreate, so the layout and text are built the first time the dialog is shown.
     */
    private void setupViews() {
        setContentView(R.layout.dialog_first);

        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // For a 1080 px wide screen the width is (int)(1080 * .88) = 950 px.
            attributes.width = (int)(getScreenWidth(context) * .88);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        TextView tvContent = findViewById(R.id.tvContent);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.getPaint().setFakeBoldText(true);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String appName = PublicUtil.getAppName(context);
        spannableString.append("欢迎您使用").append(appName).append("，"+"请您充分阅读并理解\n《用户协议》和《隐私政策》，点击同意按钮表示您同意以上协议\n")
                .append("1、位置权限：地图功能中需获取位置信息，用于显示您当前的位置和经纬度；\n")
                .append("2、存储权限：读取本地存储的地图等数据，禁用后无法显示地图；");

        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Argument 1 opens the user agreement and 2 opens the privacy policy in
                // ProtocolActivity.
                ProtocolActivity.startIntent(getContext(), 1);

            }
        };
        ClickableSpan privacyProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ProtocolActivity.startIntent(getContext(), 2);
            }
        };
        // "欢迎您使用" (5 chars), the app name, "，", the 9-char phrase and "\n" put 《用户协议》 at name
        // length + 16, and it spans 6 chars. With a 4-char name that is 20 to 26.
        int startIndex = appName.length() + 16;
        int endIndex = appName.length() + 22;
        spannableString.setSpan(userProtocolSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 和 occupies name length + 22, so 《隐私政策》 runs from + 23 to + 29.
        startIndex = appName.length() + 23;
        endIndex = appName.length() + 29;
        spannableString.setSpan(privacyProtocolSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);

        // The end offset, name length + 45, stops just before the line break that closes the first
        // paragraph. The two numbered permission lines keep the TextView's own colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, appName.length() + 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = appName.length() + 16;
        endIndex = appName.length() + 22;
        // Laid over the grey span, so the two link ranges stand out in the accent colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5E56E5")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = appName.length() + 23;
        endIndex = appName.length() + 29;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5E56E5")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);

        findViewById(R.id.tvPrimary).setOnClickListener(this);
        findViewById(R.id.tvSecondary).setOnClickListener(this);
    }

    /**
     * Returns this for chaining. It must be called before either button can be tapped, because
     * onClick calls the listener without a null check.
     */
    public PrivacyDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the listener runs after the dialog is already closing.
        dismiss();
        int id = v.getId();
        if (id == R.id.tvPrimary) {
            listener.onPrimaryClick();
        } else if (id == R.id.tvSecondary) {
            listener.onSecondaryClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    public interface ActionListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }
}
