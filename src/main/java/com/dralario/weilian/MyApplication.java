/*
 * Application entry point that sets up process-wide services and holds the logged-in user for the
 * rest of the app. On start, the main process registers foreground/background tracking, restores
 * the stored user and loads emoji names into the text-selection helper; every process then sets up
 * MMKV, Umeng analytics and push, the Tencent IM and call SDKs, and the hidden-API tweak. The
 * current user is kept in a field that is mirrored to the database through setUserInfo, and
 * clearing it logs out of IM and posts LoginOutEvent. Background time recorded by the lifecycle
 * listener decides on return whether SafeLockActivity is shown.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.dralario.weilian.base.SimpleActivityLifecycleCallbacks;
import com.dralario.weilian.service.LoginOutEvent;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.adapter.StickerViewBinder;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.ui.mine.activity.LoginFragmentActivity;
import com.dralario.weilian.ui.mine.activity.SafeLockActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.branezo.keyborad.EmojiEntry;
import com.branezo.keyborad.EmojiManager;
import com.branezo.keyborad.EmotionKit;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.uuzuche.lib_zxing.ZApplication;
import com.xiaoguang.selecttext.SelectTextHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.greenrobot.eventbus.EventBus;

public class MyApplication extends ZApplication {
    /**
     * Assigned in onCreate, so getApplication returns null before the framework has created the
     * application.
     */
    private static MyApplication mInstance;
    private UserInfo userInfo;
    /**
     * Epoch milliseconds of the last setRefreshLoginState call, or 0 if it was never called.
     */
    private long refreshLoginStateTime = 0;
    /**
     * Guards initMMKV so MMKV.initialize runs at most once for this instance.
     */
    private boolean isMMKVInit = false;

    static {
        // Runs at class load, before any layout exists, so every SmartRefreshLayout that sets no
        // header or footer of its own gets the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApplication getApplication() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("MyApplication", "onCreate start");
        mInstance = this;
        // Lifecycle tracking, user restore and emoji setup run only in the main process; the SDK
        // setup below runs in every process of the app.
        if (isMainProcess()) {
            initLifecycleCallbacks();
            initUserInfo();
            //贴图模块初始化
            EmotionKit.init(this, StickerViewBinder::new);
            List<EmojiEntry> emojiEntries = EmojiManager.getEmojiEntries();
            Map<String, Integer> emojiMap = new HashMap<>();
            for (EmojiEntry emojiEntry : emojiEntries) {
                // Square brackets in each emoji name are escaped before use as a key, so "[smile]"
                // is stored as "\[smile\]" and mapped to that entry's unicode value.
                emojiMap.put(emojiEntry.getName().replace("[", "\\[").replace("]", "\\]"), emojiEntry.getUnicode());
            }
            // 将所有emoji表情集合放入SelectTextHelper的词组中去
            SelectTextHelper.Companion.putAllEmojiMap(emojiMap);

        }
        // MMKV is initialised before initUmeng because the push registration callback writes the
        // device token through MMKVUtils.
        initMMKV(this);
        initUmeng();
        initTencent();
        closeAndroidPDialog();
        Log.w("MyApplication", "onCreate end");
    }

    private void initTencent() {
        TUICallKit.createInstance(this).enableFloatWindow(true);
        // The listener only logs connection changes; being kicked offline or an expired signature
        // has no handling here.
        V2TIMManager.getInstance().initSDK(this, 0, new V2TIMSDKConfig(), new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                Log.d("initSDK", "onConnecting");
            }

            @Override
            public void onConnectSuccess() {
                Log.d("initSDK", "onConnectSuccess");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                Log.d("initSDK", "onConnectFailed code:" + code + ";error:" + error);
            }

            @Override
            public void onKickedOffline() {

            }

            @Override
            public void onUserSigExpired() {

            }
        });
    }


    private void initMMKV(Context context) {
        if (isMMKVInit) {
            return;
        }
        isMMKVInit = true;
        com.tencent.mmkv.MMKV.initialize(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.w("MyApplication", "attachBaseContext");
        // attachBaseContext runs before onCreate, so the extra dex files are installed before any
        // initialisation code needs their classes.
        MultiDex.install(this);//分包,支持Android的方法数超过65536
    }

    /*
    判断是否是主进程
     */
    private boolean isMainProcess() {
        // Compares the process name and pid of each running process with this app's main process
        // name; it returns false if the service is unavailable or no entry matches.
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
            String mainProcessName = getApplicationInfo().processName;
            int myPid = android.os.Process.myPid();

            for (ActivityManager.RunningAppProcessInfo info : processInfo) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Set only when onCreate runs in the main process; the finish helpers check it for null, while
     * getCurrentActivity, getLastActivity and getActivitySize call it directly.
     */
    private SimpleActivityLifecycleCallbacks callBack;
    private boolean isBackground = false;
    /**
     * Set on every return to the foreground and cleared only through setFromBackground.
     */
    private boolean isFromBackground = false;
    /**
     * Epoch milliseconds of the last move to the background; 0 means no lock check on the next
     * return.
     */
    private long backTime;

    private void initLifecycleCallbacks() {
        callBack = SimpleActivityLifecycleCallbacks.init(this);
        callBack.addListener(new SimpleActivityLifecycleCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                isFromBackground = true;
                isBackground = false;
                Log.w("前后台切换", "onBecameForeground:" + backTime);
                // The lock is considered only if the app has been in the background before, a user
                // is logged in and that user has both a security flag and a non-zero securityTime.
                if (backTime != 0 && getApplication().getUserInfo() != null && userInfo.getHasSecurity() != 0 && userInfo.getSecurityTime() != 0) {
                    // securityTime is in minutes: with 5 the limit is 5 * 60 * 1000 = 300000 ms,
                    // so returning after 300 seconds or more shows the lock screen.
                    if ((System.currentTimeMillis() - backTime) >= ((userInfo.getSecurityTime() * 60 * 1000))) {
                        if (getCurrentActivity() != null) {
                            Log.w("前后台切换", "currentActivity" + getCurrentActivity().getClass().getSimpleName());
                        } else {
                            Log.w("前后台切换", "currentActivity null");
                        }
                        // No second lock screen is started if SafeLockActivity is already on top.
                        if (getCurrentActivity() != null && getCurrentActivity() instanceof SafeLockActivity) {
                            return;
                        }
                        Log.w("前后台切换", ">");
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.this, SafeLockActivity.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                    } else {
                        Log.w("前后台切换", System.currentTimeMillis() + "<" + backTime);
                    }
                } else {
                    Log.w("前后台切换", "backTime == 0");
                }

            }

            @Override
            public void onBecameBackground() {
                isBackground = true;
                backTime = System.currentTimeMillis();
                Log.w("前后台切换", "onBecameBackground");
            }
        });
    }

    //获取当前活动中的Activity
    public Activity getCurrentActivity() {
        return callBack.getCurrentActivity();
    }

    public Activity getLastActivity() {
        return callBack.getLastActivity();
    }

    public void finishAllIgnoreMainActivity() {
        if (callBack != null) {
            callBack.finishAllIgnoreMainActivity();
        }
    }

    public void finishAllActivity() {
        if (callBack != null) {
            callBack.finishAllActivity();
        }
    }

    /*
    退出登录
     */

    public void toLogin() {
        // Every tracked activity is closed first, so the login screen starts as the only activity
        // in a new task.
        finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(this, LoginFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        EventBus.getDefault().post(new LoginOutEvent());
    }

    public void needLogin() {
        // Clearing the user first logs out of IM and removes the stored login mark before the
        // login screen opens.
        setUserInfo((UserInfo) null);//清除当前用户
        toLogin();
    }

    private void initUserInfo() {
        // Restores whichever user the database marks as logged in; when none is marked,
        // setUserInfo receives null and runs its logout path.
        UserInfo userInfo = DbController.getInstance(this).queryCurLoginUser();
        setUserInfo(userInfo);
    }



    public boolean isLogin() {
        return userInfo != null;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Clearing the user also logs out of the IM SDK, posts LoginOutEvent and unmarks the stored user.
        if (userInfo == null) {
            Log.w("MyApplication", "关闭安全锁 setUserInfo,userInfo == null");
            V2TIMManager.getInstance().logout(new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    Log.w("V2TIMManager logout", "onError: " + i + ";" + s);
                }

                @Override
                public void onSuccess() {
                    Log.w("V2TIMManager logout", "onSuccess");
                }
            });
            EventBus.getDefault().post(new LoginOutEvent());
            DbController.getInstance(this).clearLoginStatus();
            this.userInfo = null;
        } else {
            if (TextUtils.isEmpty(userInfo.getToken())) {
                // getToken still reads the previous user here, so a new user without a token takes
                // over the token of the user being replaced.
                userInfo.setToken(getToken());
            }
            // Stored login marks are cleared before this user is saved with status 1, which is the
            // mark initUserInfo looks for on the next start.
            DbController.getInstance(this).clearLoginStatus();
            userInfo.setLoginStatus(1);
            DbController.getInstance(this).saveUser(userInfo);

            this.userInfo = userInfo;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setRefreshLoginState() {
        this.refreshLoginStateTime = System.currentTimeMillis();
    }

    public long getRefreshLoginStateTime() {
        return refreshLoginStateTime;
    }

    public int getMyId() {
        // Returns 0 both when no one is logged in and when the user has no id.
        if (userInfo == null || userInfo.getId() == null)
            return 0;
        return userInfo.getId();
    }

    public String getToken() {
        return userInfo == null ? null : userInfo.getToken();
    }

    public void exit() {
        Log.w("SafeLock", "exit");
        if (callBack != null) {
            Log.w("SafeLock", "leaveLastActivity");
            // backTime is then reset to 0, so the next return to the foreground skips the lock
            // check until the app goes to the background again.
            callBack.leaveLastActivity();
        }
        EventBus.getDefault().post(new LoginOutEvent());
        Log.w("SafeLock", "post LoginOutEvent");
        backTime = 0;
    }


    private void initUmeng() {//初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "s",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //关闭日志输出
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setDebugMode(true);
        //捕获未处理的异常
        MobclickAgent.setCatchUncaughtExceptions(true);
        //基本初始化以上
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //友盟推送资源文件包名
        mPushAgent.setResourcePackageName("com.youqu.android");

        //通知的声音、呼吸灯、振动模式
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(2);
        //设置免打扰时间段
        mPushAgent.setNoDisturbMode(0, 0, 0, 0);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Builder id 1 gets a locally built notification showing the message title, text
                // and ticker, and it is dismissed when tapped; any other id uses the SDK's
                // default.
                if (msg.builder_id == 1) {
                    NotificationCompat.Builder builder;
                    // Notification channels exist from API 26, so older versions get a null
                    // channel id.
                    if (Build.VERSION.SDK_INT < 26) {
                        builder = new NotificationCompat.Builder(context, (String) null);
                    } else {
                        builder = new NotificationCompat.Builder(context, "id_notification_channel_message");
                    }
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentText(msg.text)
                            .setContentTitle(msg.title).setTicker(msg.ticker)
                            .setAutoCancel(true);
                    return builder.build();
                } else {
                    return super.getNotification(context, msg);
                }
            }
        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Log.w("Push", "dealWithCustomAction：" + uMessage.title + "\n"
                        + uMessage.text + "\n");
                // Only messages whose extras contain msgType are handled, and only type 1 opens a
                // chat, using the JSON in msgVo.
                if (uMessage.extra != null && uMessage.extra.get("msgType") != null) {
                    int type = Utils.parseSafeStringToInt(uMessage.extra.get("msgType"));
                    Log.w("Push", "dealWithCustomAction:type" + type);
                    if (type == 1) {
                        String msgVo = uMessage.extra.get("msgVo");
                        Log.w("Push", "msgVo:" + msgVo);
                        ChatWindow chatWindow = new Gson().fromJson(msgVo, ChatWindow.class);
                        // If msgVo is missing, Gson returns null and the tap does nothing.
                        if (chatWindow == null) {
                            return;
                        }
                        // The foreground activity is used as the launch context when there is one,
                        // otherwise the application.
                        ContextWrapper activity = getCurrentActivity();
                        // Chat type 0 opens a one-to-one chat with the sender (fromId); any other
                        // value opens the group chat identified by toId.
                        if (chatWindow.getChatType() == 0) {
                            ChatActivity.enterChat(activity == null ? getApplication() : activity, chatWindow.getFromId(), chatWindow.getDisplayName(), chatWindow.getHeadImg());
                        } else {
                            GroupChatActivity.enterGroupChat(activity == null ? getApplication() : activity, chatWindow.getToId());
                        }
                    }
                }
            }
        });


        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.w("Push", "注册成功：deviceToken：-------->  " + deviceToken);
                // The device token is kept under "key_push_token" for later reads, and a new token
                // from a later registration overwrites it.
                MMKVUtils.setString("key_push_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.w("Push", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        // The Huawei channel is registered only from the main process, while the rest of the push
        // setup runs in every process.
        if (isMainProcess()) {
            HuaWeiRegister.register(this);//华为通道注册
        }
    }

    public int getActivitySize() {
        return callBack.getActivitySize();
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isFormBackground() {
        return isFromBackground;
    }


    public void setFromBackground(boolean fromBackground) {
        isFromBackground = fromBackground;
    }



    /**
     * 关闭安卓P的弹窗限制      true 隐藏
     */
    private void closeAndroidPDialog() {
        try {
            // Class.forName and the constructor lookup fail on releases without this class; the
            // exception is printed and the second block still runs.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // currentActivityThread returns the app's ActivityThread, and setting its
            // mHiddenApiWarningShown field to true makes the framework treat the hidden-API
            // warning dialog as already shown, so it is not displayed. Where the lookup fails, the
            // exception is only printed.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
