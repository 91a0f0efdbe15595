/*
 * Connects the account and profile screens to UserDataSource. Each public action method builds a
 * subscriber, calls the matching UserDataSource request, passes the stream through transToMain(),
 * subscribes, and then registers the subscriber with add under a fixed string key. Results go into
 * per-request MutableLiveData fields that only their getter methods create. A screen must
 * therefore call the getter before starting the request, because the callbacks write straight into
 * the field, which is null until then. For subscribers built on MyDisposableSubscriber, onSuccess
 * and onFail both publish the response bean and onError publishes null, so observers tell a
 * transport error from a server-side refusal by checking for null. A few requests share one
 * LiveData, such as the two login methods and the two requestUserInfo overloads. setUserIcon
 * reshapes its Boolean response into a String response that carries the URL it was given.
 */
package com.dralario.weilian.ui.mine.viewModel;

import androidx.lifecycle.MutableLiveData;

import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.base.viewmodel.BaseViewModel;
import com.dralario.weilian.base.viewmodel.MyDisposableSubscriber;
import com.dralario.weilian.ui.mine.model.DynamicKey;
import com.dralario.weilian.ui.mine.model.LoginResponse;
import com.dralario.weilian.ui.mine.model.SlidingVer;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.model.VerToken;
import com.dralario.weilian.ui.mine.model.dataSource.UserDataSource;
import com.dralario.weilian.utils.MMKVUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;

import okhttp3.ResponseBody;

public class UserViewModel extends BaseViewModel {

    /**
     * Login mode numbers, passed as the fourth argument of UserDataSource.login: loginByPassword
     * sends 0 and loginByCode sends 1.
     */
    public final static int LOGIN_MODE_PASSWORD = 0;
    public final static int LOGIN_MODE_CODE = 1;

    /**
     * SMS purpose codes. sendSmsCode and checkSmsCode send the value field rather than the enum,
     * so REGISTER goes out as 1, RESETPASSWORD as 2 and LOGIN as 3.
     */
    public enum SmsCodeType {
        REGISTER(1),
        RESETPASSWORD(2),
        LOGIN(3);

        /**
         * The field initializer runs before the constructor body, which then overwrites it, so
         * each constant ends up with the number written in its declaration. The outer class reads
         * this private field directly, which Java allows for a nested type.
         */
        private int value = 1;

        SmsCodeType(int value) {
            this.value = value;
        }
    }

    /**
     * Call outcome codes 0, 1 and 2. voiceCallReport below takes a plain int status rather than
     * this enum.
     */
    public enum VoiceCallType {
        Busy(0),
        CANCEL(1),
        COMPLETE(2);
        private int value = 0;

        VoiceCallType(int value) {
            this.value = value;
        }
    }

    /**
     * Created on first use by getDataSource. Every request method goes through that getter rather
     * than reading this field, so the source exists before any call is made on it.
     */
    private UserDataSource userDataSource;

    /**
     * Lazy creation with a plain null check and no locking. This yields a single instance as long
     * as all calls come from one thread, such as the main thread that drives the view model.
     */
    private UserDataSource getDataSource() {
        if (userDataSource == null) {
            userDataSource = new UserDataSource();
        }
        return userDataSource;
    }

    //Ver
    public MutableLiveData<BaseResponseBean<SlidingVer>> observeSlidingVerResult() {
        // Like every LiveData getter here, this creates the LiveData once and returns the same
        // instance afterwards, so repeated calls and all observers share one stream. The field it
        // guards is declared further down, which Java permits.
        if (slidingVerResult == null) {
            slidingVerResult = new MutableLiveData<>();
        }
        return slidingVerResult;
    }

    /**
     * Receives the getVerToken outcome: a response bean on success or server failure, or null on a
     * transport error.
     */
    private MutableLiveData<BaseResponseBean<VerToken>> verTokenResult;

    private MutableLiveData<BaseResponseBean<SlidingVer>> slidingVerResult;

    /**
     * Holds the raw body from requestCaptchaImage, or null when that request errors. The observer
     * reads and releases the body, since an OkHttp ResponseBody holds its connection resources
     * until it is consumed or closed.
     */
    private MutableLiveData<ResponseBody> captchaImageResult;
    public MutableLiveData<ResponseBody> observeCaptchaImageResult() {
        if (captchaImageResult == null) {
            captchaImageResult = new MutableLiveData<>();
        }
        return captchaImageResult;
    }

