/*
 * Scans QR codes either live through an embedded camera fragment or from a single image picked
 * from the album, and turns a decoded link into a group-join flow. Both paths store the decoded
 * text in link and hand it to LinkParse.parseLink with enterGroup as the callback. enterGroup
 * sends the group id and nickname to the GroupViewModel. The reply comes back through the observer
 * set up in initData, which reads link again for extra parameters, opens the matching screen or
 * shows a toast, and then closes the activity.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.chat.activity.ApplyJoinGroupActivity;
import com.dralario.weilian.ui.chat.activity.GroupPageActivity;
import com.dralario.weilian.ui.chat.model.JoinGroupEntity;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.GlideEngine;
import com.dralario.weilian.utils.LinkParse;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.List;

public class ScanActivity extends BaseActivity {
    @BindView(R.id.tv_scan_no_result)
    TextView tvNoResult;
    private CaptureFragment captureFragment;
    /**
     * Last decoded text. It must be set before the join request is made, because the result
     * observer parses this string again rather than using the Uri given to enterGroup.
     */
    private String link;
    private GroupViewModel groupViewModel;
    /**
     * Callback for live camera decoding, installed on the capture fragment in initView.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            analysisCode(result);
        }

        @Override
        public void onAnalyzeFailed() {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("未发现二维码\n轻触屏幕继续扫描");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
            // Both spans cover indexes 0 to 6, the first line of the message, making it larger and
            // white while the second line keeps the view's default style.
            spannableStringBuilder.setSpan(sizeSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableStringBuilder.setSpan(colorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNoResult.setText(spannableStringBuilder);
            tvNoResult.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.TRANSPARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initData() {
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        // Every branch ends in finish(), so the scanner closes after any join check, successful or
        // not.
        groupViewModel.scanQrCodeIsJoinGroupResult().observe(this, bean -> {
            if (bean != null && bean.isOk() && bean.getData() != null) {
                Uri uri = Uri.parse(link);
                int hasCheck = Utils.parseSafeStringToInt(uri.getQueryParameter("hasCheck"));
                int id = Utils.parseSafeStringToInt(uri.getQueryParameter("id"));
                String nickName = uri.getQueryParameter("nickName");
                JoinGroupEntity joinGroupEntity = bean.getData();
                // The id, nickName and hasCheck used in these branches come from the stored link,
                // not from the response; any state other than 1, 2 or 3 falls through to the
                // server message.
                if (joinGroupEntity.getState() == 1) {//已经入群，则跳转群页面
                    GroupPageActivity.enter(this, id);
                } else if (joinGroupEntity.getState() == 2) { //申请进群
                    //在跳转到申请入群页面
                    ApplyJoinGroupActivity.enter(this, bean.getData(), nickName, hasCheck);
                } else if (joinGroupEntity.getState() == 3) {
                    //入群申请待审核
                    ToastUtils.show(getString(R.string.tip_join_request_checking));
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            } else if (bean != null && bean.getMsg() != null) {
                ToastUtils.show(bean.getMsg());
            } else {
                ToastUtils.show(getString(R.string.toast_group_is_no_exit));
            }
            finish();
        });
    }

    @Override
    protected void initView() {
        captureFragment = new CaptureFragment();
        // Arguments are set before the fragment is attached, so it inflates the custom camera
        // layout.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_zxing_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_camera_container, captureFragment)
                .commit();
        // tvTitle comes from BaseActivity. The right-hand text view is relabelled as the album
        // button, and its click is bound to openPhoto.
        tvTitle.setText(R.string.title_scan);
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText(R.string.photo_album);
    }

    private void analysisCode(String content) {
        // Empty decoded text shows a centred no-result toast and leaves link unchanged.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showCenter(R.string.scan_no_result);
            return;
        }
        this.link = content;
        LinkParse.parseLink(this, content, this::enterGroup);
    }

    @OnClick(R.id.tv_right)
    public void openPhoto() {
        // Opens the gallery for exactly one image, with no camera or crop. Request code 188 must
        // match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .isCompress(true)
                .isCamera(false)
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)
                .circleDimmedLayer(false)
                .setPictureUIStyle(Utils.iconSelectorUiStyle())
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 188 that carries data is handled. The first
        // selected item is decoded if its file exists; anything else is ignored without a message.
        if (requestCode == 188 && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list.size() > 0) {
                final File path = new File(list.get(0).getNotEmptyPath());
                if (path.exists()) {
                    parseQrCodePic(path);
                }
            }
        }
    }

    private void parseQrCodePic(File path) {
        CodeUtils.analyzeBitmap(path.getAbsolutePath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                // Beeps and vibrates through the camera fragment to confirm the decode, then
                // follows the same link handling as the live path.
                captureFragment.playBeepSoundAndVibrate();
                ScanActivity.this.link = result;
                LinkParse.parseLink(ScanActivity.this, result, ScanActivity.this::enterGroup);
            }

            @Override
            public void onAnalyzeFailed() {
                // A failed album decode shows a toast rather than the tappable tip used for live
                // scanning.
                ToastUtils.showCenter(R.string.scan_no_result);
            }
        });
    }

    @OnClick(R.id.tv_scan_no_result)
    public void scanAgain() {
        // Hides the failure tip shown by onAnalyzeFailed.
        tvNoResult.setVisibility(View.GONE);
    }

    private void enterGroup(Uri uri) {
        // Receives the parsed link from LinkParse. Only the id and nickName parameters are sent,
        // and the observer in initData handles the reply.
        int convId = Utils.parseSafeStringToInt(uri.getQueryParameter("id"));
        String nickName = uri.getQueryParameter("nickName");
        groupViewModel.isJoinGroup(convId, nickName);
    }
}
