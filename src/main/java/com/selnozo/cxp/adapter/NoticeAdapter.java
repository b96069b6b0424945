/*
 * Supplies notice rows to a list from a raw List held by SimpleBaseAdapter. It inflates
 * item_apply_notice and keeps a ViewHolder as each row view's tag.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;

import java.util.List;

public class NoticeAdapter extends SimpleBaseAdapter {
	public NoticeAdapter(Context selfcontext, List planCollectList) {
		super(selfcontext, planCollectList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled convertView already carries its holder as its tag, so inflation and view
		// lookup happen once for each row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_apply_notice, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * Holds the five row views, which ButterKnife.bind assigns by id in the constructor.
	 */
	static class ViewHolder {
		@Bind(R.id.iv_user)
		ImageView ivUser;
		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_reason)
		TextView tvReason;
		@Bind(R.id.tv_state)
		TextView tvState;
		@Bind(R.id.ll_user)
		LinearLayout listIteaseLayout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