    public MutableLiveData<BaseResponseBean<VerToken>> observeVerTokenResult() {
        if (verTokenResult == null) {
            verTokenResult = new MutableLiveData<>();
        }
        return verTokenResult;
    }

    /**
     * Fetches a verification token into verTokenResult. That field must already exist through
     * observeVerTokenResult, because all three callbacks write into it without a null check.
     */
    public void getVerToken() {
        MyDisposableSubscriber<VerToken> disposableSubscriber = new MyDisposableSubscriber<VerToken>() {
            @Override
            public void onSuccess(BaseResponseBean<VerToken> bean) {
                verTokenResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<VerToken> bean) {
                // Server-side failure publishes the bean exactly as success does, so an observer
                // separates the two only by the bean's own code and message.
                verTokenResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so MyDisposableSubscriber's own error handling has
                // finished before observers receive the null value.
                super.onError(e);
                verTokenResult.setValue(null);
            }
        };
        // setValue must run on the Android main thread, and results reach these callbacks only
        // after the stream has passed through transToMain(). The subscriber is handed to add after
        // subscribe, keyed per request type, so repeated calls reuse the same key.
        getDataSource().getVerToken().compose(transToMain()).subscribe(disposableSubscriber);
        add("request_ver_token", disposableSubscriber);
    }

    /**
     * Unlike the other requests, this one uses a plain RxJava DisposableSubscriber. There is no
     * success/fail split: each emitted body is published as is.
     */
    public void requestCaptchaImage(){
        DisposableSubscriber<ResponseBody> disposableSubscriber = new DisposableSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                captchaImageResult.setValue(responseBody);
            }

            @Override
            public void onError(Throwable t) {
                // An error publishes null without calling any super method, so no shared error
                // handling runs for the image request.
                captchaImageResult.setValue(null);
            }

