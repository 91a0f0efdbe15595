/*
 * Shows a fixed placeholder row when a competition list has no entries. The item is a String whose
 * value is never read: onBindViewHolder does nothing, and the inflated layout supplies all the
 * content.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;

public class CompetitionNoDataViewBinder extends ItemViewBinder<String, CompetitionNoDataViewBinder.UIViewHolder> {

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_data_competition_no_data, parent, false);
        return new UIViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull String no_data) {
    }

    public static class UIViewHolder extends RecyclerView.ViewHolder {

        UIViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
