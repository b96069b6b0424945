package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: keeps the caller's list, and refreshDatas replaces it on page 1,
 * appends a new later page and puts a page that comes again in place of its earlier rows.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;
    /** The page that refreshDatas got last, and where its rows begin in list. */
    private int lastPage;
    private int lastPageStart;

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
        } else if (page == lastPage) {
            // the page comes again: its rows stand in place of the ones it brought before
            list.subList(lastPageStart, list.size()).clear();
        }
        lastPage = page;
        lastPageStart = list.size();
        list.addAll(rows);
        notifyDataSetChanged();
    }
}
