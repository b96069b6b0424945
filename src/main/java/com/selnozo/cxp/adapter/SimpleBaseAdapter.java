package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: keeps the caller's list, and refreshDatas replaces it on page 1 and
 * appends later pages.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;

    public SimpleBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshDatas(List<T> datas, int page) {
        List<T> rows = new ArrayList<T>(datas);
        if (page == 1) {
            list.clear();
        }
        list.addAll(rows);
        notifyDataSetChanged();
    }
}
