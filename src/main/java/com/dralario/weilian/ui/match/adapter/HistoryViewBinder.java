/*
 * Binds one match-history card that shows either head-to-head results (type 1) or each team's
 * recent form (any other type) in a nested list. Filter state lives in the views themselves: the
 * selected flags of imgHomeAway, imgCompetition and btnRecent6 are the only record of which
 * filters apply. Every bind and every filter tap runs initData, which reads those flags, asks Api
 * for the history and, on a current response, rebuilds the holder's items as header, entry and
 * footer rows before notifying the inner adapter. A per-holder counter drops superseded responses,
 * and empty or failed ones reveal tvNoData.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.entity.DataHistory;
import com.dralario.weilian.ui.match.entity.HistoryChildHeader;
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.ui.match.entity.HistoryFooter;
import com.dralario.weilian.ui.match.entity.HistoryRes;
import com.dralario.weilian.ui.match.utils.DataService;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistoryViewBinder extends ItemViewBinder<DataHistory, HistoryViewBinder.UIViewHolder> {
	@NonNull
	@Override
	public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
		View view = layoutInflater.inflate(R.layout.item_history, viewGroup, false);
		return new UIViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull UIViewHolder uiViewHolder, @NonNull DataHistory item) {
		// Type 1 is head-to-head with a 6 or 10 match choice, and every other type is recent form
		// with 6 or 15. The second button's label follows that split.
		if (item.getType() == 1) {
			uiViewHolder.tvTitle.setText(ResourceUtils.getString(R.string.title_history_of_engagement));
			uiViewHolder.btnRecent10.setText(ResourceUtils.getString(R.string.recently_ten_match));
		} else {
			uiViewHolder.tvTitle.setText(ResourceUtils.getString(R.string.title_recent_situation));
			uiViewHolder.btnRecent10.setText(ResourceUtils.getString(R.string.recently_fifteen_match));
		}
		// Listeners are reattached on each bind so their lambdas capture the item now shown, and a
		// request is sent using whatever filter flags the recycled views still carry.
		initListener(uiViewHolder, item);
		initData(uiViewHolder, item);
	}

	private void initListener(UIViewHolder uiViewHolder, DataHistory item) {
		uiViewHolder.imgHomeAway.setOnClickListener(v -> setHomeAway(uiViewHolder, item));
		uiViewHolder.tvHomeAway.setOnClickListener(v -> setHomeAway(uiViewHolder, item));
		uiViewHolder.imgCompetition.setOnClickListener(v -> setCompetition(uiViewHolder, item));
		uiViewHolder.tvCompetition.setOnClickListener(v -> setCompetition(uiViewHolder, item));
		uiViewHolder.btnRecent6.setOnClickListener(v -> setRecentNumbers(uiViewHolder, item, true));
		uiViewHolder.btnRecent10.setOnClickListener(v -> setRecentNumbers(uiViewHolder, item, false));
	}

	/**
	 * order true picks the 6-match button and the two buttons stay mutually exclusive. For
	 * example, order false leaves btnRecent6 unselected in colorPrimary and btnRecent10 selected
	 * in white.
	 */
	private void setRecentNumbers(UIViewHolder uiViewHolder, DataHistory item, boolean order) {
		uiViewHolder.btnRecent6.setSelected(order);
		uiViewHolder.btnRecent6.setTextColor(ResourceUtils.getColorById(order ? R.color.white : R.color.colorPrimary));
		uiViewHolder.btnRecent10.setSelected(!order);
		uiViewHolder.btnRecent10.setTextColor(ResourceUtils.getColorById(order ? R.color.colorPrimary : R.color.white));
		initData(uiViewHolder, item);
	}

	private void setHomeAway(UIViewHolder uiViewHolder, DataHistory item) {
		// The icon's selected flag is the filter value itself, so flipping it here is what
		// initData then sends as the home/away argument.
		boolean select = !uiViewHolder.imgHomeAway.isSelected();
		uiViewHolder.imgHomeAway.setSelected(select);
		uiViewHolder.tvHomeAway.setTextColor(ResourceUtils.getColorById(select ? R.color.colorPrimary : R.color.text_gray));
		initData(uiViewHolder, item);
	}

	private void setCompetition(UIViewHolder uiViewHolder, DataHistory item) {
		boolean select = !uiViewHolder.imgCompetition.isSelected();
		uiViewHolder.imgCompetition.setSelected(select);
		uiViewHolder.tvCompetition.setTextColor(ResourceUtils.getColorById(select ? R.color.colorPrimary : R.color.text_gray));
		initData(uiViewHolder, item);
	}

	private void initData(UIViewHolder uiViewHolder, DataHistory item) {
		int lastNumber;
		// The match count comes from the buttons: btnRecent6 selected gives 6, otherwise type 1
		// gives 10 and any other type gives 15. For example, type 2 with the second button chosen
		// sends 15.
		if (item.getType() == 1) {
			lastNumber = uiViewHolder.btnRecent6.isSelected() ? 6 : 10;
		} else {
			lastNumber = uiViewHolder.btnRecent6.isSelected() ? 6 : 15;
		}
		// Raising the counter before sending lets each callback compare its captured seq with the
		// latest one. If taps send requests 3 and 4 and the response to 3 arrives last, it is
		// ignored instead of overwriting the newer list.
		final int seq = ++uiViewHolder.requestSeq;
		Api.requestDataFbHistory(item.getType(), uiViewHolder.imgHomeAway.isSelected(), uiViewHolder.imgCompetition.isSelected(), lastNumber,
				item.getDtMain(), new RequestCallback<HistoryRes>() {
			@Override
			public void onSucceed(HistoryRes result) {
				if (seq != uiViewHolder.requestSeq) return;
				if (item.getType() == 1) {
					setData(uiViewHolder, result, item);
				} else {
					setRecentData(uiViewHolder, result, item);
				}
			}

			@Override
			public void onFailed(int resultCode, String net) {
				if (seq != uiViewHolder.requestSeq) return;
				// Failures only show the no-data text; items and the inner list are left as they
				// were.
				setHasData(uiViewHolder, false);
			}

			@Override
			public void onError() {
				if (seq != uiViewHolder.requestSeq) return;
				setHasData(uiViewHolder, false);
			}
		});
	}

	/** 初始化对阵信息 */
	private void setData(UIViewHolder uiViewHolder, HistoryRes result, DataHistory item) {
		// Both branches start from an empty list, so an empty response also clears rows from an
		// earlier request once the adapter is notified below.
		uiViewHolder.items.clear();
		if (result.getData() == null || !Utils.isNotEmpty(result.getData().getVs())) {
			setHasData(uiViewHolder, false);
		} else {
			List<HistoryEntity> historyList = DataService.jsonToHistory(result);
			// Head-to-head shows a single section: a header with default fields, the entries, and
			// a footer built from the home side's stats.
			uiViewHolder.items.add(new HistoryChildHeader());
			uiViewHolder.items.addAll(historyList);
			addFooter(uiViewHolder, historyList.size(), result.getData().getStatHomeInfo(), "主队");
			setHasData(uiViewHolder, true);
		}
		uiViewHolder.adapter.notifyDataSetChanged();
	}

	/** 初始化近期战绩 */
	private void setRecentData(UIViewHolder uiViewHolder, HistoryRes result, DataHistory item) {
		uiViewHolder.items.clear();
		// Either side having entries is enough, and both sections are then built even if one
		// side's list is empty.
		if (result.getData() == null || !(Utils.isNotEmpty(result.getData().getHome()) || Utils.isNotEmpty(result.getData().getAway()))) {
			setHasData(uiViewHolder, false);
		} else {
			List<HistoryEntity> historyList = DataService.jsonToRecentHome(result);
			uiViewHolder.items.add(getChildHeader(item, true));
			uiViewHolder.items.addAll(historyList);
			addFooter(uiViewHolder, historyList.size(), result.getData().getStatHomeInfo(), "主队");
			List<HistoryEntity> awayList = DataService.jsonToRecentAway(result);
			uiViewHolder.items.add(getChildHeader(item, false));
			uiViewHolder.items.addAll(awayList);
			addFooter(uiViewHolder, awayList.size(), result.getData().getStatAwayInfo(), "客队");
			setHasData(uiViewHolder, true);
		}
		uiViewHolder.adapter.notifyDataSetChanged();
	}

	/** 获取二级头布局目录 */
	private HistoryChildHeader getChildHeader(DataHistory item, boolean isHome) {
		// Name and logo come from the match summary carried on the item, picking the home or away
		// pair. This header is typed 2, unlike the plain one used for head-to-head.
		HistoryChildHeader historyChildHeader = new HistoryChildHeader();
		if (isHome) {
			historyChildHeader.setName(item.getDtMain().getData().getHomeName());
			historyChildHeader.setLogo(item.getDtMain().getData().getHomeLogo());
		} else {
			historyChildHeader.setName(item.getDtMain().getData().getAwayName());
			historyChildHeader.setLogo(item.getDtMain().getData().getAwayLogo());
		}
		historyChildHeader.setType(2);
		return historyChildHeader;
	}

	/** 添加尾布局 */
	private void addFooter(UIViewHolder uiViewHolder, int listSize, HistoryRes.DataBean.StatInfoBean statInfo, String side) {
		// Builds the footer text with inline font tags colouring wins, draws, losses and the win
		// percentage. listSize is the number of entries actually returned, not the requested
		// count. For example, 4 entries with 2 wins start the text with 近4场, then the side label
		// and team name, then 2胜.
		StringBuilder content = new StringBuilder();
		content.append("近")
				.append(listSize)
				.append("场:")
				.append(side)
				.append(statInfo.getTeamName())
				.append("<font color=#FB725B>")
				.append(statInfo.getWin())
				.append("胜")
				.append("</font>")
				.append("<font color=#75B7F7>")
				.append(statInfo.getFlat())
				.append("平")
				.append("</font>")
				.append("<font color=#6FC382>")
				.append(statInfo.getLose())
				.append("负")
				.append("</font>")
				.append(",进")
				.append(statInfo.getGoalsScored())
				.append("球,失")
				.append(statInfo.getGoalsAllowed())
				.append("球,")
				.append("胜率")
				.append("<font color=#FB725B>")
				.append(statInfo.getWinPlate())
				.append("%")
				.append("</font>");
		HistoryFooter historyFooter = new HistoryFooter();
		historyFooter.setContent(content.toString());
		uiViewHolder.items.add(historyFooter);
	}

	/** 是否有数据 */
	private void setHasData(UIViewHolder uiViewHolder, boolean hasData) {
		// Only the placeholder text is toggled; the nested RecyclerView stays visible either way.
		if (hasData) {
			uiViewHolder.tvNoData.setVisibility(View.GONE);
		} else {
			uiViewHolder.tvNoData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each holder owns its own inner adapter, item list and request counter, so cards never share
	 * rows or discard each other's responses.
	 */
	public static class UIViewHolder extends RecyclerView.ViewHolder {
		MultiTypeAdapter adapter;
		List<Object> items;
		/**
		 * Incremented once per request in initData; only the callback holding the latest value may
		 * update the list.
		 */
		int requestSeq;

		@BindView(R.id.recycler_view) RecyclerView recyclerView;
		@BindView(R.id.img_homeAway) ImageView imgHomeAway;
		@BindView(R.id.tv_homeAway) TextView tvHomeAway;
		@BindView(R.id.img_competition) ImageView imgCompetition;
		@BindView(R.id.tv_competition) TextView tvCompetition;
		@BindView(R.id.btn_recent6) Button btnRecent6;
		@BindView(R.id.btn_recent10) Button btnRecent10;
		@BindView(R.id.tv_no_data) TextView tvNoData;
		@BindView(R.id.tv_title) TextView tvTitle;

		UIViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
			adapter = new MultiTypeAdapter();
			items = new ArrayList<>();
			recyclerView.setAdapter(adapter);
			adapter.register(HistoryEntity.class,new HistoryChildViewBinder());
			adapter.register(HistoryChildHeader.class,new HistoryChildHeaderViewBinder());
			adapter.register(HistoryFooter.class,new HistoryChildFooterViewBinder(true));
			// The list handed to the adapter here is the one setData and setRecentData clear and
			// refill in place before calling notifyDataSetChanged.
			adapter.setItems(items);
			// 初始化View
			btnRecent6.setSelected(true);
			// Starting state: the 6-match button is selected with white text, and the no-data text
			// shows until the first successful response.
			btnRecent6.setTextColor(ResourceUtils.getColorById(R.color.white));
			tvNoData.setVisibility(View.VISIBLE);
		}
	}
}
