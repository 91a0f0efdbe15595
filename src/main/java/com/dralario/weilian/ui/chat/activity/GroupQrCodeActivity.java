/*
 * Shows a QR code for one group and lets the user save it to the device gallery. The entry method
 * packs the group id, avatar, name and join-check flag into intent extras, and the setup step
 * reads them back. The setup step fills the header, builds the link from the stored prefix and the
 * current user's nickname, and renders it as a bitmap. That bitmap is kept in a field, so the save
 * button stores exactly the image on screen and refuses to save when rendering produced nothing.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 群二维码
 * The code holds the group link that LinkParse recognises ("{qr prefix}/group?id=..&nickName=..
 * &hasCheck=.."); scanning it (ScanActivity, or "recognise QR code" in the image viewer) opens the
 * group page or the join request for it. The nickname is the inviter's, shown on the join screen.
 */
public class GroupQrCodeActivity extends BaseActivity {
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_IMG = "extra_img";
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_HAS_CHECK = "extra_has_check";

    private ImageView ivIcon;
    private TextView tvName;
    private ImageView ivQrCode;
    private TextView tvTip;
    private Bitmap qrBitmap;
    private String groupName;

    public static void enter(Context context, int groupId, String img, String name, int hasCheck) {
        Intent intent = new Intent(context, GroupQrCodeActivity.class);
        intent.putExtra(EXTRA_ID, groupId);
        intent.putExtra(EXTRA_IMG, img);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_HAS_CHECK, hasCheck);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity, such as the application or a service, so only that case adds the flag.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_qr_code;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.group_qr_code);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvTip = findViewById(R.id.tv_tip);
        findViewById(R.id.tv_save).setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void initData() {
        // Zero is both the default for a missing extra and the rejected id, so a caller that omits
        // the id lands here. The return stops the rest of setup after finish().
        int groupId = getIntent().getIntExtra(EXTRA_ID, 0);
        if (groupId == 0) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
            return;
        }
        int hasCheck = getIntent().getIntExtra(EXTRA_HAS_CHECK, 0);
        groupName = getIntent().getStringExtra(EXTRA_NAME);
        tvName.setText(groupName);
        ImageUtils.loadImageWithCorner(ivIcon, getIntent().getStringExtra(EXTRA_IMG), R.drawable.picture_image_placeholder, ResourceUtils.dp2px(4));
        // Only the value 1 selects the "needs approval" tip. Any other value, including the
        // default 0, shows the plain tip, while the raw value still goes into the link unchanged.
        tvTip.setText(hasCheck == 1 ? R.string.tip_group_qr_code_need_check : R.string.tip_group_qr_code);

        String link = buildLink(groupId, hasCheck);
        Log.w(TAG, "群二维码:" + link);
        // The QR bitmap is square at 220dp converted to pixels. The launcher icon is passed to
        // CodeUtils as its logo.
        int size = ResourceUtils.dp2px(220);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        qrBitmap = CodeUtils.createImage(link, size, size, logo);
        // When rendering fails, the image view keeps its layout default and qrBitmap stays null,
        // which the save handler checks.
        if (qrBitmap != null) {
            ivQrCode.setImageBitmap(qrBitmap);
        }
    }

    /**
     * The same prefix LinkParse checks (MMKV "key_qr_code_url", with its default).
     */
    private String buildLink(int groupId, int hasCheck) {
        // An empty or missing stored prefix falls back to the built-in default.
        String qrCodeUrl = MMKVUtils.getString("key_qr_code_url");
        if (TextUtils.isEmpty(qrCodeUrl)) {
            qrCodeUrl = "http://qrcode.example";
        }
        String nickName = "";
        // The nickname stays empty when there is no user info or it has no nickname, so the
        // parameter is still present but blank.
        if (MyApplication.getApplication().getUserInfo() != null && MyApplication.getApplication().getUserInfo().getNickName() != null) {
            nickName = MyApplication.getApplication().getUserInfo().getNickName();
        }
        // Uri.encode escapes the nickname so spaces or '&' cannot break the query. For example, id
        // 12, nickname "A B" and hasCheck 1 give prefix +
        // "/group?id=12&nickName=A%20B&hasCheck=1".
        return qrCodeUrl + "/group?id=" + groupId + "&nickName=" + Uri.encode(nickName) + "&hasCheck=" + hasCheck;
    }

    private void onSaveClick(View view) {
        if (qrBitmap == null) {
            ToastUtils.showCenter(R.string.picture_save_error);
            return;
        }
        try {
            // insertImage returns null when the gallery insert fails, which the next line reports
            // as an error. The title is made unique with the current millisecond time, and the
            // group name becomes the description.
            String uri = MediaStore.Images.Media.insertImage(getContentResolver(), qrBitmap,
                    "group_qr_" + System.currentTimeMillis(), groupName);
            ToastUtils.showCenter(uri != null ? R.string.qr_code_saved : R.string.picture_save_error);
        } catch (Exception e) {
            Log.w(TAG, "保存群二维码失败:" + e.getMessage());
            ToastUtils.showCenter(R.string.picture_save_error);
        }
    }
}
