/*
 * Acts as the launch screen. On first run it shows a terms dialog and, once the terms are
 * accepted, requests runtime permissions. After about two seconds it routes to the security lock,
 * the main screen, the login screen or the new-user guide, then closes itself. A stored flag reads
 * true until agree() clears it, and the dismiss listener quits the app while the flag is still
 * true. The base context is wrapped with the stored language, which defaults to zh.
 */
package com.dralario.weilian.ui;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.dralario.weilian.MainActivity;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.mine.activity.LoginFragmentActivity;
import com.dralario.weilian.ui.mine.activity.SafeLockActivity;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.dialog.GuidelinesDialog;
import com.umeng.message.PushAgent;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {

    private static final int RQ_PERMISSIONS = 0x511;
    private GuidelinesDialog guidelinesDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = getIntent().getFlags();
        // A launch that only brings an existing task to the front ends here, before any layout or
        // dialog is set up.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) { // 防止多开
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        initData();

    }

    private void initData() {
        // The stored default of true means the terms have not been accepted yet, so a fresh
        // install shows the dialog. After acceptance the flag reads false and the splash goes
        // straight to routing.
        if (MMKVUtils.getBoolean("key_guide_line_agree", true)) { // 必须要同意协议才可以进行
            showTipDialog();
        } else {
            postDelay();
        }
        // Runs on both branches, before the user has answered the dialog.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart(); // 友盟统计
    }

    /**
     * Returns a transformer that subscribes upstream on the IO scheduler and delivers items on the
     * Android main thread.
     */
    public <T> FlowableTransformer<T, T> transToMain() {
        return flowable -> flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void postDelay() {
        // The start time is taken just before doNext, so the measured elapsed time is near zero
        // and the wait comes out close to the full two seconds.
        long timeMilli = System.currentTimeMillis();
        doNext(timeMilli);
    }

    private void doNext(long timeMilli) {
        //  获取运行时长
        long timerDuration = 2000;
        long millisDuration = System.currentTimeMillis() - timeMilli;
        // Remaining wait, clamped at zero: after 500 ms elapsed it is 1500 ms, and after 2500 ms
        // it is 0.
        long result = millisDuration > timerDuration ? 0 : timerDuration - millisDuration;
        // Runs the routing on the main thread after the wait. The first matching case wins:
        // security flag equal to 1, then logged in, then guide already seen, and otherwise the
        // guide.
        getWindow().getDecorView().postDelayed(() -> {
            if (MyApplication
                    .getApplication()
                    .getUserInfo() != null && MyApplication
                    .getApplication()
                    .getUserInfo().getHasSecurity() == 1) {
                Intent intent = new Intent();
                intent.setClass(this, SafeLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                if (MyApplication
                        .getApplication().isLogin()) { // 如果已经登录直接跳转到主界面
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    if (MMKVUtils.getBoolean("key_shown_guide_page", false)) { // 判断是否显示过引导页
                        startActivity(new Intent(this, LoginFragmentActivity.class));
                    } else {
                        startActivity(new Intent(this, NewUserGuideActivity.class));
                    }
                }
            }
            // Each branch ends here, closing the splash after the next screen has been started.
            finish();
        }, result);
    }

    private GuidelinesDialog.GuidelineAgreeListener guidelineAgreeListener = new GuidelinesDialog.GuidelineAgreeListener() {
        @Override
        public void agree() { // 需要动态申请权限
            // The flag is cleared before dismiss because the dismiss listener would quit the app
            // if the flag still read true.
            MMKVUtils.putBoolean("key_guide_line_agree", false);
            guidelinesDialog.dismiss();
            // Runtime permission requests exist from API 23 on; older versions go straight to
            // routing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                }, RQ_PERMISSIONS);
            } else {
                postDelay();
            }
        }

        @Override
        public void disAgree() {
            // Dismissing without clearing the flag leads the dismiss listener to close all
            // activities.
            guidelinesDialog.dismiss();
        }
    };

    public void showTipDialog() {
        // Prevents a second dialog from stacking on one that is already showing.
        if (guidelinesDialog != null && guidelinesDialog.isShowing()) {
            return;
        }
        guidelinesDialog = new GuidelinesDialog(this);
        guidelinesDialog.setAgreeListener(guidelineAgreeListener);
        guidelinesDialog.show();
        guidelinesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (MMKVUtils.getBoolean("key_guide_line_agree", true)) {
                    // 不同意直接退出应用
                    MyApplication.getApplication().finishAllActivity();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routing continues for any request code, whatever was granted or denied.
        postDelay();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 读取用户设置的语言
        String localLanguage = MMKVUtils.getString("key_language");
        // Falls back to zh when no language has been stored.
        if (localLanguage == null) localLanguage = "zh";
        Context context = Utils.attachBaseContext(newBase, localLanguage);

        Configuration configuration = context.getResources().getConfiguration();
        ContextWrapper contextWrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                // Copies the locale-adjusted configuration into any override applied to this
                // context, so the override carries the chosen language instead of replacing it.
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(configuration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        };
        super.attachBaseContext(contextWrapper);
    }
}
