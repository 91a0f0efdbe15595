/*
 * Shows a full-width dialog where the user types a note name of up to 20 characters, picks one
 * color from a horizontal strip, and hands both to an OnClickListener. onCreate inflates the
 * layout, binds views through ButterKnife, sizes the window and builds the color Adapter from the
 * array given to the constructor. show() then focuses the text field and opens the keyboard. The
 * Adapter holds the selected index and redraws its row on each tap, and onConfirm reads that
 * choice through getSelectedColor. The bindings made in onCreate are released in
 * onDetachedFromWindow.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.mine.model.NoteColor;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

public class CreateNoteDialog extends AlertDialog {

    /**
     * Side margin for the root layout, converted from 22dp to pixels when the dialog is
     * constructed.
     */
    private int horizontalMargin = ResourceUtils.dp2px(22);

    private Unbinder unBinder;

    @BindView(R.id.cl_Root)
    ConstraintLayout mRootLayout;
    @BindView(R.id.edit_note_name)
    EditText mEdit;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.recycler_view_color)
    RecyclerView mRecyclerView;

    private OnClickListener onClickListener;

    /**
     * Colors offered in the strip; the same array is handed to the Adapter, so list positions
     * match indexes here.
     */
    protected final NoteColor[] noteColorArrays;

    protected CreateNoteDialog.Adapter adapter;


    public CreateNoteDialog(Context context, NoteColor[] noteColorArrays) {
        super(context, R.style.baseDialog);
        this.noteColorArrays = noteColorArrays;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_create_note_dialog);
        // Fills the @BindView fields and click handlers; every later use of mRootLayout, mEdit,
        // tvConfirm or mRecyclerView depends on this running after setContentView.
        unBinder = ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window spans the whole screen width, and the 22dp margins set on the root layout
            // below inset the content; for example, a 360dp-wide screen leaves 316dp for the card.
            lp.width = ResourceUtils.getScreenWidth();
            window.setAttributes(lp);
        }
        ViewGroup.MarginLayoutParams lyParams = (ViewGroup.MarginLayoutParams) mRootLayout.getLayoutParams();
        lyParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        // Clearing this flag lets the dialog's text field work with the soft keyboard, and the
        // input mode asks for the keyboard to be shown whenever the window gets focus.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initRecyclerView();
        // Caps the name at 20 characters whether typed or pasted; the filter cuts off anything
        // longer.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dims the confirm label to half opacity while the field is empty; the label stays
                // clickable, and onConfirm does its own emptiness check.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    tvConfirm.setAlpha(0.5f);
                } else {
                    tvConfirm.setAlpha(1f);
                }
            }
        });

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Lays the colors out in one horizontal row and keeps the Adapter in a field so onConfirm can
     * query the selection; subclasses may override this.
     */
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CreateNoteDialog.Adapter(getContext(), noteColorArrays);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        // Notifies the listener first, if one is set, then closes the dialog regardless of what
        // the listener did.
        if (onClickListener != null) {
            onClickListener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirm() {
        // An empty name stops here with a centered toast naming the missing field; the dialog
        // stays open and the listener is not called.
        if (Utils.isEditTextEmpty(mEdit)) {
            ToastUtils.showCenter(R.string.toast_XXX_is_empty, ResourceUtils.getString(R.string.note_name));
            return;
        }
        if (onClickListener != null) {
            // Passes the name exactly as typed and the color at the Adapter's selected index,
            // which is the first color unless the user tapped another.
            onClickListener.onConfirm(mEdit.getText().toString(), adapter.getSelectedColor());
        }
        dismiss();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the ButterKnife bindings, which leaves the view fields null, so nothing may
        // touch them once the window is gone.
        unBinder.unbind();
        unBinder = null;
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show() because the dialog's views and window exist only
        // from then on.
        mEdit.setFocusableInTouchMode(true);
        mEdit.requestFocus();
        //延迟显示键盘
        mEdit.postDelayed(() -> {
            // Runs after the 100ms delay so the dialog window has had time to gain input focus
            // before the keyboard is requested for the already focused mEdit.
            InputMethodManager imm = (InputMethodManager) mEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEdit, 0);
        }, 100);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback for the two buttons; onConfirm receives the name and the chosen NoteColor and is
     * not called while the name is empty.
     */
    public interface OnClickListener {
        void onCancel();

        void onConfirm(String s, NoteColor selectedColor);
    }

    /**
     * Draws one colored circle per NoteColor and tracks the selected one; selectedIndex starts at
     * 0, so the first color is chosen until the user taps another.
     */
    protected static class Adapter extends RecyclerView.Adapter {
        private Context mContext;
        private final NoteColor[] noteColorArrays;
        private int selectedIndex = 0;

        public Adapter(Context context, NoteColor[] noteColorArrays) {
            this.mContext = context;
            this.noteColorArrays = noteColorArrays;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_color_note_book_dialog, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Holder Holder = (Holder) holder;
            ViewGroup.MarginLayoutParams lyParams = (ViewGroup.MarginLayoutParams) Holder.viewColor.getLayoutParams();
            // Every item gets 9dp on its right and, except the first, 9dp on its left, so
            // neighbours sit 18dp apart and the strip starts flush with its edge.
            lyParams.setMargins(position == 0 ? 0 : ResourceUtils.dp2px(9), 0, ResourceUtils.dp2px(9), 0);
            if (position == selectedIndex) {
                // 选中项：外圈圆环 + 内部实心圆
                float[] outerRadi = {ResourceUtils.dp2px(100), ResourceUtils.dp2px(100), ResourceUtils.dp2px(100), ResourceUtils.dp2px(100),
                        ResourceUtils.dp2px(100), ResourceUtils.dp2px(100), ResourceUtils.dp2px(100), ResourceUtils.dp2px(100)};
                // A RoundRectShape with an inset RectF and inner radii draws a ring: the 100dp
                // radii round the corners fully, and the 6dp inset on each side cuts out the
                // middle, leaving a 6dp-wide band.
                RectF rectF = new RectF(ResourceUtils.dp2px(6), ResourceUtils.dp2px(6),
                        ResourceUtils.dp2px(6), ResourceUtils.dp2px(6));
                RoundRectShape roundRectShape = new RoundRectShape(outerRadi, rectF, outerRadi);
                ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
                shapeDrawable.getPaint().setColor(Color.parseColor(noteColorArrays[position].getColor()));
                shapeDrawable.getPaint().setStyle(Paint.Style.FILL);


                OvalShape ovalShape = new OvalShape();
                ShapeDrawable ss = new ShapeDrawable(ovalShape);
                ss.getPaint().setColor(Color.parseColor(noteColorArrays[position].getColor()));
                ss.getPaint().setStyle(Paint.Style.FILL);
                // The ring's 11dp padding insets the next layer of the LayerDrawable, so the solid
                // oval sits 11dp inside the edge with a 5dp gap between the 6dp ring and the dot.
                shapeDrawable.setPadding(ResourceUtils.dp2px(11), ResourceUtils.dp2px(11), ResourceUtils.dp2px(11), ResourceUtils.dp2px(11));
                Drawable[] drawables = new Drawable[2];
                drawables[0] = shapeDrawable;
                drawables[1] = ss;
                LayerDrawable drawable = new LayerDrawable(drawables);
                Holder.viewColor.setBackground(drawable);
            } else {
                // Unselected items are a plain filled oval; Color.parseColor throws if getColor()
                // returns a string it cannot parse.
                OvalShape ovalShape = new OvalShape();
                ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
                shapeDrawable.getPaint().setColor(Color.parseColor(noteColorArrays[position].getColor()));
                shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
                Holder.viewColor.setBackground(shapeDrawable);
            }
            // A tap moves the selection to this position and rebinds every item, so the old
            // selection reverts to a plain oval and the new one gets the ring.
            Holder.viewColor.setOnClickListener(v -> {
                selectedIndex = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero items when Utils.isEmpty judges the array empty, leaving the strip
            // blank.
            return Utils.isEmpty(noteColorArrays) ? 0 : noteColorArrays.length;
        }

        public NoteColor getSelectedColor() {
            // Returns the color at the current index; with an empty array there is no index 0 to
            // read, so this call throws.
            return noteColorArrays[selectedIndex];
        }

        /**
         * Changes the selection without notifying the RecyclerView, so the circles redraw only on
         * the next bind.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        static class Holder extends RecyclerView.ViewHolder {
            private View viewColor;

            public Holder(View view) {
                super(view);
                viewColor = view.findViewById(R.id.view_color);
            }
        }
    }
}
