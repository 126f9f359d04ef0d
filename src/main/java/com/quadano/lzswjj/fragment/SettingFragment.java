/*
 * Shows the signed-in state of the cached account on a settings screen and sends each row's tap to
 * a page, a dialog or the login screen. Everything the screen shows about the account is redrawn
 * by refreshUserInfo, which reads CacheUtils afresh each time. It runs on resume, after the delete
 * and logout dialogs confirm, and when a login or payment event arrives on the main thread. The
 * delete-account and logout rows check CacheUtils.isLogin first and only show a toast when no one
 * is signed in.
 */
package com.quadano.lzswjj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quadano.data.CacheUtils;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.data.event.PayResultEvent;
import com.quadano.lzswjj.activity.AboutActivity;
import com.quadano.lzswjj.activity.ExplainActivity;
import com.quadano.lzswjj.activity.FeedbackActivity;
import com.quadano.lzswjj.activity.LoginActivity;
import com.quadano.lzswjj.activity.ProtocolActivity;
import com.quadano.lzswjj.activity.ShareActivity;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.databinding.FragmentSettingBinding;
import com.quadano.lzswjj.dialog.ConfirmDialog;
import com.quadano.lzswjj.dialog.DeleteAccountDialog;
import com.quadano.lzswjj.util.ToastUtil;
import com.quadano.lzswjj.event.LoginSucceedEvent;
import com.yydd.wxdtgqmf.qjvr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment<FragmentSettingBinding> implements View.OnClickListener {

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // Every row shares this fragment as its listener, so onClick tells them apart by view id;
        // a new row needs both a line here and a case there.
        binding.llUserAgreement.setOnClickListener(this);
        binding.llExit.setOnClickListener(this);
        binding.llDeleteAccount.setOnClickListener(this);
        binding.llPrivacy.setOnClickListener(this);
        binding.llFeedback.setOnClickListener(this);
        binding.ivExplain.setOnClickListener(this);
        binding.llAbout.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        binding.tvUserName.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucceed(LoginSucceedEvent event) {
        refreshUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //用户协议
            case R.id.llUserAgreement:
                // The agreement and privacy rows open the same activity and differ only in the
                // integer passed: 1 here and 2 below.
                ProtocolActivity.startIntent(getContext(), 1);
                break;

            //隐私政策
            case R.id.llPrivacy:
                ProtocolActivity.startIntent(getContext(), 2);
                break;

            //删除帐号
            case R.id.llDeleteAccount:
                if (!CacheUtils.isLogin()) {
                    ToastUtil.show("请先登录");
                    return;
                }
                DeleteAccountDialog dialog = new DeleteAccountDialog(rootView.getContext());
                // Passing refreshUserInfo as the confirm action redraws the header once the
                // account is removed, so the account rows update without waiting for onResume.
                dialog.setOnConfirm(this::refreshUserInfo);
                dialog.show();
                break;

            //退出登录
            case R.id.llExit:
                if (CacheUtils.isLogin()) {
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "退出提示", "是否退出登录？", "退出");
                    builder.setNegativeText("取消");
                    builder.setCallback(new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The cached login must be cleared before the refresh, because
                            // refreshUserInfo decides everything from CacheUtils.isLogin.
                            CacheUtils.exitLogin();
                            refreshUserInfo();
                        }
                    });
                    builder.show(false);
                } else {
                    ToastUtil.show("请先登录");
                }
                break;

            //反馈
            case R.id.llFeedback:
                startActivity(new Intent(rootView.getContext(), FeedbackActivity.class));
                break;

            //说明
            case R.id.ivExplain:
                startActivity(new Intent(rootView.getContext(), ExplainActivity.class));
                break;

            //关于
            case R.id.llAbout:
                openActivity(AboutActivity.class);
                break;
            //分享
            case R.id.llShare:
                openActivity(ShareActivity.class);
                break;

            //用户名
            case R.id.tvUserName:
                // A signed-in user tapping the name gets no action; only a signed-out user is sent
                // to LoginActivity, and loginSucceed redraws this screen when that login succeeds.
                if (!CacheUtils.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so account changes made in other activities show
        // even without an event.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Header icon by state: signed out gives not_login_icon, signed in with MAP_VR usable
        // gives login_vip_icon, and signed in without it gives login_status_icon. The cached user
        // name is read in every case but shown only when signed in; otherwise the login prompt
        // text appears.
        boolean login = CacheUtils.isLogin();
        boolean isVip = CacheUtils.canUse(FeatureEnum.MAP_VR);
        String userName = CacheUtils.getUserPassword().getUserName();
        binding.tvUserName.setText(login ? userName : "点击登录");
        if (login) {
            binding.ivHead.setImageResource(isVip ? R.drawable.login_vip_icon : R.drawable.login_status_icon);
        } else {
            binding.ivHead.setImageResource(R.drawable.not_login_icon);
        }
        // When signed out, logout becomes INVISIBLE and keeps its layout space, while delete
        // becomes GONE and is removed from layout.
        binding.llExit.setVisibility(login ? View.VISIBLE : View.INVISIBLE);
        binding.llDeleteAccount.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_setting;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        refreshUserInfo();
    }
}
