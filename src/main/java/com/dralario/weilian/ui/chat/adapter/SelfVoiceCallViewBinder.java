/*
 * Uses the same call-record text and click handling as VoiceCallViewBinder and changes only the
 * layout, inflating the sender-side call record.
 */
package com.dralario.weilian.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;

/** 自己发起的语音通话记录 */
public class SelfVoiceCallViewBinder extends VoiceCallViewBinder {

    public SelfVoiceCallViewBinder(String icon, View.OnClickListener callListener) {
        super(icon, callListener);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_self_voice_call_message, parent, false));
    }
}
