/*
 * Keeps an emoji panel and the system soft keyboard from showing together under one input field,
 * and sizes the panel to the last measured keyboard height. The setters only store views; build
 * reads them to set the icon and the touch and editor listeners, and starts a global-layout
 * listener on rootView, so the setters must come first. checkSoftInput runs on each layout pass
 * and derives the keyboard height from the visible window frame. It saves that height in
 * SharedPreferences and reports it; showEmotionLayout later reads the same stored value. The
 * listening and softInputShown flags prevent double registration and repeated reports.
 */
package com.branezo.keyborad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 表情键盘控制器：在输入框下面的表情面板（EmotionLayout）和系统软键盘之间切换。
 * <p>
 * 用法：new 一个子类（controlShowKeyBroad 决定能否打开表情面板），依次 setRootView、setInputLayout、
 * setEmotionLayout、setEditText、setSwitchButton，最后 build。切换按钮在两者间切换并换图标；
 * 点输入框时收起表情面板、弹出软键盘。软键盘的高度在弹出时量出并记住，表情面板用同样的高度，
 * 并通过 Listener.onGetHeight 告诉页面。页面的 onResume/onPause 要转给 onResume/onPause。
 */
public abstract class EmotionKeyBroad {

    public interface Listener {
        /** 点了切换按钮（表情面板/软键盘切换之前） */
        void onClickBtn();

        /** 点了输入框，软键盘将要弹出 */
        void onShowKeyBroad();

        /** 量到了软键盘的高度（px） */
        void onGetHeight(int height);
    }

    private static final String PREFS_NAME = "emotion_keyboard";
    private static final String KEY_SOFT_INPUT_HEIGHT = "soft_input_height";
    /** 还没量到软键盘时表情面板的高度（dp） */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 260;
    /** 可见区域比窗口矮出这么多（dp）才算软键盘弹出 */
    private static final int MIN_SOFT_INPUT_HEIGHT_DP = 100;

    private Context context;
    private InputMethodManager inputMethodManager;
    private SharedPreferences preferences;

    private View rootView;
    private View inputLayout;
    private EmotionLayout emotionLayout;
    private EditText editText;
    private ImageView switchButton;
    private int emotionIconRes;
    private int keyboardIconRes;

    private Listener listener;
    private EmojiClickListener emojiClickListener;

    private boolean listening;
    private boolean softInputShown;
    /** 软键盘收起时窗口底部被占掉的高度（导航栏），用来从差值里扣掉 */
    private int baseBottomInset = -1;

    /**
     * Kept as one instance because removeOnGlobalLayoutListener must receive the same object that
     * was added, and each evaluation of a method reference creates a new one.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkSoftInput;

    /**
     * 返回 true 时拒绝打开表情面板（例如被禁言，页面自己提示原因）。
     */
    protected abstract boolean controlShowKeyBroad();

    public EmotionKeyBroad setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public EmotionKeyBroad setInputLayout(View inputLayout) {
        this.inputLayout = inputLayout;
        return this;
    }

