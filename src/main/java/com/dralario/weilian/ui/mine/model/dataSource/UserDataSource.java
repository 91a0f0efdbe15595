/*
 * Builds the account requests for this client and passes each to the inherited apiService,
 * returning its Flowable unchanged without subscribing. The requests cover the sliding check, SMS
 * codes, registration and login, profile edits, lock and destroy passwords and the chat signature.
 * Read-style calls put every field into the map from getParams() and send it with getHeaders().
 * Write-style calls fill a fresh JSONObject, wrap it with getPostBody() and pair it with
 * getPostQuery() and getHeaders(). Password-like fields go through AesUtil.encrypt with a
 * caller-supplied key and iv. Several calls also read the stored country code and push token from
 * MMKVUtils.
 */
package com.dralario.weilian.ui.mine.model.dataSource;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.dralario.weilian.base.datasource.DataSource;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.mine.model.DynamicKey;
import com.dralario.weilian.ui.mine.model.LoginResponse;
import com.dralario.weilian.ui.mine.model.SlidingVer;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.model.VerToken;
import com.dralario.weilian.utils.AesUtil;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.Utils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * apiService and the header, query and body helpers used by every method come from DataSource.
 */
public class UserDataSource extends DataSource {
    /**
     * Each value is written verbatim as a JSON or query key, so changing one changes what the
     * server receives. Some requests use literal keys such as "loginType" instead.
     */
    private final String PARAMS_CHANNEL_ID = "channelId";
    private static final String PARAMS_COUNTRY_CODE = "countryCode";
    private static final String PARAMS_DEVICE_TOKEN = "deviceToken";
    private final String PARAMS_PLATFORM = "platform";
    private static final String PARAMS_MOBILE = "mobile";
    private static final String PARAMS_VERIFY_CODE = "verifyCode";
    private static final String PARAMS_TYPE = "type";
    private static final String PARAMS_UUID = "uuid";
    private static final String PARAMS_KEY = "key";
    private static final String PARAMS_IV = "iv";
    private static final String PARAMS_PASSWORD = "password";
    private static final String PARAMS_NICK = "nickName";
    private static final String PARAMS_INVITE_CODE = "inviteCode";
    private static final String PARAMS_MODE = "mode";
    private static final String PARAMS_HAS_PUSH = "hasPush";
    private static final String PARAMS_CONFIRM_PASSWORD = "confirmPassword";
    private static final String PARAMS_NEW_PASSWORD = "newPassword";
    private static final String PARAMS_PORTRAIT_URL = "portraitUrl";
    private static final String PARAMS_SEX = "sex";
    private static final String PARAMS_BIRTHDAY = "birthday";
    private static final String PARAMS_FILE = "file";
    private static final String MEDIA_TYPE_IMAGE = "image/jpeg";
    private static final String PARAMS_SECURITY_PASSWORD = "securityPassword";
    private static final String PARAMS_SECURITY_TIME = "securityTime";
    private static final String PARAMS_OLD_SECURITY_PASSWORD = "oldSecurityPassword";
    private static final String PARAMS_HAS_SECURITY = "hasSecurity";
    private static final String PARAMS_HAS_DESTROY = "hasDestroy";
    private static final String PARAMS_DESTROY_PASSWORD = "destroyPassword";
    /**
     * chet is sent by checkSliding and also in sendSmsCode's body; coox and cooy are sent only by
     * checkSliding.
     */
    private static final String PARAMS_COOX = "coox";
    private static final String PARAMS_COOY = "cooy";
    private static final String PARAMS_CHET = "chet";

    /**
     * Sends only the base params and headers, with no extra fields.
     */
    public Flowable<BaseResponseBean<VerToken>> getVerToken() {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.getVerToken(headerValueMap, queryValuesMap);
    }

    /**
     * The query holds only the base params; the result is a SlidingVer that checkSliding later
     * takes as its argument.
     */
    public Flowable<BaseResponseBean<SlidingVer>> getSlidingVer(String s) {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.getSlidingVer(headerValueMap, queryValuesMap);
    }

