/*
 * Runs requests shared by several screens and publishes each outcome through its own
 * MutableLiveData, which views reach through the matching getter. Every call builds a
 * MyDisposableSubscriber, subscribes it to the CommonDataSource Flowable after transToMain, and
 * registers it with add under a request key. Uploads report back by changing and posting the
 * message item they were given, while the other calls post the server reply itself, or null when
 * there is no reply to show. The two upload keys carry a per-item suffix; the other keys are fixed
 * strings, one per kind of request.
 */
package com.dralario.weilian.ui.mine.viewModel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.base.viewmodel.BaseViewModel;
import com.dralario.weilian.base.viewmodel.MyDisposableSubscriber;
import com.dralario.weilian.ui.chat.model.LocalFileMessage;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dradanex.upgrade.UpdateResult;
import com.dralario.weilian.ui.mine.model.NoticeSettings;
import com.dralario.weilian.ui.mine.model.UserSettings;
import com.dralario.weilian.ui.mine.model.dataSource.CommonDataSource;

/**
 * 各页面共用的请求：图片/视频/文件上传、会话置顶、通知设置、隐私设置、版本检查
 */
public class CommonViewModel extends BaseViewModel {

    /**
     * Prefixes of the per-upload keys: pictures add the message id and files add the file name, so
     * cancelUploadFile can rebuild a file's key from its name alone. Two files with the same name
     * share one key.
     */
    private static final String KEY_UPLOAD_PIC = "request_upload_pic_";
    private static final String KEY_UPLOAD_FILE = "request_upload_file_";

    /**
     * Created on first use by getDataSource and then reused by every request.
     */
    private CommonDataSource dataSource;

    /**
     * Each upload result is the item that was passed in: url set on success, left empty on
     * failure (the row then shows its failed state).
     */
    private final MutableLiveData<LocalImageMessage> uploadPicsResult = new MutableLiveData<>();
    private final MutableLiveData<LocalFileMessage> uploadFilesResult = new MutableLiveData<>();
    /**
     * For the non-upload results, a failed reply is posted just like a successful one, so
     * observers must check the bean itself; null means there was no reply to show (a network
     * error, or for notice settings also a reply without data).
     */
    private final MutableLiveData<BaseResponseBean<String>> topResult = new MutableLiveData<>();
    private final MutableLiveData<BaseResponseBean<NoticeSettings>> noticeSettingsResult = new MutableLiveData<>();
    private final MutableLiveData<BaseResponseBean<Object>> updateNoticeSettingsResult = new MutableLiveData<>();
    private final MutableLiveData<BaseResponseBean<UserSettings>> userSettingsResult = new MutableLiveData<>();
    private final MutableLiveData<BaseResponseBean<Boolean>> updateUserSettingsResult = new MutableLiveData<>();
    private final MutableLiveData<BaseResponseBean<UpdateResult>> checkUpdateResult = new MutableLiveData<>();

