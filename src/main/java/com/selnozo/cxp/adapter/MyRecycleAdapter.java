/*
 * Shows user avatars in a RecyclerView from a list of user strings. onCreateViewHolder attaches
 * one click listener to each item view, and onBindViewHolder stores the user string as that view's
 * tag. A click passes the tag to the listener registered through setOnItemClickListener.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnozo.cxp.R;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.List;

public class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.MyViewHolder> {
    private List<String> users;
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, String data);
    }

    public MyRecycleAdapter(Context context, List<String> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_group_icon, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored. The tag is read at click time, so
                // it gives the user the recycled view was last bound to.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (String) v.getTag());
                }
            }
        });
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // EaseUserUtils.setUserAvatar receives the user string and the icon view to draw into.
        EaseUserUtils.setUserAvatar(context, users.get(position), holder.ivIcon);
        holder.itemView.setTag(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final ImageView ivDelete;
        public MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Refills the held list in place, so the list given to the constructor changes too. datas must
     * not be that same list, because clear would empty it before addAll copies.
     */
    public void refreshData(List<String> datas) {
        users.clear();
        users.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
