/*
 * Shows an in-app banner over the current activity when a chat message arrives, with a sound and
 * optional vibration. showNewTip removes any banner still attached and inflates a detailed or
 * simple layout according to the full-detail setting. It adds the banner as a content view,
 * animates it in, holds it about five seconds, then animates it out. The banner and the media
 * player live in static fields shared by all calls, so only one of each exists at a time. Calls
 * must run on the UI thread because they touch views.
 */
package com.dralario.weilian.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gyf.immersionbar.ImmersionBar;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.ui.contact.model.Contact;
import com.branezo.keyborad.GifTextView;

public class WindowUtils {

    /**
     * The banner currently shown, or null. Each showNewTip call replaces it, and a click or
     * dismissal clears it.
     */
    private static View newMessageTip;
    /**
     * True only while a new banner is replacing an earlier one that was still attached. It is
     * reset when a dismiss animation ends.
     */
    private static boolean isLastTipDestroy = false;
    /**
     * The single player for the tip sound. It is null when idle.
     */
    private static MediaPlayer mediaPlayer;

    public static void showNewTip(final Activity activity, ChatWindow chatWindow) {
        // A remark from the local contact record overrides the remark carried by the chat window.
        Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(chatWindow.getFromId());
        if (contact != null) {
            chatWindow.setRemark(contact.getRemark());
        }

        Log.w("HanYuMing", "showNewTip");
        // Full width, and only as tall as its content, when added over the activity's content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Set to true when an earlier banner was still attached and is removed here. The earlier
        // banner's dismiss listener then skips removal. Both listeners read the static
        // newMessageTip, so each listener checks that it still holds its own banner.
        isLastTipDestroy = false;
        if (newMessageTip != null) {
            ViewGroup hasParent = (ViewGroup) newMessageTip.getParent();
            if (hasParent != null) {
                isLastTipDestroy = true;
                hasParent.removeView(newMessageTip);
            }
            newMessageTip = null;
        }
        // Opens a group chat by toId when chatType is 1, otherwise a single chat by fromId. It
        // then removes whatever banner newMessageTip holds at click time.
        View.OnClickListener onClickListener = view -> {
            //进入对应聊天界面
            if (chatWindow.getChatType() == 1) {

                //Group
                GroupChatActivity.enterGroupChat(activity, chatWindow.getToId());
            } else {
                //SINGLE
                ChatActivity.enterChat(activity, chatWindow.getFromId(), chatWindow.getDisplayName(), chatWindow.getHeadImg());
            }
            Utils.removeViewFormParent(newMessageTip);
            newMessageTip = null;

        };

        // The banner slides down by half the action bar height, so 168 px gives a final
        // translationY of 84.
        int marginTop = ImmersionBar.getActionBarHeight(activity);

        // Full detail is on by default. When it is off, only the simple layout with the sender's
        // picture is shown.
        if (MMKVUtils.getBoolean(MMKVUtils.KEY_INNER_NOTICE_FULL_DETAIL, true)) {
            newMessageTip = LayoutInflater.from(activity).inflate(R.layout.new_message_tip, null, false);
            TextView tvNick = newMessageTip.findViewById(R.id.tv_nick);
            GifTextView tvContent = newMessageTip.findViewById(R.id.tv_content);
            ImageView ivIcon = newMessageTip.findViewById(R.id.iv_icon_new_msg_tip);
            final String nickName;
            // Type 0 shows the display name. Other types show the nickname in the name view but
            // prefix the content with the group display name.
            if (chatWindow.getChatType() == 0) {
                tvNick.setText(chatWindow.getDisplayName());
                nickName = chatWindow.getDisplayName();
            } else {
                tvNick.setText(chatWindow.getNickName());
                nickName = chatWindow.getGroupDisplayName();
            }
            final String content = Utils.getContentByChatType(chatWindow.getMsgType(), chatWindow.getContent());
            // With no @ list or a zero count, the text is plain: "name:content" when a name
            // exists, otherwise just the content.
            if (TextUtils.isEmpty(chatWindow.getAt()) || chatWindow.getCount() == 0) {
                if (!TextUtils.isEmpty(nickName)) {
                    tvContent.setSpanText(nickName + ":" + content, true);
                } else {
                    tvContent.setSpanText(content, false);
                }
            } else {
                String target = "";
                // The @ field is a comma-separated id list. An entry of "-1" matches just as the
                // user's own id does, and the first match ends the search.
                String[] maybes = chatWindow.getAt().split(",");
                for (String maybe : maybes) {
                    Log.w("寻找@", maybe);
                    if (maybe.equalsIgnoreCase(String.valueOf(-1)) || Utils.parseSafeStringToInt(maybe) == MyApplication.getApplication().getMyId()) {
                        //有人@我
                        target = "[有人@我]";
                        break;
                    }
                }
                // With no match, the text matches the plain case, except that an empty name also
                // passes true as the flag.
                if (TextUtils.isEmpty(target)) {
                    if (!TextUtils.isEmpty(nickName)) {
                        tvContent.setSpanText(nickName + ":" + content, true);
                    } else {
                        tvContent.setSpanText(content, true);
                    }
                } else {
                    // Only the prefix is coloured. The span runs from 0 to target.length(), which
                    // is 6 characters for "[有人@我]".
                    SpannableString spannableString = new SpannableString(target + nickName + ":" + content);
                    ForegroundColorSpan ss = new ForegroundColorSpan(ResourceUtils.getColorById(R.color.color_unread_red_dot));
                    int start = 0;
                    int end = target.length();
                    spannableString.setSpan(ss, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setSpanText(spannableString, true);
                }
            }
            // The head image gets 4 dp rounded corners and a placeholder.
            ImageUtils.loadImageWithCorner(ivIcon, chatWindow.getHeadImg(), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4f));
            tvContent.setOnClickListener(onClickListener);
        } else {
            newMessageTip = LayoutInflater.from(activity).inflate(R.layout.new_message_simple_tip, null, false);
            TextView tvTip = newMessageTip.findViewById(R.id.tv_content);
            // The head image is drawn as a 42 dp drawable on the text view.
            ImageUtils.loadDrawableForTextView(chatWindow.getHeadImg(), tvTip, R.drawable.ic_place_holder_user_header, R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(42f), 0);

        }


        // Added on top of the activity's content view, so it overlays the screen without changing
        // the layout.
        activity.addContentView(newMessageTip, lp);
        // Captured so the dismiss listener can check whether newMessageTip still holds this
        // banner.
        final View tip = newMessageTip;
        CardView cardView = newMessageTip.findViewById(R.id.cardView_new_message_tip);
        // On entry, translationY runs from 0 to half the action bar height while the banner fades
        // in and widens from 0. On exit, it runs from 0 to minus half that height while fading
        // out.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(newMessageTip, "translationY", 0f, (marginTop) / 2f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(newMessageTip, "alpha", 0f, 1f);
        ObjectAnimator scaleIn = ObjectAnimator.ofFloat(newMessageTip, "scaleX", 0f, 1f);
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(newMessageTip, "translationY", 0f, (-marginTop) / 2f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(newMessageTip, "alpha", 1f, 0f);
        AnimatorSet dismissAnim = new AnimatorSet();
        dismissAnim.setDuration(500);
        // The exit animation waits 5 s after being started and lasts 500 ms. With the 1 s entry,
        // the banner stays about 6.5 s in total.
        dismissAnim.setStartDelay(5000);
        dismissAnim.setInterpolator(new DecelerateInterpolator());
        dismissAnim.play(moveOut)
                .with(fadeOut);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.play(moveIn)
                .with(fadeIn)
                .with(scaleIn);
        // The listener added after start still fires, because the animation cannot end before this
        // method returns on the UI thread.
        animatorSet.start();
        // Not looped, so the sound plays once.
        playSound(activity, R.raw.msg_tip, false);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismissAnim.start();
                Log.e("动画 ", "animatorSet End");
            }
        });
        dismissAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Removes the banner only if no newer banner took over. A replaced banner was
                // already removed by the later call, and the newer one must stay. The sound is
                // stopped in the same case.
                if (newMessageTip == tip || newMessageTip == null) {
                    Utils.removeViewFormParent(newMessageTip);
                    if (mediaPlayer != null) {
                        stopPlay();
                    }
                }
                isLastTipDestroy = false;
                Log.e("动画 ", "dismissAnim End");
            }
        });
        // Clicks on the card open the chat, as clicks on the content text do in the detailed
        // layout.
        cardView.setOnClickListener(onClickListener);
    }


    /**
     * 播放提示音
     */
    private static void playSound(Activity activity, int resId, boolean loop) {

        // If a player is left from an earlier tip, it is stopped and released and this call plays
        // nothing. The next call then creates a fresh player.
        if (mediaPlayer != null) {
            stopPlay();
            return;
        }

        // 创建播放器
        mediaPlayer = MediaPlayer.create(activity, resId);
        // MediaPlayer.create returns a prepared player, so start can be called directly.
        mediaPlayer.setLooping(loop);
        mediaPlayer.start();

        // Vibrates for 1000 ms only when the vibrate setting is on. It is off by default.
        if (MMKVUtils.getBoolean(MMKVUtils.KEY_INNER_NOTICE_VIBRATOR, false)) {
            Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.vibrate(1000);
            }
        }

    }

    /**
     * 停止并释放播放器
     */
    private static void stopPlay() {
        // Leaves mediaPlayer null so playSound creates a new player next time. Callers check for
        // null before calling.
        mediaPlayer.reset();
        mediaPlayer.stop();
        // 释放掉
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