    private CommonDataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new CommonDataSource();
        }
        return dataSource;
    }

    public MutableLiveData<LocalImageMessage> uploadPicsResult() {
        return uploadPicsResult;
    }

    public MutableLiveData<LocalFileMessage> uploadFilesResult() {
        return uploadFilesResult;
    }

    public MutableLiveData<BaseResponseBean<String>> topResult() {
        return topResult;
    }

    public MutableLiveData<BaseResponseBean<NoticeSettings>> noticeSettingsResult() {
        return noticeSettingsResult;
    }

    public MutableLiveData<BaseResponseBean<Object>> updateNoticeSettings() {
        return updateNoticeSettingsResult;
    }

    /**
     * 上传图片或视频。Several items may upload at once, so each has its own request key.
     */
    public void uploadPics(LocalImageMessage item) {
        String key = KEY_UPLOAD_PIC + item.getMessageId();
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> successBean) {
                // The key is removed before posting in every callback, so the finished upload is
                // no longer held under its key.
                remove(key);
                // An empty url counts as failure: state becomes -1 and url is left untouched;
                // otherwise only url is set and state keeps its value. Example: data "" posts the
                // item with state -1, while any non-empty data posts it with that url.
                if (TextUtils.isEmpty(successBean.getData())) {
                    item.setState(-1);
                } else {
                    item.setUrl(successBean.getData());
                }
                uploadPicsResult.setValue(item);
            }

            @Override
            public void onFail(BaseResponseBean<String> failBean) {
                remove(key);
                item.setState(-1);
                uploadPicsResult.setValue(item);
            }

            @Override
            public void onError(Throwable t) {
                // super.onError runs first, so the base subscriber's own error handling still
                // happens before the item is marked failed.
                super.onError(t);
                remove(key);
                item.setState(-1);
                uploadPicsResult.setValue(item);
            }
        };
        // add comes after subscribe, so the key holds a subscriber that is already running.
        getDataSource().upload(item.getPath()).compose(transToMain()).subscribe(subscriber);
        add(key, subscriber);
    }

    /**
     * 上传文件，可用 cancelUploadFile 按文件名取消
     */
    public void uploadFiles(LocalFileMessage item) {
        String key = KEY_UPLOAD_FILE + item.getFileName();
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> successBean) {
                remove(key);
                // ok is derived from the url: empty data gives ok false and keeps the server's
                // msg, while non-empty data gives ok true and clears message. A reply with an
                // empty url is therefore reported like onFail, not as a success.
                item.setOk(!TextUtils.isEmpty(successBean.getData()));
                item.setUrl(successBean.getData());
                item.setMessage(item.isOk() ? null : successBean.getMsg());
                uploadFilesResult.setValue(item);
            }

            @Override
            public void onFail(BaseResponseBean<String> failBean) {
                remove(key);
                item.setOk(false);
                item.setMessage(failBean.getMsg());
                uploadFilesResult.setValue(item);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                remove(key);
                item.setOk(false);
                // Here message is cleared to null, while onFail keeps the server's msg.
                item.setMessage(null);
                uploadFilesResult.setValue(item);
            }
        };
        getDataSource().upload(item.getPath()).compose(transToMain()).subscribe(subscriber);
        add(key, subscriber);
    }

    /**
     * Stops the upload of the file with this name; nothing is posted for it.
     */
    public void cancelUploadFile(String fileName) {
        // Uses the same prefix as uploadFiles, so fileName must match item.getFileName() exactly.
        remove(KEY_UPLOAD_FILE + fileName);
    }

    /**
     * 会话置顶
     *
     * @param chatType 0 单聊，1 群聊
     * @param flag     1 置顶，0 取消
     */
    public void top(int id, int chatType, int flag) {
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> successBean) {
                topResult.setValue(successBean);
            }

            @Override
            public void onFail(BaseResponseBean<String> failBean) {
                topResult.setValue(failBean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                topResult.setValue(null);
            }
        };
        getDataSource().top(id, chatType, flag).compose(transToMain()).subscribe(subscriber);
        // The key is fixed, so two top calls in flight are both registered under request_top.
        add("request_top", subscriber);
    }

    public void requestNoticeSettings() {
        MyDisposableSubscriber<NoticeSettings> subscriber = new MyDisposableSubscriber<NoticeSettings>() {
            @Override
            public void onSuccess(BaseResponseBean<NoticeSettings> successBean) {
                // A success without data posts null, the same value onError posts, so observers
                // treat an empty settings reply like a network error.
                noticeSettingsResult.setValue(successBean.getData() == null ? null : successBean);
            }

            @Override
            public void onFail(BaseResponseBean<NoticeSettings> failBean) {
                noticeSettingsResult.setValue(failBean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                noticeSettingsResult.setValue(null);
            }
        };
        getDataSource().requestNoticeSettings().compose(transToMain()).subscribe(subscriber);
        add("request_notice_settings", subscriber);
    }

    public void updateNoticeSettings(int msgNotice, int msgDetailNotice) {
        MyDisposableSubscriber<Object> subscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> successBean) {
                updateNoticeSettingsResult.setValue(successBean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> failBean) {
                updateNoticeSettingsResult.setValue(failBean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                updateNoticeSettingsResult.setValue(null);
            }
        };
        getDataSource().updateNoticeSettings(msgNotice, msgDetailNotice).compose(transToMain()).subscribe(subscriber);
        add("request_update_notice_settings", subscriber);
    }

    public MutableLiveData<BaseResponseBean<UserSettings>> userSettingsResult() {
        return userSettingsResult;
    }

    public MutableLiveData<BaseResponseBean<Boolean>> updateUserSettingsResult() {
        return updateUserSettingsResult;
    }

    public MutableLiveData<BaseResponseBean<UpdateResult>> checkUpdateResult() {
        return checkUpdateResult;
    }

    public void requestUserSettings() {
        // The last three requests go through the shared request helper, which posts replies
        // exactly as top and updateNoticeSettings do.
        request("request_user_settings", getDataSource().requestUserSettings(), userSettingsResult);
    }

    public void updateUserSettings(UserSettings settings) {
        request("request_update_user_settings", getDataSource().updateUserSettings(settings), updateUserSettingsResult);
    }

    public void checkUpdate() {
        request("request_check_update", getDataSource().checkUpdate(), checkUpdateResult);
    }

    /**
     * The reply, ok or failed, goes to result; a network error posts null.
     */
    private <T> void request(String key, io.reactivex.Flowable<BaseResponseBean<T>> call, MutableLiveData<BaseResponseBean<T>> result) {
        // Unlike requestNoticeSettings, no empty-data check is made here, so a success with null
        // data is posted as a bean holding null.
        MyDisposableSubscriber<T> subscriber = new MyDisposableSubscriber<T>() {
            @Override
            public void onSuccess(BaseResponseBean<T> successBean) {
                result.setValue(successBean);
            }

            @Override
            public void onFail(BaseResponseBean<T> failBean) {
                result.setValue(failBean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                result.setValue(null);
            }
        };
        // These keys stay registered after the reply, because none of these callbacks calls
        // remove.
        call.compose(transToMain()).subscribe(subscriber);
        add(key, subscriber);
    }
}
