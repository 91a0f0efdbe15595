/*
 * Binds a selectable round chip. Its text is the round label, it is highlighted when its position
 * matches the current round, and taps pass the item to the callback given to the constructor. A
 * partial refresh carrying REFRESH_LIKE leaves the row untouched, and a full bind happens only
 * when no payload is given.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.HotRound;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.List;

public class HotSelectViewBinder extends ItemViewBinder<HotRound, HotSelectViewBinder.UIViewHolder> {
	/**
	 * Payloads are compared with equals, so an Integer 16 payload matches this value.
	 */
	public static int REFRESH_LIKE = 16;

	public HotSelectViewBinder(OnViewBinderInterface onViewBinderInterface) {
		this.onViewBinderInterface = onViewBinderInterface;
	}

	@NonNull
	@Override
	public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
		View view = layoutInflater.inflate(R.layout.item_hot_select, viewGroup, false);
		return new UIViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull UIViewHolder uiViewHolder, @NonNull HotRound hotRound) {
		initData(uiViewHolder, hotRound);
		// The listener is replaced on each full bind so the click reports the item now shown.
		uiViewHolder.itemView.setOnClickListener(v -> onViewBinderInterface.onItemClick(hotRound));
	}

	@Override
	public void onBindViewHolder(@NonNull UIViewHolder uiViewHolder, @NonNull HotRound hotRound, @NonNull List<?> payloads) {
		// 没有局部刷新数据时完整绑定
		if (payloads.isEmpty()) {
			onBindViewHolder(uiViewHolder, hotRound);
		} else {
			// Only the first payload is looked at, and a match currently changes no view.
			if (payloads.get(0).equals(REFRESH_LIKE)) {
			}
		}
	}

	private void initData(UIViewHolder uiViewHolder, HotRound item) {
		// Any exception while styling is printed, and the row keeps whatever it had set so far.
		try {
			uiViewHolder.content.setText(item.getRoundStr());
			// Positions count from 0 and rounds from 1. For example, curRound 3 highlights the
			// chip at position 2 and styles every other chip the plain way.
			if (getPosition(uiViewHolder) + 1 == item.getCurRound()) {
				uiViewHolder.content.setTextColor(ResourceUtils.getColorById(R.color.colorPrimary));
				uiViewHolder.content.setBackground(ResourceUtils.getDrawableById(R.drawable.round_corner_16dp_green));
			} else {
				uiViewHolder.content.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryText_2));
				uiViewHolder.content.setBackground(ResourceUtils.getDrawableById(R.drawable.round_corner_16dp_gray));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class UIViewHolder extends RecyclerView.ViewHolder {
		TextView content;

		UIViewHolder(@NonNull View itemView) {
			super(itemView);
			content = itemView.findViewById(R.id.content);
		}
	}

	/**
	 * Set once in the constructor and used by every row's click listener.
	 */
	private OnViewBinderInterface onViewBinderInterface;

	public interface OnViewBinderInterface {
		void onItemClick(HotRound item);
	}
}
