/*
 * Renders an FbZhiMain as a vertical nested list of IndexNumberEntity rows and forwards clicks on
 * those rows to the owner. The outer binder holds a callback given at construction. Each bind
 * registers an IndexNumber01MainViewBinder whose click passes the parent and child positions to
 * that callback, and then replaces the holder's rows with item.getList().
 */
package com.dralario.weilian.ui.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.FbZhiMain;
import com.dralario.weilian.ui.match.entity.IndexNumberEntity;

import java.util.ArrayList;
import java.util.List;

public class FBZhi01MainViewBinder extends ItemViewBinder<FbZhiMain, FBZhi01MainViewBinder.UIViewHolder> {

    /**
     * Never null-checked, so a click on a nested row throws if null was passed in.
     */
    private OnViewBinderInterface onViewBinderInterface;

    public FBZhi01MainViewBinder(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    @NonNull
    @Override
    public UIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.listview_item_index_num_01_main_copy, parent, false);
        UIViewHolder uiViewHolder = new UIViewHolder(root);
        return uiViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UIViewHolder holder, @NonNull FbZhiMain item) {
        initData(holder, item);
    }

    private void initData(@NonNull UIViewHolder holder, @NonNull FbZhiMain item) {
        // Registration happens on every bind rather than once in the holder, because the static
        // UIViewHolder has no access to this binder's onViewBinderInterface.
        holder.adapter.register(IndexNumberEntity.class, new IndexNumber01MainViewBinder((parentPosion, childPosion) -> {
            onViewBinderInterface.onMainItemClick(parentPosion, childPosion);
        }));
        holder.mItems.clear();
        // item.getList() must not be null, because ArrayList.addAll throws on a null collection.
        holder.mItems.addAll(item.getList());
        holder.adapter.notifyDataSetChanged();
    }


    public static class UIViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        /**
         * The adapter and list are created in field initializers, so both exist before the
         * constructor body wires them to the RecyclerView.
         */
        MultiTypeAdapter adapter = new MultiTypeAdapter();

        List<Object> mItems = new ArrayList<>();

        UIViewHolder(@NonNull View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            adapter.setItems(mItems);
        }
    }


    public interface OnViewBinderInterface {

        /**
         * Receives the two positions exactly as the nested binder reports them, with the parent
         * position first.
         */
        void onMainItemClick(int position1, int position2);
    }
}
