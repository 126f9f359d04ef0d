package com.quadano.data;

import android.text.TextUtils;

import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.data.common.vo.LoginVO;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.data.constants.SysConfigEnum;
import com.quadano.data.util.GsonUtil;
import com.quadano.data.util.SharePreferenceUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Server configs, login data and the stored account, all kept in SharePreferenceUtils.
 */
public class CacheUtils {
    private static final String CONFIGS = "CONFIGS", LOGIN_DATA = "LOGIN_DATA", USER_NAME = "USER_NAME", PASSWORD = "PASSWORD";

    public static void setConfigs(Map<String, String> configs) {
        SharePreferenceUtils.put(CONFIGS, GsonUtil.toJson(configs));
    }

    @SuppressWarnings("unchecked")
    public static String getConfig(String key, String def) {
        Map<String, String> configs = GsonUtil.fromJson((String) SharePreferenceUtils.get(CONFIGS, ""), Map.class);
        String value = configs == null ? null : configs.get(key);
        return value == null ? def : value;
    }

    /** Reads the config under the lower-case name of the key; 0 when missing or not a number. */
    public static int getConfigInt(SysConfigEnum key) {
        try {
            return Integer.parseInt(getConfig(key.name().toLowerCase(Locale.ROOT), "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Payment is needed unless the configs say "false"; missing configs count as needed. */
    public static boolean isNeedPay() {
        return !"false".equals(getConfig(SysConfigEnum.NEED_PAY.name().toLowerCase(Locale.ROOT), "true"));
    }

    /** True when the logged-in user holds the feature with an expiry still in the future. */
    public static boolean canUse(FeatureEnum feature) {
        LoginVO login = getLoginData();
        if (login == null || login.getFeatures() == null) {
            return false;
        }
        for (LoginVO.UserFeature f : login.getFeatures()) {
            if (f.getFeature() == feature && f.getExpireTime() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLogin() {
        LoginVO login = getLoginData();
        return login != null && !TextUtils.isEmpty(login.getToken());
    }

    /** Forgets the login and the password, so the next start does not log in again. */
    public static void exitLogin() {
        SharePreferenceUtils.put(LOGIN_DATA, "");
        SharePreferenceUtils.put(PASSWORD, "");
    }

    public static void setLoginData(LoginVO login) {
        SharePreferenceUtils.put(LOGIN_DATA, login == null ? "" : GsonUtil.toJson(login));
    }

    public static LoginVO getLoginData() {
        return GsonUtil.fromJson((String) SharePreferenceUtils.get(LOGIN_DATA, ""), LoginVO.class);
    }

    public static void setUserNamePassword(String userName, String password) {
        SharePreferenceUtils.put(USER_NAME, userName);
        SharePreferenceUtils.put(PASSWORD, password);
    }

    /** The stored account; empty strings when none. */
    public static RegisterUserDto getUserPassword() {
        return new RegisterUserDto((String) SharePreferenceUtils.get(USER_NAME, ""), (String) SharePreferenceUtils.get(PASSWORD, ""));
    }
}
