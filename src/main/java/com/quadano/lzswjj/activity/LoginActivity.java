/*
 * Login screen. login trims the name but not the password, refuses either when empty, and sends
 * both as a RegisterUserDto through ApiClient.requestData. On success it caches the LoginVO, whose
 * token CommonInterceptor then adds to every request and whose features CacheUtils.canUse checks.
 * It then saves the credentials, posts LoginSucceedEvent and finishes. The register link opens
 * RegisterActivity on top of this screen.
 */
package com.quadano.lzswjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadano.data.CacheUtils;
import com.quadano.data.DataResponse;
import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.data.common.vo.LoginVO;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityLoginBinding;
import com.quadano.lzswjj.event.LoginSucceedEvent;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ResponseCallback;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Login by user name and password. Success caches the login data and the credentials (reused for
 * the automatic login at start), posts LoginSucceedEvent and closes.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.tvRegister.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        viewBinding.btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        String name = viewBinding.etName.getText().toString().trim();
        // Left untrimmed, so spaces typed at either end stay part of the password that is sent and
        // saved.
        String password = viewBinding.etPassword.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入用户名和密码");
            return;
        }
        ApiClient.requestData(this, true, ApiClient.getApiService().login(new RegisterUserDto(name, password)),
                new ResponseCallback<DataResponse<LoginVO>>() {
                    @Override
                    public void onSuccess(DataResponse<LoginVO> result) {
                        // The login data is stored before the event is posted, so any subscriber
                        // that calls CacheUtils.isLogin already sees the new token.
                        CacheUtils.setLoginData(result.getData());
                        // Saved in plain form through SharePreferenceUtils, to be read back by
                        // CacheUtils.getUserPassword.
                        CacheUtils.setUserNamePassword(name, password);
                        EventBus.getDefault().post(new LoginSucceedEvent());
                        finish();
                    }
                });
    }
}
