/*
 * Builds the user's QR code from the stored link address plus "/friend?id=" and the user number,
 * and shows it beside the avatar and nickname; with no cached user info the screen closes at once.
 */
package com.dralario.weilian.ui.mine.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 我的二维码：内容为 “二维码地址/friend?id=用户号”，别人扫码后打开我的用户页（见 LinkParse）。
 */
public class QrCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected void initView() {
        if (tvTitle != null) {
            tvTitle.setText(R.string.title_qr_code);
        }
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        // finish() does not stop initView from running on, hence the return before any view is
        // touched.
        if (userInfo == null) {
            finish();
            return;
        }
        ImageView ivIcon = findViewById(R.id.iv_user_icon);
        TextView tvName = findViewById(R.id.tv_user_name);
        ImageView ivQrCode = findViewById(R.id.iv_qr_code);
        ImageUtils.loadCircle(userInfo.getPortrait(), R.drawable.ic_place_holder_user_header, ivIcon);
        tvName.setText(userInfo.getNickName());
        String url = MMKVUtils.getString(MMKVUtils.KEY_QR_CODE_URL);
        if (TextUtils.isEmpty(url)) {
            // Falls back to a built-in address when no QR link address has been stored or it is
            // empty.
            url = "http://qrcode.example";
        }
        // The square bitmap is 238 dp converted to pixels, so its pixel size scales with screen
        // density.
        int qrSize = ResourceUtils.dp2px(238);
        // For example, with address A and user number 123 the encoded text is "A/friend?id=123".
        Bitmap bitmap = CodeUtils.createImage(url + "/friend?id=" + userInfo.getNumber(), qrSize, qrSize, null);
        ivQrCode.setImageBitmap(bitmap);
    }

    @Override
    protected void initData() {
    }
}
