/*
 * Lets the user complain about a group by picking a reason, optionally adding text, and attaching
 * up to three gallery screenshots. enter() starts it with the group id, and initData() rejects an
 * id of 0 before it sets up the view model. Chosen images are held as file paths in pics.
 * showPics() rebuilds the thumbnail row from pics after every add or remove. submit() sends the
 * id, reason, content and a copy of pics through ContactViewModel, and the result observer closes
 * the screen only on success.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.utils.GlideEngine;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉群组：选择投诉原因，补充说明，可附最多 3 张截图，提交到 complaint/add。
 */
public class ComplainGroupActivity extends BaseActivity {
    /**
     * Key for the group id passed from enter() to initData().
     */
    private static final String EXTRA_ID = "extra_id";
    /**
     * Cap on attached screenshots, enforced in pickPics(), onActivityResult() and the add button's
     * visibility.
     */
    private static final int MAX_PICS = 3;

    private int groupId;
    private RadioGroup rgReason;
    private EditText etContent;
    private LinearLayout llPics;
    private TextView tvAddPic;
    /**
     * File paths of the attached images in display order; shared by the picker result, the
     * thumbnail row and submit().
     */
    private final List<String> pics = new ArrayList<>();
    private ContactViewModel contactViewModel;

    /**
     * Starts the screen for one group. A non-Activity context has no task to join, so Android
     * needs FLAG_ACTIVITY_NEW_TASK there or startActivity throws.
     */
    public static void enter(Context context, int groupId) {
        Intent intent = new Intent(context, ComplainGroupActivity.class);
        intent.putExtra(EXTRA_ID, groupId);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.title_complain_group);
        rgReason = findViewById(R.id.rg_reason);
        etContent = findViewById(R.id.et_content);
        llPics = findViewById(R.id.ll_pics);
        tvAddPic = findViewById(R.id.tv_add_pic);
        // The layout is shared with ComplainUserActivity, and only this screen makes the picture
        // section visible.
        Utils.showView(findViewById(R.id.ll_pic_section));
        tvAddPic.setOnClickListener(v -> pickPics());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        // 0 is the default when the extra is absent, so it doubles as "no valid group".
        groupId = getIntent().getIntExtra(EXTRA_ID, 0);
        if (groupId == 0) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
            return;
        }
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        // Each outcome dismisses the loading dialog opened in submit(). A server message is
        // preferred over the generic failure text, and only success closes the screen.
        contactViewModel.complaintGroupResult().observe(this, result -> {
            dismissLoadingDialog();
            if (result != null && result.isOk()) {
                ToastUtils.showCenter(R.string.toast_complain_success);
                finish();
            } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showCenter(result.getMsg());
            } else {
                ToastUtils.showCenter(R.string.toast_operation_fail);
            }
        });
    }

    private void pickPics() {
        // Nothing to pick once three images are attached; the add button is hidden then as well.
        if (pics.size() >= MAX_PICS) {
            return;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAX_PICS - pics.size())
                .minSelectNum(1)
                .isCompress(true)
                .isCamera(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(Utils.picSelectorUiStyle())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and missing data.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        if (Utils.isEmpty(medias)) {
            return;
        }
        for (LocalMedia media : medias) {
            // Stops at the cap even if the picker returns more than the remaining slots.
            if (pics.size() >= MAX_PICS) {
                break;
            }
            // The compressed copy is uploaded when there is one, else the original.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            // Falls back to the real path when neither the compressed nor the original path is
            // set; a media item with no path at all is skipped.
            if (TextUtils.isEmpty(path)) {
                path = media.getRealPath();
            }
            if (!TextUtils.isEmpty(path)) {
                pics.add(path);
            }
        }
        // Redraws the row so the new thumbnails and the add button's state appear.
        showPics();
    }

    private void showPics() {
        // Thumbnails sit before the "add" button; a tap on one removes it.
        llPics.removeAllViews();
        // Thumbnails are 72dp squares with an 8dp end margin and 4dp rounded corners.
        int size = ResourceUtils.dp2px(72);
        for (String path : new ArrayList<>(pics)) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(ResourceUtils.dp2px(8));
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.loadFileImageWithCorner(iv, path, ResourceUtils.dp2px(4));
            // Removes the first entry equal to this path, then rebuilds the whole row from the
            // updated list.
            iv.setOnClickListener(v -> {
                pics.remove(path);
                showPics();
            });
            llPics.addView(iv);
        }
        // Hides the add button at three images and shows it again when one is removed.
        tvAddPic.setVisibility(pics.size() >= MAX_PICS ? View.GONE : View.VISIBLE);
    }

    private void submit() {
        int checkedId = rgReason.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no option is checked.
        if (checkedId == -1) {
            ToastUtils.showCenter(R.string.toast_complain_select_reason);
            return;
        }
        // The reason sent is the visible label of the checked radio button.
        String reason = ((RadioButton) findViewById(checkedId)).getText().toString();
        String content = etContent.getText().toString().trim();
        showLoadingDialog();
        // A blank description falls back to the reason text. For example, reason "Spam" with empty
        // content sends "Spam" in both fields. The list is copied so later edits to pics do not
        // alter what was submitted.
        contactViewModel.complaintGroup(groupId, reason, TextUtils.isEmpty(content) ? reason : content, new ArrayList<>(pics));
    }
}