            // Nothing is needed on completion because the body has already been published from
            // onNext.
            @Override
            public void onComplete() {

            }
        };
        getDataSource().requestCaptchaImage().compose(transToMain()).subscribe(disposableSubscriber);
        add("request_captcha_image", disposableSubscriber);
    }

    /**
     * Requests sliding verification data for the given token. The bean, or null on error, goes to
     * slidingVerResult, which must first be created through observeSlidingVerResult.
     */
    public void getSlidingVer(String token) {
        MyDisposableSubscriber<SlidingVer> disposableSubscriber = new MyDisposableSubscriber<SlidingVer>() {
            @Override
            public void onSuccess(BaseResponseBean<SlidingVer> bean) {
                slidingVerResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<SlidingVer> bean) {
                slidingVerResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                slidingVerResult.setValue(null);
            }
        };
        getDataSource().getSlidingVer(token).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_sliding_ver", disposableSubscriber);
    }


    private MutableLiveData<BaseResponseBean<String>> checkSlidingResult;
    public MutableLiveData<BaseResponseBean<String>> observeCheckSlidingResult() {
        if (checkSlidingResult == null) {
            checkSlidingResult = new MutableLiveData<>();
        }
        return checkSlidingResult;
    }

    /**
     * Sends the whole SlidingVer object to UserDataSource.checkSliding and reports the String
     * response through checkSlidingResult. That field is created by observeCheckSlidingResult,
     * which must be called before this request.
     */
    public void checkSliding(SlidingVer slidingVer) {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                checkSlidingResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                checkSlidingResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                checkSlidingResult.setValue(null);
            }
        };
        getDataSource().checkSliding(slidingVer).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_check_sliding", disposableSubscriber);
    }


    //register
    private MutableLiveData<BaseResponseBean<String>> sendSmsCodeResult;
    /**
     * The getter has the same name as the field it returns. Java keeps fields and methods in
     * separate namespaces, so they do not clash. checkSmsCodeResult, checkNickNameResult and
     * several later getters follow the same pattern.
     */
    public MutableLiveData<BaseResponseBean<String>> sendSmsCodeResult() {
        if (sendSmsCodeResult == null) {
            sendSmsCodeResult = new MutableLiveData<>();
        }
        return sendSmsCodeResult;
    }

    /**
     * Only the numeric code of codeType reaches the data source. For example, requesting a login
     * code calls sendSmsCode(countryCode, mobile, 3). A null codeType throws a
     * NullPointerException on codeType.value before any request is made.
     */
    public void sendSmsCode(String countryCode,String mobile, SmsCodeType codeType) {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                sendSmsCodeResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                sendSmsCodeResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                sendSmsCodeResult.setValue(null);
            }
        };
        getDataSource().sendSmsCode(countryCode, mobile, codeType.value).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_send_sms_code", disposableSubscriber);
    }

    private MutableLiveData<BaseResponseBean<String>> checkSmsCodeResult;
    public MutableLiveData<BaseResponseBean<String>> checkSmsCodeResult() {
        if (checkSmsCodeResult == null) {
            checkSmsCodeResult = new MutableLiveData<>();
        }
        return checkSmsCodeResult;
    }

    /**
     * Uses the same numeric mapping as sendSmsCode but publishes into checkSmsCodeResult. The
     * method has no parameter for the code itself, so only country code, mobile and type reach
     * UserDataSource.checkSmsCode.
     */
    public void checkSmsCode(String countryCode,String mobile, SmsCodeType codeType) {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                checkSmsCodeResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                checkSmsCodeResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                checkSmsCodeResult.setValue(null);
            }
        };
        getDataSource().checkSmsCode(countryCode,mobile, codeType.value).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_check_sms_code", disposableSubscriber);
    }

    private MutableLiveData<BaseResponseBean<String>> checkNickNameResult;

    public MutableLiveData<BaseResponseBean<String>> checkNickNameResult() {
        if (checkNickNameResult == null) {
            checkNickNameResult = new MutableLiveData<>();
        }
        return checkNickNameResult;
    }

    /**
     * Passes the nickname straight to UserDataSource.checkNickName and publishes the String
     * response, or null on error.
     */
    public void checkNickName(String nickName) {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                checkNickNameResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                checkNickNameResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                checkNickNameResult.setValue(null);
            }
        };
        getDataSource().checkNickName(nickName).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_check_nick_name", disposableSubscriber);
    }

    private MutableLiveData<BaseResponseBean<String>> checkMobileResult;

    public MutableLiveData<BaseResponseBean<String>> checkMobileResult() {
        if (checkMobileResult == null) {
            checkMobileResult = new MutableLiveData<>();
        }
        return checkMobileResult;
    }

    /**
     * Takes only the mobile number. The country code is read from MMKV storage at call time, so it
     * must have been stored under that key earlier, and whatever value is stored there is sent as
     * is.
     */
    public void checkMobile(String mobile) {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                checkMobileResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                checkMobileResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                checkMobileResult.setValue(null);
            }
        };
        // The stored country code is read on every call, so a change saved between two calls is
        // picked up by the second.
        getDataSource().checkMobile(MMKVUtils.getString("key_country_code"),mobile).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_check_mobile", disposableSubscriber);
    }

    private MutableLiveData<BaseResponseBean<DynamicKey>> dynamicKeyResult;

    public MutableLiveData<BaseResponseBean<DynamicKey>> observeDynamicKeyResult() {
        if (dynamicKeyResult == null) {
            dynamicKeyResult = new MutableLiveData<>();
        }
        return dynamicKeyResult;
    }

    /**
     * Fetches a DynamicKey and only publishes it. Nothing here feeds it into the dynamicKey string
     * that register, loginByPassword and openOrUpdateSafeLock take, so the caller passes it on.
     */
    public void requestDynamicKey() {
        MyDisposableSubscriber<DynamicKey> disposableSubscriber = new MyDisposableSubscriber<DynamicKey>() {
            @Override
            public void onSuccess(BaseResponseBean<DynamicKey> bean) {
                dynamicKeyResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<DynamicKey> bean) {
                dynamicKeyResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dynamicKeyResult.setValue(null);
            }
        };
        getDataSource().requestDynamicKey().compose(transToMain()).subscribe(disposableSubscriber);
        add("request_dynamic_key", disposableSubscriber);
    }


    /**
     * Registration reports a LoginResponse, the same payload type as the login requests.
     */
    private MutableLiveData<BaseResponseBean<LoginResponse>> registerResult;

    public MutableLiveData<BaseResponseBean<LoginResponse>> observeRegisterResult() {
        if (registerResult == null) {
            registerResult = new MutableLiveData<>();
        }
        return registerResult;
    }

    /**
     * All seven arguments go unchanged to UserDataSource.register. No argument is checked for null
     * or empty here.
     */
    public void register(String countryCode,String mobile, String password, String nickName, String code, String sliding,String dynamicKey) {
        MyDisposableSubscriber<LoginResponse> disposableSubscriber = new MyDisposableSubscriber<LoginResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<LoginResponse> bean) {
                registerResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<LoginResponse> bean) {
                registerResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                registerResult.setValue(null);
            }
        };
        getDataSource().register(countryCode,mobile, password, nickName, code, sliding,dynamicKey).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_register", disposableSubscriber);
    }

    //login
    private MutableLiveData<BaseResponseBean<LoginResponse>> loginResult;

    /**
     * Shared by loginByPassword and loginByCode, which both also register under request_login. An
     * observer therefore cannot tell from the value alone which method produced it.
     */
    public MutableLiveData<BaseResponseBean<LoginResponse>> observeLoginResult() {
        if (loginResult == null) {
            loginResult = new MutableLiveData<>();
        }
        return loginResult;
    }

    /**
     * Password login with the sliding and dynamic key strings. Unlike most requests here, the
     * subscriber overrides loginInvalid and routes that case into loginResult, so an invalid-login
     * response reaches the observer as a bean instead of going through the base subscriber's
     * default handling.
     */
    public void loginByPassword(String countryCode,String mobile, String password,String sliding,String dynamicKey) {
        MyDisposableSubscriber<LoginResponse> disposableSubscriber = new MyDisposableSubscriber<LoginResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<LoginResponse> bean) {
                loginResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<LoginResponse> bean) {
                loginResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginResult.setValue(null);
            }

            @Override
            protected void loginInvalid(BaseResponseBean<LoginResponse> bean) {
                loginResult.setValue(bean);
            }
        };
        // LOGIN_MODE_PASSWORD is 0, which tells UserDataSource.login that the third argument is a
        // password.
        getDataSource().login(countryCode,mobile, password, UserViewModel.LOGIN_MODE_PASSWORD,sliding,dynamicKey).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_login", disposableSubscriber);
    }


    private MutableLiveData<BaseResponseBean<Object>> updatePushResult;

    public MutableLiveData<BaseResponseBean<Object>> observeUpdatePushResult() {
        if (updatePushResult == null) {
            updatePushResult = new MutableLiveData<>();
        }
        return updatePushResult;
    }

    /**
     * Sends a device token and an int device type to UserDataSource.updatePush. loginInvalid is
     * overridden so that case also lands in updatePushResult.
     */
    public void updatePush(String deviceToken,int device) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                updatePushResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                updatePushResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                updatePushResult.setValue(null);
            }

            @Override
            protected void loginInvalid(BaseResponseBean<Object> bean) {
                updatePushResult.setValue(bean);
            }
        };
        getDataSource().updatePush(deviceToken,device).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_update_push", disposableSubscriber);
    }

    private MutableLiveData<BaseResponseBean<Object>> PCQRCodeLoginResult;

    /**
     * The getter and the field share the name PCQRCodeLoginResult. A call with parentheses reaches
     * the method and the bare name reaches the field.
     */
    public MutableLiveData<BaseResponseBean<Object>> PCQRCodeLoginResult() {
        if (PCQRCodeLoginResult == null) {
            PCQRCodeLoginResult = new MutableLiveData<>();
        }
        return PCQRCodeLoginResult;
    }

    /**
     * Passes ContentId to UserDataSource.PCQRCodeLogin. Success, failure and loginInvalid all
     * publish the bean; an error publishes null.
     */
    public void PCQRCodeLogin(String ContentId) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                PCQRCodeLoginResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                PCQRCodeLoginResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                PCQRCodeLoginResult.setValue(null);
            }

            @Override
            protected void loginInvalid(BaseResponseBean<Object> bean) {
                PCQRCodeLoginResult.setValue(bean);
            }
        };
        getDataSource().PCQRCodeLogin(ContentId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_PC_QRCode_login", disposableSubscriber);
    }



    /**
     * Code login. It publishes into the same loginResult as loginByPassword and also routes
     * loginInvalid there.
     */
    public void loginByCode(String mobile, String code) {
        MyDisposableSubscriber<LoginResponse> disposableSubscriber = new MyDisposableSubscriber<LoginResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<LoginResponse> bean) {
                loginResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<LoginResponse> bean) {
                loginResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginResult.setValue(null);
            }

            @Override
            protected void loginInvalid(BaseResponseBean<LoginResponse> bean) {
                loginResult.setValue(bean);
            }
        };
        // Sends LOGIN_MODE_CODE (1) with null for both the sliding and dynamic key strings, and
        // uses the same request_login key as loginByPassword.
        getDataSource().login(mobile, null, code, UserViewModel.LOGIN_MODE_CODE,null,null).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_login", disposableSubscriber);
    }

    //退出登录
    private MutableLiveData<BaseResponseBean<Boolean>> loginOutResult;

    /**
     * Filled by loginOut. It must be created here before loginOut is called.
     */
    public MutableLiveData<BaseResponseBean<Boolean>> observeLoginOutResult() {
        if (loginOutResult == null) {
            loginOutResult = new MutableLiveData<>();
        }
        return loginOutResult;
    }

    //注销账号
    private MutableLiveData<BaseResponseBean<Boolean>> closeAccountResult;

    /**
     * Filled by closeAccount. It must be created here before closeAccount is called.
     */
    public MutableLiveData<BaseResponseBean<Boolean>> observeCloseAccountResult() {
        if (closeAccountResult == null) {
            closeAccountResult = new MutableLiveData<>();
        }
        return closeAccountResult;
    }

    //获取用户信息

    private MutableLiveData<BaseResponseBean<UserInfo>> userInfoResult;

    /**
     * Shared by both requestUserInfo overloads, which also register under the same
     * request_user_info key.
     */
    public MutableLiveData<BaseResponseBean<UserInfo>> observeUserInfoResult() {
        if (userInfoResult == null) {
            userInfoResult = new MutableLiveData<>();
        }
        return userInfoResult;
    }

    /**
     * Fetches user info with no token argument. This overload does not override loginInvalid, so
     * that case follows MyDisposableSubscriber's default rather than reaching userInfoResult.
     */
    public void requestUserInfo() {
        MyDisposableSubscriber<UserInfo> disposableSubscriber = new MyDisposableSubscriber<UserInfo>() {
            @Override
            public void onSuccess(BaseResponseBean<UserInfo> bean) {
                userInfoResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<UserInfo> bean) {
                userInfoResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                userInfoResult.setValue(null);
            }
        };
        getDataSource().requestUserInfo().compose(transToMain()).subscribe(disposableSubscriber);
        add("request_user_info", disposableSubscriber);
    }

    /**
     * Fetches user info for an explicit token and stamps that same token onto the returned
     * UserInfo before publishing, so the observer receives the profile and token together.
     */
    public void requestUserInfo(String token) {
        MyDisposableSubscriber<UserInfo> disposableSubscriber = new MyDisposableSubscriber<UserInfo>() {
            @Override
            public void onSuccess(BaseResponseBean<UserInfo> bean) {
                // A response whose data is null is published without the stamp. The bean itself is
                // dereferenced without a null check.
                if (bean.getData() != null) {
                    bean.getData().setToken(token);
                }
                userInfoResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<UserInfo> bean) {
                userInfoResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                userInfoResult.setValue(null);
            }

            @Override
            protected void loginInvalid(BaseResponseBean<UserInfo> bean) {
                userInfoResult.setValue(bean);
            }
        };
        // The token is sent with the request as well as being stamped onto the result by onSuccess
        // above.
        getDataSource().requestUserInfo(token).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_user_info", disposableSubscriber);
    }

    /**
     * Passes the long argument unchanged to UserDataSource.loginOut and publishes the Boolean
     * response into loginOutResult.
     */
    public void loginOut(long to) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {

            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                loginOutResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                loginOutResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginOutResult.setValue(null);
            }
        };
        getDataSource().loginOut(to).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_login_out", disposableSubscriber);
    }

    /**
     * Account closing takes no arguments; the Boolean response goes to closeAccountResult.
     */
    public void closeAccount() {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {

            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                closeAccountResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                closeAccountResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeAccountResult.setValue(null);
            }
        };
        getDataSource().closeAccount().compose(transToMain()).subscribe(disposableSubscriber);
        add("request_close_account", disposableSubscriber);
    }

    private MutableLiveData<BaseResponseBean<Boolean>> resetPasswordResult;

    public MutableLiveData<BaseResponseBean<Boolean>> resetPasswordResult() {
        if (resetPasswordResult == null) {
            resetPasswordResult = new MutableLiveData<>();
        }
        return resetPasswordResult;
    }

    /**
     * All five strings are sent as given. No comparison of password with confirmPassword happens
     * here.
     */
    public void resetPassword(String countryCode,String mobile, String code, String password, String confirmPassword) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                resetPasswordResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                resetPasswordResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                resetPasswordResult.setValue(null);
            }
        };
        getDataSource().resetPassword(countryCode,mobile, code, password, confirmPassword).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_reset_password", disposableSubscriber);
    }

    /**
     * Written by changePassword further down, so this getter must be called before that request.
     */
    private MutableLiveData<BaseResponseBean<Boolean>> changePasswordResult;

    public MutableLiveData<BaseResponseBean<Boolean>> changePasswordResult() {
        if (changePasswordResult == null) {
            changePasswordResult = new MutableLiveData<>();
        }
        return changePasswordResult;
    }

    //上传用户头像文件
    private MutableLiveData<BaseResponseBean<String>> uploadFileResult;

    /**
     * Receives uploadUserIcon's String response. Nothing here passes that string on to
     * setUserIcon, so the caller links the two steps.
     */
    public MutableLiveData<BaseResponseBean<String>> observeUploadFileResultResult() {
        if (uploadFileResult == null) {
            uploadFileResult = new MutableLiveData<>();
        }
        return uploadFileResult;
    }

    /**
     * Uploads the File through UserDataSource.uploadFile. The file is not checked for existence or
     * size here.
     */
    public void uploadUserIcon(File file) {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                uploadFileResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                uploadFileResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                uploadFileResult.setValue(null);
            }
        };
        getDataSource().uploadFile(file).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_upload_file", disposableSubscriber);
    }

    //上传用户url到服务器
    private MutableLiveData<BaseResponseBean<String>> setUserIconResult;

    public MutableLiveData<BaseResponseBean<String>> observeSetUserIconResult() {
        if (setUserIconResult == null) {
            setUserIconResult = new MutableLiveData<>();
        }
        return setUserIconResult;
    }

    /**
     * The data source answers with a Boolean, but observers of setUserIconResult expect a String
     * bean. Each callback therefore builds a new BaseResponseBean<String> instead of forwarding
     * the response.
     */
    public void setUserIcon(String url) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                BaseResponseBean<String> result = new BaseResponseBean<>();
                // Only data equal to Boolean.TRUE counts as success. For example, data true with
                // code 200 gives the observer data equal to url and code 200. Data false or null,
                // or a null bean, gives code -1, null data and the server message if there is one.
                if (bean != null && Boolean.TRUE.equals(bean.getData())) {
                    result.setData(url);
                    result.setCode(bean.getCode());
                    result.setMessage(bean.getMsg());
                } else {
                    result.setData(null);
                    result.setCode(-1);
                    result.setMessage(bean != null ? bean.getMsg() : null);
                }
                setUserIconResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                BaseResponseBean<String> result = new BaseResponseBean<>();
                // A server failure keeps the server's code and message but never sets the url. A
                // null bean becomes code -1 with no message.
                if (bean != null) {
                    result.setCode(bean.getCode());
                    result.setMessage(bean.getMsg());
                } else {
                    result.setCode(-1);
                    result.setMessage(null);
                }
                result.setData(null);
                setUserIconResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors still publish null rather than a converted bean, matching every
                // other request with a LiveData here.
                super.onError(e);
                setUserIconResult.setValue(null);
            }
        };
        // The url parameter is captured by the callbacks above, so the published data is the url
        // given to this call, not a value taken from the response.
        getDataSource().setUserIcon(url).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_set_user_icon", disposableSubscriber);
    }

    //修改昵称
    private MutableLiveData<BaseResponseBean<Boolean>> changeNickNameResult;

    public MutableLiveData<BaseResponseBean<Boolean>> changeNickNameResult() {
        if (changeNickNameResult == null) {
            changeNickNameResult = new MutableLiveData<>();
        }
        return changeNickNameResult;
    }

    /**
     * Sends the new nickname unchanged. checkNickName is a separate request, and this method does
     * not call it first.
     */
    public void changeNickName(String nickName) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                changeNickNameResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                changeNickNameResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                changeNickNameResult.setValue(null);
            }
        };
        getDataSource().changeNickName(nickName).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_change_nick_name", disposableSubscriber);
    }


    /**
     * Takes an SMS code, the old password and the new password twice, all passed unchanged, and
     * reports through changePasswordResult.
     */
    public void changePassword(String smsCode, String originalPassword, String newPassword, String confirmPassword) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                changePasswordResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                changePasswordResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                changePasswordResult.setValue(null);
            }
        };
        getDataSource().changePassword(smsCode, originalPassword, newPassword, confirmPassword).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_change_password", disposableSubscriber);
    }
    //修改性别
    private MutableLiveData<BaseResponseBean<Boolean>> changeSexResult;

    /**
     * Filled by changeSex. It must be called before that request.
     */
    public MutableLiveData<BaseResponseBean<Boolean>> changeSexResultResult() {
        if (changeSexResult == null) {
            changeSexResult = new MutableLiveData<>();
        }
        return changeSexResult;
    }

    /**
     * sex is a boxed Integer passed unchanged, so a null reaches UserDataSource.changeSex as null
     * instead of failing here.
     */
    public void changeSex(Integer sex) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                changeSexResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                changeSexResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                changeSexResult.setValue(null);
            }
        };
        getDataSource().changeSex(sex).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_change_sex", disposableSubscriber);
    }

    private MutableLiveData<BaseResponseBean<String>> chatUserSigResult;

    public MutableLiveData<BaseResponseBean<String>> chatUserSigResult() {
        if (chatUserSigResult == null) {
            chatUserSigResult = new MutableLiveData<>();
        }
        return chatUserSigResult;
    }


    /**
     * Fetches a String value from UserDataSource.requestChatUserSig and publishes it through
     * chatUserSigResult, or null on error.
     */
    public void requestChatUserSig() {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                chatUserSigResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                chatUserSigResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                chatUserSigResult.setValue(null);
            }
        };
        getDataSource().requestChatUserSig().compose(transToMain()).subscribe(disposableSubscriber);
        add("request_chat_user_sig", disposableSubscriber);
    }

    /**
     * Fire-and-forget report of two int ids and a status. Success and failure do nothing and no
     * LiveData is written, so there is no result to observe and no getter to call first.
     */
    public void voiceCallReport(int from,int to,int status) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        getDataSource().voiceCallReport(from,to,status).compose(transToMain()).subscribe(disposableSubscriber);
        // This request is added under request_chat_user_sig, the same key requestChatUserSig uses.
        add("request_chat_user_sig", disposableSubscriber);
    }

    //open or update safe lock
    private MutableLiveData<BaseResponseBean<Object>> openOrUpdateSafeLockResult;

    public MutableLiveData<BaseResponseBean<Object>> openOrUpdateSafeLockResult() {
        if (openOrUpdateSafeLockResult == null) {
            openOrUpdateSafeLockResult = new MutableLiveData<>();
        }
        return openOrUpdateSafeLockResult;
    }

    /**
     * Enables or updates the lock using a password pair, a timeout in milliseconds, and the
     * sliding and dynamic key strings.
     */
    public void openOrUpdateSafeLock(boolean secureEnable, String password, String confirmPassword, int milliseconds,String sliding,String dynamicKey) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                openOrUpdateSafeLockResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                openOrUpdateSafeLockResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                openOrUpdateSafeLockResult.setValue(null);
            }
        };
        // The timeout is converted to whole minutes by integer division, which truncates: 300000
        // becomes 5, 90000 becomes 1, and anything below 60000 becomes 0.
        getDataSource().openOrUpdateSafeLock(secureEnable, password, confirmPassword, milliseconds / 60000,sliding,dynamicKey).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_open_or_update_safe_lock", disposableSubscriber);
    }

    //关闭安全锁
    private MutableLiveData<BaseResponseBean<Object>> closeSafeLockResult;

    public MutableLiveData<BaseResponseBean<Object>> closeSafeLockResult() {
        if (closeSafeLockResult == null) {
            closeSafeLockResult = new MutableLiveData<>();
        }
        return closeSafeLockResult;
    }

    /**
     * Closing the lock takes no arguments; the response goes to closeSafeLockResult.
     */
    public void closeSafeLock() {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                closeSafeLockResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                closeSafeLockResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeSafeLockResult.setValue(null);
            }
        };
        getDataSource().closeSafeLock().compose(transToMain()).subscribe(disposableSubscriber);
        add("request_close_safe_lock", disposableSubscriber);
    }

    //校验安全密码
    public void checkSecurityPassWord(String smsCode, String newPassword, String conformPassword) {
        // The field this subscriber writes is declared after the method, which Java allows.
        // checkSecurityPassWordResult() must still be called first so the field is not null when a
        // callback runs.
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                checkSecurityPassWordResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                checkSecurityPassWordResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                checkSecurityPassWordResult.setValue(null);
            }
        };
        // smsCode, newPassword and conformPassword are passed to
        // UserDataSource.checkSecurityPassWord in that order.
        getDataSource().checkSecurityPassWord(smsCode, newPassword, conformPassword).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_check_security_password", disposableSubscriber);
    }

    /**
     * Written only by checkSecurityPassWord above.
     */
    private MutableLiveData<BaseResponseBean<Object>> checkSecurityPassWordResult;

    public MutableLiveData<BaseResponseBean<Object>> checkSecurityPassWordResult() {
        if (checkSecurityPassWordResult == null) {
            checkSecurityPassWordResult = new MutableLiveData<>();
        }
        return checkSecurityPassWordResult;
    }

    //修改签名
    private MutableLiveData<BaseResponseBean<Object>> updateGreetResult;

    public MutableLiveData<BaseResponseBean<Object>> updateGreetResult() {
        if (updateGreetResult == null) {
            updateGreetResult = new MutableLiveData<>();
        }
        return updateGreetResult;
    }


    /**
     * Sends the greet text unchanged and publishes an untyped Object response into
     * updateGreetResult.
     */
    public void updateGreet(String greet) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                updateGreetResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                updateGreetResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                updateGreetResult.setValue(null);
            }
        };
        getDataSource().updateGreet(greet).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_update_greet", disposableSubscriber);
    }

    //修改备注名
    private MutableLiveData<BaseResponseBean<Boolean>> changeRemarkNameResult;

    public MutableLiveData<BaseResponseBean<Boolean>> changeRemarkNameResult() {
        if (changeRemarkNameResult == null) {
            changeRemarkNameResult = new MutableLiveData<>();
        }
        return changeRemarkNameResult;
    }

    /**
     * Sets a remark name for the user given by toUserId. Both the id and the name go to the data
     * source unchanged.
     */
    public void changeRemarkName(long toUserId, String remarkName) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                changeRemarkNameResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                changeRemarkNameResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                changeRemarkNameResult.setValue(null);
            }
        };
        getDataSource().changeRemarkName(toUserId, remarkName).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_change_remark_name", disposableSubscriber);
    }

    //修改生日
    private MutableLiveData<BaseResponseBean<Boolean>> changeBirthdayResult;

    public MutableLiveData<BaseResponseBean<Boolean>> changeBirthdayResult() {
        if (changeBirthdayResult == null) {
            changeBirthdayResult = new MutableLiveData<>();
        }
        return changeBirthdayResult;
    }

    /**
     * The birthday is sent as the string given. No date format is checked here.
     */
    public void changeBirthday(String backBirthday) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {
                changeBirthdayResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {
                changeBirthdayResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                changeBirthdayResult.setValue(null);
            }
        };
        getDataSource().changeBirthday(backBirthday).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_change_birthday", disposableSubscriber);
    }

    private MutableLiveData<BaseResponseBean<Object>> updateDestroyPasswordResult;

    public MutableLiveData<BaseResponseBean<Object>> updateDestroyPasswordResult() {
        if (updateDestroyPasswordResult == null) {
            updateDestroyPasswordResult = new MutableLiveData<>();
        }
        return updateDestroyPasswordResult;
    }

    /**
     * Unlike openOrUpdateSafeLock, this passes destroyTimeOut without any unit conversion, so the
     * caller supplies it in the unit UserDataSource.updateDestroyPassword takes.
     */
    public void updateDestroyPassword(String smsCode, String newPassword, String confirmPassword, int destroyTimeOut) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                updateDestroyPasswordResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                updateDestroyPasswordResult.setValue(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                updateDestroyPasswordResult.setValue(null);
            }
        };
        // The SMS code and both passwords go through unchanged, and the result lands in
        // updateDestroyPasswordResult, which must exist first.
        getDataSource().updateDestroyPassword(smsCode, newPassword, confirmPassword, destroyTimeOut).compose(transToMain()).subscribe(disposableSubscriber);
        add("update_destroy_password", disposableSubscriber);
    }
}
