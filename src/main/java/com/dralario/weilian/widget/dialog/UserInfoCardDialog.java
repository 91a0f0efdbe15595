/*
 * Shows a card with the user's portrait, nickname, number and a QR code, then saves an image of
 * the card and closes. onCreate binds the views with ButterKnife and fills them from the UserInfo
 * given to the constructor. createQrCode encodes a stored base URL plus a friend path carrying the
 * user's number. show() schedules a capture of the root layout 500 ms later, writes it as a JPEG,
 * registers it with the media store, reports the path to OnPicSavedListener and dismisses. If the
 * capture or the save fails, it shows a toast and the dialog stays open.
 */
package com.dralario.weilian.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;

public class UserInfoCardDialog extends AlertDialog {
    private static final String TAG = "UserInfoCardDialog";
    /**
     * Optional; it is read inside the delayed task in show(), so setting it any time before that
     * task runs is enough to receive the path.
     */
    private OnPicSavedListener onPicSavedListener;

    public interface OnPicSavedListener {
        void onSaved(String path);
    }

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.iv_qr_code)
    ImageView ivQRCode;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_icon_qr)
    ImageView ivQrIcon;
    @BindView(R.id.tv_tip_qr_code)
    TextView tvTip;

    private UserInfo userInfo;

    public UserInfoCardDialog(Context context, UserInfo userInfo) {
        super(context, R.style.baseDialog);
        this.userInfo = userInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_info_card);
        ButterKnife.bind(this);
        tvTip.setText(ResourceUtils.getString(R.string.args_qr_tip, ResourceUtils.getString(R.string.app_name)));

        ImageUtils.loadDrawableForTextView(userInfo.getPortrait(), tvUserName, R.drawable.ic_place_holder_user_header,
                R.drawable.ic_place_holder_user_header, ResourceUtils.getDimen(R.dimen.size_icon_user_header_qr_code), 0);
        SpannableStringBuilder ssb = new SpannableStringBuilder(userInfo.getNickName())
                .append("\n")
                .append(userInfo.getNumber());
        // Nickname, newline and number form one text, so the number starts at the total length
        // minus the number's length; for example, "abc" and "12345" give a length of 9, so the
        // spans cover 4 to 9. The three spans make only the number gray, normal weight and 0.8
        // times the size.
        int numberStart = ssb.length() - userInfo.getNumber().length();
        ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getColorById(R.color.colorPrimaryTextGray)),
                numberStart,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.NORMAL),
                numberStart,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.8f),
                numberStart,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserName.setText(ssb);
        // Falls back to a default base URL when nothing is stored under this key or the stored
        // value is empty.
        String url = MMKVUtils.getString("key_qr_code_url");
        createQrCode(TextUtils.isEmpty(url) ? "http://qrcode.example" : url);
    }

    private void createQrCode(String url) {
        int qrSize = ResourceUtils.dp2px(238);
        // The QR payload is the base URL, then "/friend?id=" and the user's number, drawn as a
        // square 238dp on each side.
        Bitmap bitmap = CodeUtils.createImage(url + "/friend?id=" + userInfo.getNumber(), qrSize, qrSize, null);
        ivQRCode.setImageBitmap(bitmap);
        ImageUtils.loadImageWithCorner(ivQrIcon, userInfo.getPortrait(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(8));
    }

    @Override
    public void show() {
        super.show();
        // Delayed 500 ms after showing, so the capture is taken once the card has had time to lay
        // out and draw.
        llRoot.postDelayed(() -> {
            llRoot.setDrawingCacheEnabled(true);
            Bitmap bitmap = llRoot.getDrawingCache();
            // A null drawing cache is reported with the same toast as a failed save, and the
            // dialog stays open.
            if (bitmap != null) {
                try {
                    File sdRoot = MyApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM);
                    // The file goes in the app's external DCIM files directory, is named with the
                    // current time in milliseconds, and is written as JPEG at quality 80.
                    File file = new File(sdRoot, System.currentTimeMillis() + ".jpg");
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    // Also inserts the image into the media store and broadcasts a scan request
                    // for the file, so gallery apps can list it.
                    MediaStore.Images.Media.insertImage(MyApplication.getApplication().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    MyApplication.getApplication().sendBroadcast(intent);

                    Log.w(TAG, "图片路径:" + file.getAbsolutePath());
                    llRoot.setDrawingCacheEnabled(false);

                    if (onPicSavedListener != null) {
                        onPicSavedListener.onSaved(file.getAbsolutePath());
                    }
                    // Dismisses only after a successful save, once the listener has the path.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCenter(R.string.picture_save_error);
                }
            } else {
                ToastUtils.showCenter(R.string.picture_save_error);
            }
        }, 500);

    }

    public void setOnPicSavedListener(OnPicSavedListener onPicSavedListener) {
        this.onPicSavedListener = onPicSavedListener;
    }
}