    /**
     * The JSON body stays empty; the three puzzle values travel in the post query map instead, so
     * sliding must be non-null.
     */
    public Flowable<BaseResponseBean<String>> checkSliding(SlidingVer sliding) {
        JSONObject requestParamsObj = new JSONObject();
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        queryValuesMap.put(PARAMS_CHET, sliding.getChet());
        queryValuesMap.put(PARAMS_COOX, sliding.getCoox());
        queryValuesMap.put(PARAMS_COOY, sliding.getCooy());
        return apiService.checkSliding(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Unlike checkSmsCode, these fields go in a JSON body, and chet is included alongside the
     * phone and SMS type.
     */
    public Flowable<BaseResponseBean<String>> sendSmsCode(String chet, String phone, int smsType) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put(PARAMS_CHET, chet);
            requestParamsObj.put(PARAMS_MOBILE, phone);
            requestParamsObj.put(PARAMS_TYPE, smsType);
            // Reads the stored country code, falling back to "86" when nothing is stored under
            // "key_country_code".
            requestParamsObj.put(PARAMS_COUNTRY_CODE, MMKVUtils.getString("key_country_code", "86"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.sendSmsCode(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Same phone, type and country fields as sendSmsCode, but sent as query params on a read-style
     * call, with the user's code and without chet.
     */
    public Flowable<BaseResponseBean<String>> checkSmsCode(String phone, String smsCode, int smsType) {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        queryValuesMap.put(PARAMS_MOBILE, phone);
        queryValuesMap.put(PARAMS_VERIFY_CODE, smsCode);
        queryValuesMap.put(PARAMS_TYPE, smsType);
        queryValuesMap.put(PARAMS_COUNTRY_CODE, MMKVUtils.getString("key_country_code", "86"));
        return apiService.checkSmsCode(headerValueMap, queryValuesMap);
    }

    /**
     * The stored country code is added beside the nickname, so the same name is checked in the
     * context of the user's region setting.
     */
    public Flowable<BaseResponseBean<String>> checkNickName(String nickName) {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        queryValuesMap.put(PARAMS_NICK, nickName);
        queryValuesMap.put(PARAMS_COUNTRY_CODE, MMKVUtils.getString("key_country_code", "86"));
        return apiService.checkNickName(headerValueMap, queryValuesMap);
    }

    /**
     * Takes the country code from the caller instead of MMKV, so a number can be checked under a
     * code other than the stored one.
     */
    public Flowable<BaseResponseBean<String>> checkMobile(String countryCode, String phone) {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        queryValuesMap.put(PARAMS_COUNTRY_CODE, countryCode);
        queryValuesMap.put(PARAMS_MOBILE, phone);
        return apiService.checkMobile(headerValueMap, queryValuesMap);
    }

    /**
     * Returns a DynamicKey from the server using base params and headers only.
     */
    public Flowable<BaseResponseBean<DynamicKey>> requestDynamicKey() {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.requestDynamicKey(headerValueMap, queryValuesMap);
    }

    /**
     * Puts every registration field into one JSON body. The password is encrypted, and the
     * remaining fields are sent as given or read from local storage.
     */
    public Flowable<BaseResponseBean<LoginResponse>> register(String phone, String smsCode, String password, String nickName, String inviteCode,
                                                              String key, String iv) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put(PARAMS_CHANNEL_ID, getAppId());
            requestParamsObj.put(PARAMS_MOBILE, phone);
            requestParamsObj.put(PARAMS_VERIFY_CODE, smsCode);
            requestParamsObj.put(PARAMS_IV, iv);
            // The password is encrypted with key and iv. The iv is placed in the body in
            // plaintext, but the key itself is not.
            requestParamsObj.put(PARAMS_PASSWORD, AesUtil.encrypt(password, key, iv));
            requestParamsObj.put(PARAMS_NICK, nickName);
            // TextUtils.isEmpty treats null and "" alike, so either omits the inviteCode key
            // entirely rather than sending an empty value.
            if (!TextUtils.isEmpty(inviteCode)) {
                requestParamsObj.put(PARAMS_INVITE_CODE, inviteCode);
            }
            // These fixed values (platform, loginType, auto, mode, version) are sent on every
            // registration regardless of the arguments.
            requestParamsObj.put(PARAMS_PLATFORM, 4);
            requestParamsObj.put("loginType", 1);
            requestParamsObj.put("auto", 1);
            requestParamsObj.put(PARAMS_MODE, 0);
            requestParamsObj.put("version", "2.0");
            // The push token is read with no default, unlike the country code on the next line.
            requestParamsObj.put("deviceToken", MMKVUtils.getString("key_push_token"));
            requestParamsObj.put(PARAMS_COUNTRY_CODE, MMKVUtils.getString("key_country_code", "86"));
            // The Android ID from DeviceUtils is sent as deviceId, as login also does.
            requestParamsObj.put("deviceId", DeviceUtils.getAndroidID());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();

        return apiService.register(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Builds the login body. Which credential fields appear depends on mode, while the device,
     * channel and version fields are always present.
     */
    public Flowable<BaseResponseBean<LoginResponse>> login(String phone, String password, String smsCode, int mode,
                                                           String key, String iv) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            // The phone value is written under both nickName and mobile.
            requestParamsObj.put("nickName", phone);
            requestParamsObj.put(PARAMS_MOBILE, phone);
            requestParamsObj.put(PARAMS_MODE, mode);
            requestParamsObj.put(PARAMS_CHANNEL_ID, getAppId());

            requestParamsObj.put(PARAMS_DEVICE_TOKEN, MMKVUtils.getString("key_push_token"));
            requestParamsObj.put("platform", 4);
            requestParamsObj.put("verifyCode", smsCode);

            // Only mode 0 adds the encrypted password and iv. For example, mode 0 yields a body
            // with password, iv and verifyCode, while mode 1 yields verifyCode but no password or
            // iv.
            if (mode == 0) {//密码登录
                requestParamsObj.put(PARAMS_PASSWORD, AesUtil.encrypt(password, key, iv));
                requestParamsObj.put(PARAMS_IV, iv);
            }
            requestParamsObj.put("verifyCode", smsCode);
            requestParamsObj.put("loginType", 1);
            requestParamsObj.put("auto", 1);
            requestParamsObj.put(PARAMS_MODE, mode);
            requestParamsObj.put("version", "2.0");
            requestParamsObj.put(PARAMS_COUNTRY_CODE, MMKVUtils.getString("key_country_code", "86"));
            requestParamsObj.put("deviceId", DeviceUtils.getAndroidID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.login(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Headers are built from the token argument through getHeaders(token), not the no-argument
     * overload the other calls use; hasPush is sent exactly as passed.
     */
    public Flowable<BaseResponseBean<Object>> updatePush(String token, int hasPush) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put(PARAMS_HAS_PUSH, hasPush);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders(token);
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.updatePush(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * The uuid string is the only body field.
     */
    public Flowable<BaseResponseBean<Object>> PCQRCodeLogin(String uuid) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put(PARAMS_UUID, uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.PCQRCodeLogin(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Both overloads hit the same endpoint with the same query. This one uses getHeaders() and the
     * next passes an explicit token to getHeaders(token).
     */
    public Flowable<BaseResponseBean<UserInfo>> requestUserInfo() {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.requestUserInfo(headerValueMap, queryValuesMap);
    }

    public Flowable<BaseResponseBean<UserInfo>> requestUserInfo(String token) {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders(token);
        return apiService.requestUserInfo(headerValueMap, queryValuesMap);
    }

    /**
     * userId is added as a query parameter.
     */
    public Flowable<BaseResponseBean<Boolean>> loginOut(long userId) {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        queryValuesMap.put("userId", userId);
        return apiService.loginOut(headerValueMap, queryValuesMap);
    }

    /**
     * Sends an empty JSON body, so nothing beyond the headers and post query identifies the
     * account.
     */
    public Flowable<BaseResponseBean<Boolean>> closeAccount() {
        JSONObject requestParamsObj = new JSONObject();
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.closeAccount(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Returns the raw ResponseBody rather than a BaseResponseBean, so the caller reads the captcha
     * bytes directly.
     */
    public Flowable<ResponseBody> requestCaptchaImage() {
        Map<String, Object> queryValuesMap = getParams();
        // The captcha type is fixed to "char" and tied to this device's Android ID.
        queryValuesMap.put("type", "char");
        queryValuesMap.put("deviceId", DeviceUtils.getAndroidID());
        Map<String, Object> headerValueMap = getHeaders();
        // An HTTP Range of "bytes=0-" requests the resource from its first byte to the end.
        headerValueMap.put("range","bytes=0-");
        return apiService.requestCaptchaImage(headerValueMap, queryValuesMap);
    }

    /**
     * Unlike register, both key and iv are placed in this body. The same plaintext is encrypted
     * twice, once for password and once for confirmPassword.
     */
    public Flowable<BaseResponseBean<Boolean>> resetPassword(String phone, String smsCode, String password,
                                                             String key, String iv) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put(PARAMS_MOBILE, phone);
            requestParamsObj.put(PARAMS_VERIFY_CODE, smsCode);
            requestParamsObj.put(PARAMS_PASSWORD, AesUtil.encrypt(password, key, iv));
            requestParamsObj.put(PARAMS_CONFIRM_PASSWORD, AesUtil.encrypt(password, key, iv));
            requestParamsObj.put(PARAMS_KEY, key);
            requestParamsObj.put(PARAMS_IV, iv);
            requestParamsObj.put("loginType", 1);
            requestParamsObj.put(PARAMS_COUNTRY_CODE, MMKVUtils.getString("key_country_code", "86"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.resetPassword(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * The URL goes as a query parameter; the image itself is uploaded separately by uploadFile.
     */
    public Flowable<BaseResponseBean<Boolean>> setUserIcon(String portraitUrl) {
        Map<String, Object> queryValuesMap = getParams();
        queryValuesMap.put(PARAMS_PORTRAIT_URL, portraitUrl);
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.setUserIcon(headerValueMap, queryValuesMap);
    }

    /**
     * Uploads a file as multipart form data and returns the server's String result.
     */
    public Flowable<BaseResponseBean<String>> uploadFile(File file) {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        // The media type comes from Utils.getMimeType(file). The body reads the file's contents,
        // so the file must exist when the request runs.
        RequestBody bodyFile = RequestBody.create(MediaType.parse(Utils.getMimeType(file)), file);
        // The form field is named "file" and carries the file's own name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData(PARAMS_FILE, file.getName(), bodyFile);
        // Goes through the setUserIcon overload that accepts a multipart part plus the query map.
        return apiService.setUserIcon(headerValueMap, part, queryValuesMap);
    }

    /**
     * The new nickname goes as a query parameter on a read-style call.
     */
    public Flowable<BaseResponseBean<Boolean>> changeNickName(String nick) {
        Map<String, Object> queryValuesMap = getParams();
        queryValuesMap.put(PARAMS_NICK, nick);
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.changeNickName(headerValueMap, queryValuesMap);
    }

    /**
     * The old and new passwords are encrypted with the same key and iv. The new one fills both
     * newPassword and confirmPassword, and only the iv goes into the body.
     */
    public Flowable<BaseResponseBean<Boolean>> changePassword(String oldPass, String newPass, String key, String iv) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put(PARAMS_PASSWORD, AesUtil.encrypt(oldPass, key, iv));
            requestParamsObj.put(PARAMS_NEW_PASSWORD, AesUtil.encrypt(newPass, key, iv));
            requestParamsObj.put(PARAMS_CONFIRM_PASSWORD, AesUtil.encrypt(newPass, key, iv));
            requestParamsObj.put(PARAMS_IV, iv);
            requestParamsObj.put("loginType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.changePassword(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * The Integer is placed in the query map as given.
     */
    public Flowable<BaseResponseBean<Boolean>> changeSex(Integer sex) {
        Map<String, Object> queryValuesMap = getParams();
        queryValuesMap.put(PARAMS_SEX, sex);
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.changeSex(headerValueMap, queryValuesMap);
    }

    /**
     * The birthday string is sent as passed, with no formatting here.
     */
    public Flowable<BaseResponseBean<Boolean>> changeBirthday(String birthday) {
        Map<String, Object> queryValuesMap = getParams();
        queryValuesMap.put(PARAMS_BIRTHDAY, birthday);
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.changeBirthday(headerValueMap, queryValuesMap);
    }

    /**
     * oldLockPwd is optional, and the key and iv both accompany the encrypted lock password.
     */
    public Flowable<BaseResponseBean<Object>> updateSafeLock(String oldLockPwd, String lockPwd, int countTime, String key, String iv) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            // A null or empty old password leaves out oldSecurityPassword, for the case where no
            // lock was set before.
            if (!TextUtils.isEmpty(oldLockPwd)) {
                requestParamsObj.put(PARAMS_OLD_SECURITY_PASSWORD, AesUtil.encrypt(oldLockPwd, key, iv));
            }
            requestParamsObj.put(PARAMS_SECURITY_PASSWORD, AesUtil.encrypt(lockPwd, key, iv));
            requestParamsObj.put(PARAMS_IV, iv);
            requestParamsObj.put(PARAMS_KEY, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.updateSafeLock(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Uses the same updateSafeLock endpoint but adds the on/off flag and securityTime, and makes
     * both passwords optional.
     */
    public Flowable<BaseResponseBean<Object>> openOrUpdateSafeLock(boolean hasSecurity, String oldLockPwd, String lockPwd, int countTime,
                                                                   String key, String iv) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            // The boolean becomes 1 or 0. For example, hasSecurity false with empty passwords and
            // countTime 30 sends {hasSecurity:0, iv, key, securityTime:30}.
            requestParamsObj.put(PARAMS_HAS_SECURITY, hasSecurity ? 1 : 0);
            if (!TextUtils.isEmpty(oldLockPwd)) {
                requestParamsObj.put(PARAMS_OLD_SECURITY_PASSWORD, AesUtil.encrypt(oldLockPwd, key, iv));
            }
            if (!TextUtils.isEmpty(lockPwd)) {
                requestParamsObj.put(PARAMS_SECURITY_PASSWORD, AesUtil.encrypt(lockPwd, key, iv));
            }
            requestParamsObj.put(PARAMS_IV, iv);
            requestParamsObj.put(PARAMS_KEY, key);
            requestParamsObj.put(PARAMS_SECURITY_TIME, countTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.updateSafeLock(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Sends one encrypted security password with its key and iv for server-side checking.
     */
    public Flowable<BaseResponseBean<Object>> checkSecurityPassWord(String pwd, String key, String iv) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put(PARAMS_SECURITY_PASSWORD, AesUtil.encrypt(pwd, key, iv));
            requestParamsObj.put(PARAMS_IV, iv);
            requestParamsObj.put(PARAMS_KEY, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.checkSecurityPassWord(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Sends an empty JSON body; only the headers and post query accompany it.
     */
    public Flowable<BaseResponseBean<Object>> closeSafeLock() {
        JSONObject requestParamsObj = new JSONObject();
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.closeSafeLock(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * hasDestroy is sent as the int given, beside the encrypted destroy password and its key and
     * iv.
     */
    public Flowable<BaseResponseBean<Object>> updateDestroyPassword(String destroyPassword, String key, String iv, int hasDestroy) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put(PARAMS_DESTROY_PASSWORD, AesUtil.encrypt(destroyPassword, key, iv));
            requestParamsObj.put(PARAMS_IV, iv);
            requestParamsObj.put(PARAMS_KEY, key);
            requestParamsObj.put(PARAMS_HAS_DESTROY, hasDestroy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.updateDestroyPassword(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * Returns the chat user signature as a String using base params and headers.
     */
    public Flowable<BaseResponseBean<String>> requestChatUserSig() {
        Map<String, Object> queryValuesMap = getParams();
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.requestChatUserSig(headerValueMap, queryValuesMap);
    }

    /**
     * Arguments are renamed on the wire: toUserId becomes friendId, cause becomes actionId and
     * mode becomes type.
     */
    public Flowable<BaseResponseBean<Object>> voiceCallReport(int toUserId, int cause, int mode) {
        Map<String, Object> queryValuesMap = getParams();
        queryValuesMap.put("friendId", toUserId);
        queryValuesMap.put("actionId", cause);
        queryValuesMap.put("type", mode);
        Map<String, Object> headerValueMap = getHeaders();
        return apiService.voiceCallReport(headerValueMap, queryValuesMap);
    }

    /**
     * friendId stays a long in the JSON body, and the remark text is sent unchanged.
     */
    public Flowable<BaseResponseBean<Boolean>> changeRemarkName(long friendId, String remarkStr) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put("friendId", friendId);
            requestParamsObj.put("remark", remarkStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.changeRemarkName(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);
    }

    /**
     * The greeting text is sent under the key "welcome".
     */
    public Flowable<BaseResponseBean<Object>> updateGreet(String stickGreetStr) {
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put("welcome", stickGreetStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headerValueMap = getHeaders();
        Map<String, Object> queryValuesMap = getPostQuery();
        return apiService.updateGreet(headerValueMap, getPostBody(requestParamsObj), queryValuesMap);

    }
}
