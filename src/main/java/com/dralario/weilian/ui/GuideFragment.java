/*
 * Shows one page of a multi-page intro: an image, a text and a button, chosen by the page index
 * passed in through newInstance. The index and page count travel in the argument bundle and are
 * read back in onCreate. Click listeners set from outside are kept in fields and attached to the
 * button at once when the view is already bound, or later in initViews. In initViews, index 2 gets
 * the last-page listener and every other index gets the next-page one.
 */
package com.dralario.weilian.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.shape.view.ShapeTextView;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseFragment;

public class GuideFragment extends BaseFragment {

    private static final String EXTRA_INDEX = "extra_index";
    private static final String EXTRA_SIZE = "extra_size";

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn)
    ShapeTextView btn;


    /**
     * Defaults used until onCreate reads the arguments, and kept when no arguments were set: page
     * 0 of 1.
     */
    private int index = 0;
    private int totalCount = 1;

    public static GuideFragment newInstance(int index, int size) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_INDEX, index);
        args.putInt(EXTRA_SIZE, size);
        guideFragment.setArguments(args);
        return guideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(EXTRA_INDEX, 0);
            totalCount = getArguments().getInt(EXTRA_SIZE, 1);
        }
    }

    private View.OnClickListener nextClickListener;
    private View.OnClickListener lastListener;

    /**
     * The listener is stored first so initViews can attach it later. When called before onCreate,
     * index and totalCount still read 0 and 1, so the method returns as if on the last page and
     * attaches nothing here.
     */
    public void setNextClickListener(View.OnClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
        if (index == totalCount - 1) {
            return;
        }
        if (btn != null) {
            btn.setOnClickListener(nextClickListener);
        }
    }

    /**
     * Mirror of setNextClickListener: it attaches only on the last page. With totalCount 3 that is
     * index 2.
     */
    public void setLastListener(View.OnClickListener lastListener) {
        this.lastListener = lastListener;
        if (index != totalCount - 1) {
            return;
        }
        if (btn != null) {
            btn.setOnClickListener(lastListener);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void onSecondResume() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViews() {
        // Any index other than 1 or 2 gets the first page's content, since default shares case 0.
        switch (index) {
            case 1:
                ivImg.setImageResource(R.mipmap.img_guide_02);
                tvContent.setText(R.string.str_guide_02);
                btn.setText(R.string.next_step);
                btn.setOnClickListener(nextClickListener);
                break;
            case 2:
                ivImg.setImageResource(R.mipmap.img_guide_03);
                tvContent.setText(R.string.str_guide_03);
                btn.setText(R.string.experience_now);
                btn.setOnClickListener(lastListener);
                break;
            default:
            case 0:
                ivImg.setImageResource(R.mipmap.img_guide_01);
                tvContent.setText(R.string.str_guide_01);
                btn.setText(R.string.next_step);
                btn.setOnClickListener(nextClickListener);
                break;
        }
    }
}
