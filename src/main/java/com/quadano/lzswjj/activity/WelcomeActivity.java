/*
 * Runs the app's startup screen: it checks a stored privacy-consent flag, starts analytics, crash
 * reporting and application setup, fetches remote configs, shows a splash ad, and then logs in
 * with cached credentials before opening MainActivity. onCreate either shows the privacy dialog or
 * calls initAll directly. initAll starts a 10-second fallback timer and then the configs request,
 * whose onFinish starts a worker thread that initialises AdConfig and posts showAdOrLogin back to
 * the UI thread. The ad callbacks, the timer and onResume all lead into login(), which the
 * isToMain flag lets run only once. The request inside login ends in jump(), which opens
 * MainActivity.
 */
package com.quadano.lzswjj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadano.adgg.config.AdConfig;
import com.quadano.adgg.interfaces.AdCallback;
import com.quadano.data.BaseDto;
import com.quadano.data.CacheUtils;
import com.quadano.data.DataResponse;
import com.quadano.data.common.dto.RegisterUserDto;
import com.quadano.data.common.vo.LoginVO;
import com.quadano.data.util.PublicUtil;
import com.quadano.data.util.SharePreferenceUtils;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.base.BaseApplication;
import com.quadano.lzswjj.databinding.ActivityWelcomeBinding;
import com.quadano.lzswjj.dialog.PrivacyDialog;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ResponseCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yydd.wxdtgqmf.qjvr.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> implements View.OnClickListener {
    /**
     * Counts ad failures across retries. The first three failures each request the ad again. The
     * fourth makes failCount 4, which exceeds 3, so login runs instead.
     */
    private int failCount;
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {

    }
    /**
     * The same listener object is passed to every showSplashAd call, including retries, so
     * failCount and isClickAd carry across attempts.
     */
    AdCallback listener = new AdCallback() {
        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "");
            // Marks the click so onAdFinish skips login; when the user comes back to this screen,
            // onResume calls login instead.
            isClickAd = true;
        }

        @Override
        public void onAdFail(String str) {
            failCount++;
            if (failCount > 3){
                login();
            }else {
                // Retries into the same ads layout with this same listener.
                adControl.showSplashAd(WelcomeActivity.this,viewBinding.adsLayout,null, listener);
            }
        }

        @Override
        public void onAdFinish() {
            // After a click, login is left to onResume so MainActivity is not opened while the
            // user is away viewing the ad.
            if (!isClickAd){
                login();
            }
        }

        @Override
        public void onAdShow() {
            // Once an ad is visible, the 10-second fallback is stopped and the ad's own finish or
            // fail callbacks decide when to move on.
            cancelCountDown();
        }

        @Override
        public void onAdTick(long millisUntilFinished) {

        }
    };

    /**
     * Must run on the UI thread, since it touches the ads layout; initAdAndShow ensures this with
     * runOnUiThread.
     */
    private void showAdOrLogin(){
        if (AdConfig.shouldShowAd()) {
            adControl.showSplashAd(WelcomeActivity.this,viewBinding.adsLayout,null, listener);
        } else {
            login();
        }
    }

    private Disposable disposable;
    /**
     * Disposing and nulling the field makes later calls (from onAdShow, the timer itself and
     * onDestroy) do nothing.
     */
    private void cancelCountDown(){
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }
    /**
     * Started first in initAll, before any network call, so the 10 seconds cover the configs
     * request as well as the ad load.
     */
    private void countDownInMain(){
        // Fall through to login if no ad has shown within 10 seconds
        disposable =  Observable.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // login() returns early once isToMain is set, so this does nothing extra if
                    // the ad flow already reached login.
                    login();
                    cancelCountDown();
                });
    }

    /**
     * Runs on the plain thread started by showAd; AdConfig.init stays on that worker and only the
     * ad display is posted to the UI thread.
     */
    private void initAdAndShow() {
        AdConfig.init(this);
        runOnUiThread(this::showAdOrLogin);
    }
    /**
     * Returns the first line of /proc/<pid>/cmdline, trimmed, or null if the file cannot be read.
     * trim also strips trailing NUL characters, since they sort below a space.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            // readLine returns null for an empty file; TextUtils.isEmpty accepts null, so that
            // null is returned unchanged.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, such as a missing /proc entry, is printed and falls through to the
            // final return null.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Caches the returned config map with CacheUtils.setConfigs. The splash-ad step is started
     * from onFinish rather than onSuccess, so it is not tied to the success branch.
     */
    private void initAds(){
        ApiClient.requestData(context, false, ApiClient.getApiService().configs(new BaseDto()), new ResponseCallback<DataResponse<Map<String,String>>>(){
            @Override
            public void onFinish() {
                super.onFinish();
                showAd();
            }
            @Override
            public void onSuccess(DataResponse<Map<String, String>> result) {
                CacheUtils.setConfigs(result.getData());
            }
        });
    }


    /**
     * Reached only after consent, either just given in the dialog or stored earlier. Order:
     * fallback timer, then analytics (which returns the channel), then crash reporting with that
     * channel, then application setup, and finally the config request that leads to the ad.
     */
    private void initAll(){
        countDownInMain();
        String channel = initUmeng();

        // bugly
        Context appContext = getApplicationContext();
        String packageName = appContext.getPackageName();
        String currentProcessName =   getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        strategy.setAppChannel(channel);
        strategy.setAppPackageName(appContext.getPackageName());
        // Crash uploads are enabled when the process name cannot be read or equals the package
        // name, meaning the app's main process.
        strategy.setUploadProcess(currentProcessName == null || currentProcessName.equals(packageName));
        CrashReport.initCrashReport(appContext, "", false, strategy);

        BaseApplication.getInstance().initAfterPrivacy();
        // ad
       initAds();
    }
    private boolean isToMain;
    private String initUmeng(){
        String channel =  PublicUtil.metadata(this, "UMENG_CHANNEL");
        if ("360".equals(channel)) {
            channel = "";
        }
        String appKey = PublicUtil.metadata(this, "UMENG_APPKEY");
        String channel1 = PublicUtil.metadata(this, channel);
        /**
         * 初始化common库
         * 参数1:上下文，必须的参数，不能为空
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(this, appKey, channel1, UMConfigure.DEVICE_TYPE_PHONE, null);
        //日志统计  监听开始
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//MANUAL代表手动方式
        //日志统计  监听结束
        return channel;
    }
    /**
     * finish() after startActivity takes this screen off the back stack, so pressing back in
     * MainActivity does not return here.
     */
    private void jump(){
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
    /**
     * Without both a saved user name and password, it jumps straight to MainActivity. Otherwise it
     * logs in again first and jumps once that request finishes.
     */
    private void login(){
        if (isToMain){
            return;
        }
        // Set before any work, so a timer tick or resume that arrives during the network request
        // cannot start a second login.
        isToMain = true;
        String userName = CacheUtils.getUserPassword().getUserName();
        String password = CacheUtils.getUserPassword().getPassword();
        boolean hasAccount = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
        if (!hasAccount){
            jump();
            return;
        }

        // On success, both the new login data and the same credentials are cached. jump is in
        // onFinish, not onSuccess, so navigation does not depend on the success branch.
        ApiClient.requestData(context, false, ApiClient.getApiService().login(new RegisterUserDto(userName,password)), new ResponseCallback<DataResponse<LoginVO>>(){
            @Override
            public void onFinish() {
                super.onFinish();
                jump();
            }
            @Override
            public void onSuccess(DataResponse<LoginVO> result) {
                CacheUtils.setLoginData(result.getData());
                CacheUtils.setUserNamePassword(userName,password);
            }
        });
    }

    /**
     * Called from the configs request's onFinish; moves AdConfig.init off the calling thread.
     */
    private void showAd(){
        new Thread(this::initAdAndShow).start();
    }

    private boolean isClickAd = false;


    @Override
    public boolean isUserADControl() {
        return true;
    }
    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(context);
        dialog.setListener(new PrivacyDialog.ActionListener() {
            @Override
            public void onPrimaryClick() {
                // The flag is saved before initAll, so later launches skip the dialog and onCreate
                // calls initAll directly.
                SharePreferenceUtils.put("IS_READ_PRIVACY", true);
                initAll();
            }

            @Override
            public void onSecondaryClick() {
                // Declining closes the screen before any analytics, crash reporting or ad setup
                // has run.
                finish();
            }
        });
        dialog.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tvAppName = findViewById(R.id.tvAppName);
        tvAppName.setText(PublicUtil.getAppName(context));
        ImageView imageView = findViewById(R.id.ivIcon);
        imageView.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        // A missing key yields the default false, so the first launch shows the dialog. The cast
        // expects a Boolean to be stored under this key.
        boolean readPrivacy = (Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY",false);
        if (!readPrivacy){
            showPrivacyDialog();
        }else {
            initAll();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pending timer so login cannot fire after the activity is destroyed.
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Left empty so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume isClickAd is false and nothing happens. It only becomes true in
        // onAdClick, so this resumes the flow when the user returns from a clicked ad.
        if (isClickAd){
            login();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
