/*
 * Profile tab that shows the signed-in user's avatar, name and number, the size of the image and
 * external caches, and entries that open the settings screens. onLazyLoad attaches an observer to
 * UserViewModel's user info result. Each onResume asks for fresh info and recounts the cache size.
 * The observer stores the data, or null on any failure, on the application object and then redraws
 * the header. Clearing the cache runs on an io thread through RxJava and updates the size label on
 * the main thread.
 */
package com.dralario.weilian.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;
import com.dralario.weilian.ui.mine.activity.AboutActivity;
import com.dralario.weilian.ui.mine.activity.GreetSettingActivity;
import com.dralario.weilian.ui.mine.activity.LanguageActivity;
import com.dralario.weilian.ui.mine.activity.LoginFragmentActivity;
import com.dralario.weilian.ui.mine.activity.MyInfoActivity;
import com.dralario.weilian.ui.mine.activity.NoticeSettingsActivity;
import com.dralario.weilian.ui.mine.activity.PrivacySettingsActivity;
import com.dralario.weilian.ui.mine.activity.QrCodeActivity;
import com.dralario.weilian.ui.mine.activity.SafeSettingsActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.FileUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.SettingItem;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 个人设置
 */
public class MineFragment extends BaseFragment {
    /**
     * Bound by ButterKnife to the matching ids in fragment_mine.
     */
    @BindView(R.id.icon_user_mine)
    ImageView iconMine;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.setting_item_clear_cache)
    SettingItem mClearCache;

    /**
     * Created in onLazyLoad. onResume calls requestUserInfo on it, so onLazyLoad must run before
     * the first onResume or this field is null.
     */
    private UserViewModel userViewModel;

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected void onLazyLoad() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The observer lives with this fragment's lifecycle. A missing, not-ok or data-less
        // response clears the stored user, and the header is redrawn in every case.
        userViewModel.observeUserInfoResult().observe(this, bean -> {
            if (bean == null || !bean.isOk() || bean.getData() == null) {
                MyApplication.getApplication().setUserInfo(null);
            } else {
                MyApplication.getApplication().setUserInfo(bean.getData());
            }
            setUserInfo();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Transparent status bar with light (non-dark) icons over the header, and a white
        // navigation bar.
        immersionBar.keyboardEnable(false)
                .statusBarColorInt(Color.TRANSPARENT)
                .statusBarDarkFont(false)
                .navigationBarColorInt(Color.WHITE)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so edits made on other screens appear. The result
        // arrives through the observer set in onLazyLoad.
        userViewModel.requestUserInfo();
        setCacheSize();
    }

    private void setCacheSize() {
        // Sums Glide's photo cache folder and every external cache dir. An exception keeps
        // whatever was summed before it, which is 0 if the Glide call fails.
        long fileSize = 0;
        try {
            fileSize = FileUtils.getFolderSize(Glide.getPhotoCacheDir(MyApplication.getApplication()));
            File[] externalCacheDirs = MyApplication.getApplication().getExternalCacheDirs();
            if (!Utils.isEmpty(externalCacheDirs)) {
                for (File f : externalCacheDirs) {
                    fileSize += FileUtils.getFolderSize(f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero is shown as 0.0M rather than through FileUtils formatting, which matches the label
        // set after clearing.
        if (fileSize == 0) {
            mClearCache.setContent("0.0M");
        } else {
            mClearCache.setContent(FileUtils.getFormatSize(fileSize));
        }
    }

    private void setUserInfo() {
        // Logged out: placeholder avatar, login prompt, and the id line hidden and emptied.
        if (!MyApplication.getApplication().isLogin()) {
            ImageUtils.loadResImage(iconMine, R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(8));
            tvUserName.setText(R.string.login_or_register);
            tvUserId.setVisibility(View.GONE);
            tvUserId.setText("");
        } else {
            UserInfo userInfo = MyApplication.getApplication().getUserInfo();
            // Logged in but no usable info yet: the header stays as it is until the observer
            // delivers data.
            if (userInfo == null || userInfo.isEmpty()) {
                return;
            }
            ImageUtils.loadCircle(userInfo.getPortrait(), R.drawable.ic_place_holder_user_header, iconMine);
            tvUserName.setText(userInfo.getNickName());
            tvUserId.setVisibility(View.VISIBLE);
            // A blank number leaves the id text empty; otherwise the number is formatted through
            // args_user_id.
            tvUserId.setText(TextUtils.isEmpty(userInfo.getNumber()) ? "" : ResourceUtils.getString(R.string.args_user_id, userInfo.getNumber()));
            // A new listener replaces the old one on each refresh, so a click copies the number
            // from the latest info.
            tvUserId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 复制用户号到剪贴板
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        ClipData appUrl = ClipData.newPlainText("copy", String.valueOf(userInfo.getNumber()));
                        cmb.setPrimaryClip(appUrl);
                    }
                    // The toast shows even when no clipboard service was found.
                    ToastUtils.showCenter(R.string.toast_copied);
                }
            });
        }
    }

    @OnClick({R.id.linear_top, R.id.icon_user_mine,
            R.id.tv_user_name})
    public void OnClickUserInfo() {
        // Header taps open the profile editor when logged in and the login screen otherwise.
        if (MyApplication.getApplication().isLogin()) {
            Intent myInfoIntent = new Intent(getActivity(), MyInfoActivity.class);
            startActivity(myInfoIntent);
        } else {
            Intent loginIntent = new Intent(getActivity(), LoginFragmentActivity.class);
            startActivity(loginIntent);
        }
    }

    @OnClick(R.id.icon_mine_qrcode)
    public void OnClickQrCode() {
        Intent qrCodeIntent = new Intent(getActivity(), QrCodeActivity.class);
        startActivity(qrCodeIntent);
    }

    @OnClick(R.id.setting_item_notice_setting)
    public void OnClickNoticeSetting() {
        Intent noticeSettingsIntent = new Intent(getActivity(), NoticeSettingsActivity.class);
        startActivity(noticeSettingsIntent);
    }

    @OnClick(R.id.setting_item_share)
    public void OnClickShare() {
        // Plain-text share through the system chooser, titled with the share item's label.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.title_setting_item_share)));
    }

    @OnClick(R.id.setting_item_privacy_setting)
    public void OnClickPrivacySetting() {
        Intent privacySettingsIntent = new Intent(getActivity(), PrivacySettingsActivity.class);
        startActivity(privacySettingsIntent);
    }

    @OnClick(R.id.setting_item_safe_setting)
    public void OnClickSafeSetting() {
        Intent safeSettingsIntent = new Intent(getActivity(), SafeSettingsActivity.class);
        startActivity(safeSettingsIntent);
    }

    @OnClick(R.id.setting_item_about_setting)
    public void OnClickAboutSetting() {
        Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
        startActivity(aboutIntent);
    }

    @OnClick(R.id.setting_item_language_setting)
    public void OnClickLanguageSetting() {
        Intent languageIntent = new Intent(getActivity(), LanguageActivity.class);
        startActivity(languageIntent);
    }

    @OnClick(R.id.setting_item_send_message_setting)
    public void OnClickGreetSetting() {
        Intent greetIntent = new Intent(getActivity(), GreetSettingActivity.class);
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        // Passes the current welcome text as extra_greet, or null when no user info is loaded.
        greetIntent.putExtra("extra_greet", userInfo == null ? null : userInfo.getWelcome());
        startActivity(greetIntent);
    }

    @OnClick(R.id.setting_item_clear_cache)
    public void onClearCache() {
        // Title and tip are set after show. The tip embeds the size label currently shown, for
        // example 12.5M.
        final SimpleConfirmDialog dialog = new SimpleConfirmDialog(getActivity());
        dialog.show();
        dialog.setTitle(R.string.title_setting_item_clear_cache);
        dialog.setTip(ResourceUtils.getString(R.string.tip_clear_cache, mClearCache.getContent()));
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // The loading dialog covers the wait and is dismissed in both onNext and onError.
                showLoadingDialog();
                // Deletion runs on Schedulers.io, because Glide's clearDiskCache must not run on
                // the main thread. The result comes back on the main thread for UI updates.
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        Glide.get(getContext()).clearDiskCache();
                        // getContext is read inside the background task, so the fragment must
                        // still be attached when that task runs.
                        File[] externalCacheDirs = getContext().getExternalCacheDirs();
                        if (!Utils.isEmpty(externalCacheDirs)) {
                            // Only the contents of each external cache dir are removed; the dirs
                            // themselves stay.
                            for (File dir : externalCacheDirs) {

                                File[] files = dir.listFiles();
                                if (Utils.isEmpty(files)) {
                                    continue;
                                }
                                for (File file : files) {
                                    deleteRecursively(file);
                                }
                            }
                        }
                        Log.w(TAG, "clear cache emitter");
                        // Emits a single item and never completes, so onNext is the success signal
                        // and onComplete is not reached.
                        emitter.onNext(new Object());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.w(TAG, "clear cache onSubscribe");
                    }

                    @Override
                    public void onNext(Object value) {
                        Log.w(TAG, "clear cache onNext ");
                        dismissLoadingDialog();
                        // Resets the label directly instead of recounting; Glide's photo cache was
                        // emptied by clearDiskCache.
                        mClearCache.setContent("0.0M");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "clear cache onError");
                        e.printStackTrace();
                        // On failure the loading dialog closes, but the old size label stays.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.w(TAG, "clear cache onComplete");
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Depth-first: children are deleted before their parent, because File.delete removes only
     * empty directories. listFiles returns null for plain files, which ends the recursion.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
