/*
 * Reads a user name and password from the form and checks that both are filled in. It then sends
 * them to the backend register call through ApiClient. On success it shows a toast asking the user
 * to log in and finishes, so the screen that started it comes back.
 */
package com.quadano.lzswjj.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.quadano.data.ApiResponse;
import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityRegisterBinding;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ResponseCallback;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

/**
 * Creates an account, then returns to LoginActivity.
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.btnRegister.setOnClickListener(v -> register());
    }

    private void register() {
        // The name is trimmed but the password is taken exactly as typed. A name made only of
        // spaces therefore fails the empty check below, while a password made only of spaces
        // passes it.
        String name = viewBinding.etName.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入用户名和密码");
            return;
        }
        ApiClient.request(this, true, ApiClient.getApiService().register(new RegisterUserDto(name, password)),
                new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        ToastUtil.show("注册成功，请登录");
                        finish();
                    }
                });
    }
}
