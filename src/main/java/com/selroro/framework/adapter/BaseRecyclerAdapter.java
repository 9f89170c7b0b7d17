package com.selroro.framework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * 通用的RecyclerView适配器
 * One layout for every row; subclasses fill a row in convert. The list is shared with the caller
 * (not copied), so callers change it and then call notifyDataSetChanged.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;

    protected List<T> dataList;

    private final int layoutResId;

    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> dataList, int layoutResId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutResId = layoutResId;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView, context);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows moved since binding report their
                // current index.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, dataList.get(position), position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        convert(holder, dataList.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 绑定一行数据
     *
     * @param payloads empty for a full bind
     */
    protected abstract void convert(BaseViewHolder helper, T item, int position, List<Object> payloads);

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
