/*
 * Shows one basketball odds row for a chosen company: a company label, a Rangfen row and a Total
 * row of six cells each. The chosen company is stored as an index under an MMKV key and read again
 * on every data pass. That same index selects both the label and the company id that entries are
 * matched against. Clicks on the label and on the two table rows go to the host's OnViewInterface,
 * and the end cells flash red or green when the data flags them.
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBImdlIndexNum;
import com.dralario.weilian.ui.match.utils.FormatUtils;
import com.dralario.weilian.ui.match.utils.IndexNumService;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;

import java.util.List;

/**
 * 比赛详情-篮球-指数
 **/
public class BbSituationZhiViewBinder extends ItemViewBinder<BBImdlIndexNum, BbSituationZhiViewBinder.UIViewHolder> {
    /**
     * Parallel to item_array_display: index 0 means company id 2 and index 1 means id 3. The
     * stored index must be 0 or 1, or both lookups throw.
     */
    private int[] item_companyId = new int[]{2, 3};
    /**
     * The labels are resolved once, when the binder is built, not on each bind.
     */
    private String[] item_array_display = new String[]{ResourceUtils.getString(R.string.two_number_company), ResourceUtils.getString(R.string.default_company)};
    private OnViewInterface onViewInterface;
    /**
     * Set by a company click and cleared the next time initData finds the asia list empty, so the
     * no-data toast appears only for a data pass that follows a click. Every holder this binder
     * serves shares this one flag.
     */
    private boolean isCompanyClick;