    public EmotionKeyBroad setEmotionLayout(EmotionLayout emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public EmotionKeyBroad setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    /**
     * @param emotionIconRes  表情面板收起时按钮的图标（点了打开表情）
     * @param keyboardIconRes 表情面板打开时按钮的图标（点了回到软键盘）
     */
    public EmotionKeyBroad setSwitchButton(ImageView switchButton, int emotionIconRes, int keyboardIconRes) {
        this.switchButton = switchButton;
        this.emotionIconRes = emotionIconRes;
        this.keyboardIconRes = keyboardIconRes;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionKeyBroad build(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (emotionLayout != null) {
            emotionLayout.setVisibility(View.GONE);
            if (emojiClickListener != null) {
                emotionLayout.setEmojiClickListener(emojiClickListener);
            }
        }
        if (switchButton != null) {
            switchButton.setImageResource(emotionIconRes);
            switchButton.setOnClickListener(v -> onSwitchClick());
        }
        if (editText != null) {
            // Acts only on ACTION_UP of an enabled field, and returns false so the EditText still
            // handles the touch itself (cursor and keyboard).
            editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && editText.isEnabled()) {
                    if (isEmotionShown()) {
                        hideEmotionLayout();
                    }
                    if (listener != null) {
                        listener.onShowKeyBroad();
                    }
                }
                return false;
            });
            editText.setOnEditorActionListener((v, actionId, event) -> {
                // A send action is consumed only when a click listener exists; otherwise the IME
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND && emojiClickListener != null) {
                    emojiClickListener.onSendClick();
                    return true;
                }
                return false;
            });
        }
        startListening();
        return this;
    }

    /**
     * Can be called before or after build: it passes the listener on now, and build passes it
     * again.
     */
    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
        if (emotionLayout != null) {
            emotionLayout.setEmojiClickListener(emojiClickListener);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // A height saved on an earlier run is reported at once, so the page can size itself before
        // the keyboard opens; before build the saved height reads as 0.
        int height = getSavedSoftInputHeight();
        if (listener != null && height > 0) {
            listener.onGetHeight(height);
        }
    }

    private void onSwitchClick() {
        // When the subclass refuses, nothing happens, not even onClickBtn.
        if (controlShowKeyBroad()) {
            return;
        }
        if (listener != null) {
            listener.onClickBtn();
        }
        if (isEmotionShown()) {
            showKeyboard();
        } else {
            showEmotionLayout();
        }
    }

    private boolean isEmotionShown() {
        return emotionLayout != null && emotionLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 收起软键盘，在同样的高度打开表情面板。
     */
    private void showEmotionLayout() {
        if (emotionLayout == null) {
            return;
        }
        // Before any measurement the panel uses 260 dp; layout params that are null leave its
        // height unchanged.
        int height = getSavedSoftInputHeight();
        if (height <= 0) {
            height = Utils.dp2px(context, DEFAULT_PANEL_HEIGHT_DP);
        }
        ViewGroup.LayoutParams params = emotionLayout.getLayoutParams();
        if (params != null) {
            params.height = height;
            emotionLayout.setLayoutParams(params);
        }
        // The keyboard is hidden before the panel is shown, so the two never take space at once.
        hideSoftInput();
        emotionLayout.setVisibility(View.VISIBLE);
        if (editText != null) {
            // Keeps the cursor, so a picked emoji goes where the user was typing.
            editText.requestFocus();
        }
        if (switchButton != null) {
            switchButton.setImageResource(keyboardIconRes);
        }
    }

    private void hideEmotionLayout() {
        if (emotionLayout != null) {
            emotionLayout.setVisibility(View.GONE);
        }
        if (switchButton != null) {
            switchButton.setImageResource(emotionIconRes);
        }
    }

    /**
     * 收起表情面板，让输入框获得焦点并弹出软键盘。
     */
    public void showKeyboard() {
        hideEmotionLayout();
        if (editText != null && inputMethodManager != null) {
            editText.requestFocus();
            // Posted so the show request runs after requestFocus has been handled on the view's
            // message queue.
            editText.post(() -> inputMethodManager.showSoftInput(editText, 0));
        }
    }

    /**
     * 表情面板和软键盘都收起。
     */
    public void hideKeyBroad() {
        hideEmotionLayout();
        hideSoftInput();
    }

    /**
     * 只收起表情面板，软键盘不动。
     */
    public void hideKeyBroadOnly() {
        hideEmotionLayout();
    }

    private void hideSoftInput() {
        if (inputMethodManager == null) {
            return;
        }
        // The window token comes from the first non-null view among editText, inputLayout and
        // rootView.
        View view = editText != null ? editText : inputLayout != null ? inputLayout : rootView;
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onResume() {
        startListening();
    }

    /**
     * 离开页面时收起软键盘，停止测量。
     */
    public void onPause() {
        // Stopping the listener here means layout changes while the page is away do not overwrite
        // the saved height.
        hideSoftInput();
        stopListening();
    }

    private void startListening() {
        // The flag stops the listener from being added twice by build followed by onResume; with
        // no rootView nothing is measured.
        if (listening || rootView == null) {
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        listening = true;
    }

    private void stopListening() {
        if (!listening || rootView == null) {
            return;
        }
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listening = false;
    }

    /**
     * 用窗口可见区域量软键盘：可见区域底部比窗口底部高出的部分（扣掉软键盘收起时就有的导航栏）。
     */
    private void checkSoftInput() {
        if (rootView == null) {
            return;
        }
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int windowHeight = rootView.getRootView().getHeight();
        if (windowHeight <= 0) {
            return;
        }
        // E.g. window 2400 px with visible bottom 2280 gives inset 120 (navigation bar) as the
        // baseline; with the keyboard up and bottom at 1400 the inset is 1000, so height is 880.
        int bottomInset = Math.max(0, windowHeight - rect.bottom);
        if (baseBottomInset < 0 || bottomInset < baseBottomInset) {
            baseBottomInset = bottomInset;
        }
        int height = bottomInset - baseBottomInset;
        // A gap of 100 dp or less counts as no keyboard, which keeps small inset changes from
        // being taken as a keyboard.
        boolean shown = height > Utils.dp2px(context, MIN_SOFT_INPUT_HEIGHT_DP);
        if (shown) {
            if (height != getSavedSoftInputHeight()) {
                preferences.edit().putInt(KEY_SOFT_INPUT_HEIGHT, height).apply();
            }
            // The panel is hidden and onGetHeight is called only on a change from hidden to shown;
            // the saved height is updated on every pass where it differs.
            if (!softInputShown) {
                // The keyboard came up some other way: the panel and the keyboard never show together.
                if (isEmotionShown()) {
                    hideEmotionLayout();
                }
                if (listener != null) {
                    listener.onGetHeight(height);
                }
            }
        }
        softInputShown = shown;
    }

    private int getSavedSoftInputHeight() {
        // Returns 0 until build has created the preferences, or when no height has been saved yet.
        return preferences == null ? 0 : preferences.getInt(KEY_SOFT_INPUT_HEIGHT, 0);
    }
}