    public BbSituationZhiViewBinder(OnViewInterface onViewInterface) {
        this.onViewInterface = onViewInterface;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_score_detail_situation_zhi_bb, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBImdlIndexNum item) {
        // Listeners are replaced on every full bind, so a reused holder does not keep a listener
        // from its earlier item.
        holder.company.setOnClickListener(v -> {
            isCompanyClick = true;
            onViewInterface.onCompanyClick(v);
        });
        holder.layoutRangFen.setOnClickListener(v -> onViewInterface.onRangFenClick());
        holder.layoutZongFen.setOnClickListener(v -> onViewInterface.onTotalClick());
        initData(holder, item);
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull BBImdlIndexNum item, @NonNull List<?> payloads) {
        // An empty payload list means a full bind; a non-empty one only refreshes the cell values
        // and keeps the listeners set earlier.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            initData(holder, item);
        }
    }

    private void initData(UIViewHolder holder, BBImdlIndexNum item) {
        // When nothing has been stored, the default index 1 selects the default company label and
        // company id 3.
        int item_selected = MMKVUtils.getInt("IndexNumCompany_SelectedItem_BB", 1);
        // The label is written before the null check, so it updates even when the item carries no
        // data.
        holder.company.setText(item_array_display[item_selected]);
        if (item == null || item.getData() == null) return;
        // When Utils.isEmpty reports no asia entries, the cells are left as they are, unless a
        // company click came first. In that case the flag is consumed, a toast is shown and the
        // cells are cleared.
        if (Utils.isEmpty(item.getData().getAsia())) {
            if (isCompanyClick) {
                isCompanyClick = false;
                ToastUtils.show(R.string.no_data);
                setNoDataView(holder);
            }
            return;
        }
        if (item.getData().getAsia().size() == 0 && item.getData().getBs().size() != 0) {
            setNoDataView(holder);
            return;
        }
        // bs is read at the same index as asia, so it needs an entry, in the same company order,
        // at every index up to the first match; a shorter bs list throws.
        for (int i = 0; i < item.getData().getAsia().size(); i++) {
            BBImdlIndexNum.DataBean.IndexNumberBean asia_indexNumberBean = item.getData().getAsia().get(i);
            BBImdlIndexNum.DataBean.IndexNumberBean bs_indexNumberBean = item.getData().getBs().get(i);
            // Only the first entry whose cid equals the selected company id is shown, and then the
            // loop stops. If no entry matches, nothing is written and the cells keep their old
            // text.
            if (item_companyId[item_selected] == asia_indexNumberBean.getCid()) {
                // Cells run right, middle, left, so value1 shows the right value and value3 the
                // left. Middle values go through IndexNumService.getIntegerStr, and the end right
                // and end left values go through FormatUtils.formatDouble.
                holder.value1Rangfen.setText(asia_indexNumberBean.getRight());
                holder.value2Rangfen.setText(IndexNumService.getIntegerStr(asia_indexNumberBean.getMiddle()));
                holder.value3Rangfen.setText(asia_indexNumberBean.getLeft());
                holder.value4Rangfen.setText(FormatUtils.formatDouble(asia_indexNumberBean.getEndRight()));
                holder.value5Rangfen.setText(IndexNumService.getIntegerStr(asia_indexNumberBean.getEndMiddle()));
                holder.value6Rangfen.setText(FormatUtils.formatDouble(asia_indexNumberBean.getEndLeft()));
                holder.value1Total.setText(bs_indexNumberBean.getRight());
                holder.value2Total.setText(IndexNumService.getIntegerStr(bs_indexNumberBean.getMiddle()));
                holder.value3Total.setText(bs_indexNumberBean.getLeft());
                holder.value4Total.setText(FormatUtils.formatDouble(bs_indexNumberBean.getEndRight()));
                holder.value5Total.setText(IndexNumService.getIntegerStr(bs_indexNumberBean.getEndMiddle()));
                holder.value6Total.setText(FormatUtils.formatDouble(bs_indexNumberBean.getEndLeft()));

                // Colours are set only for the matched entry, and only for cells 4 and 6 of each
                // row.
                setTextViewColor(holder, asia_indexNumberBean, bs_indexNumberBean);
                break;
            }
        }


    }

    private void setNoDataView(UIViewHolder holder) {
        holder.value1Rangfen.setText("");
        holder.value2Rangfen.setText("");
        holder.value3Rangfen.setText("");
        holder.value4Rangfen.setText("");
        holder.value5Rangfen.setText("");
        holder.value6Rangfen.setText("");
        holder.value1Total.setText("");
        holder.value2Total.setText("");
        holder.value3Total.setText("");
        holder.value4Total.setText("");
        holder.value5Total.setText("");
        holder.value6Total.setText("");
    }

    /**
     * Maps each colour flag of the end right and end left values: 1 paints the cell red_mile2 and
     * 2 paints it green_ml2, each then scheduled back to white, while any other value paints it
     * white at once. Example: an asia getEndLeft_color of 2 turns value6Rangfen green for five
     * seconds. over_down_item is the bs entry.
     */
    private void setTextViewColor(UIViewHolder holder, BBImdlIndexNum.DataBean.IndexNumberBean asia_item, BBImdlIndexNum.DataBean.IndexNumberBean over_down_item) {

        if (asia_item.getEndLeft_color() == 1) {
            holder.value6Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile2));
            setBackgroundColorTimer(holder.value6Rangfen);
        } else if (asia_item.getEndLeft_color() == 2) {
            holder.value6Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.green_ml2));
            setBackgroundColorTimer(holder.value6Rangfen);
        } else {
            holder.value6Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
        if (asia_item.getEndRight_color() == 1) {
            holder.value4Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile2));
            setBackgroundColorTimer(holder.value4Rangfen);
        } else if (asia_item.getEndRight_color() == 2) {
            holder.value4Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.green_ml2));
            setBackgroundColorTimer(holder.value4Rangfen);
        } else {
            holder.value4Rangfen.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
        if (over_down_item.getEndLeft_color() == 1) {
            holder.value6Total.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile2));
            setBackgroundColorTimer(holder.value6Total);
        } else if (over_down_item.getEndLeft_color() == 2) {
            holder.value6Total.setBackgroundColor(ResourceUtils.getColorById(R.color.green_ml2));
            setBackgroundColorTimer(holder.value6Total);
        } else {
            holder.value6Total.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
        if (over_down_item.getEndRight_color() == 1) {
            holder.value4Total.setBackgroundColor(ResourceUtils.getColorById(R.color.red_mile2));
            setBackgroundColorTimer(holder.value4Total);
        } else if (over_down_item.getEndRight_color() == 2) {
            holder.value4Total.setBackgroundColor(ResourceUtils.getColorById(R.color.green_ml2));
            setBackgroundColorTimer(holder.value4Total);
        } else {
            holder.value4Total.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        }
    }

    //设置5秒后，背景颜色恢复为白色
    private void setBackgroundColorTimer(TextView textView) {
        textView.postDelayed(() -> textView.setBackgroundColor(ResourceUtils.getColorById(R.color.white)), 5 * 1000);
    }

    /**
     * Host callbacks for the three clickable areas; onCompanyClick also receives the clicked label
     * view.
     */
    public interface OnViewInterface {
        void onCompanyClick(View view);

        void onRangFenClick();

        void onTotalClick();
    }

    /**
     * ButterKnife fills these fields through the generated _ViewBinding class, and layoutZongFen
     * and layoutRangFen carry the click listeners.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.company)
        TextView company;
        @BindView(R.id.value1_rangfen)
        TextView value1Rangfen;
        @BindView(R.id.value2_rangfen)
        TextView value2Rangfen;
        @BindView(R.id.value3_rangfen)
        TextView value3Rangfen;
        @BindView(R.id.value4_rangfen)
        TextView value4Rangfen;
        @BindView(R.id.value5_rangfen)
        TextView value5Rangfen;
        @BindView(R.id.value6_rangfen)
        TextView value6Rangfen;
        @BindView(R.id.value1_total)
        TextView value1Total;
        @BindView(R.id.value2_total)
        TextView value2Total;
        @BindView(R.id.value3_total)
        TextView value3Total;
        @BindView(R.id.value4_total)
        TextView value4Total;
        @BindView(R.id.value5_total)
        TextView value5Total;
        @BindView(R.id.value6_total)
        TextView value6Total;
        @BindView(R.id.layout_zongFen)
        TableRow layoutZongFen;
        @BindView(R.id.layout_rangFen)
        TableRow layoutRangFen;
        @BindView(R.id.layout_preComp)
        TableLayout layoutPreComp;

        UIViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
