/*
 * Shows one row per JsonMap record, with a subject, a formatted creation time, a signed amount and
 * a memo. It uses the list and inflater of SimpleBaseAdapter and caches a ViewHolder on each row
 * view.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class MyOrangeListAdapter extends SimpleBaseAdapter<JsonMap<String, Object>> {
  public MyOrangeListAdapter(Context selfcontext, List<JsonMap<String, Object>> list) {
    super(selfcontext, list);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_myorange_lv, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    JsonMap info = list.get(position);
    holder.transtypeName.setText(info.getStringNoNull("subject"));
    // createDate must be decimal digits giving epoch milliseconds, which is what new Date takes;
    // any other text makes parseLong throw, and getView fails.
    long effdate = Long.parseLong(info.getStringNoNull("createDate"));
    holder.effdate.setText(DateUtils.dateFormat("yyyy-MM-dd HH:mm", new Date(effdate)));
    Double.parseDouble(info.getStringNoNull("ptCashAva"));
    // Two transtype codes mark deductions and get a minus sign, and every other code gets a plus.
    // For example, ptCashAva "12.50" with bill_00002 shows "-12.50". The amount text is shown as
    // received and is not reformatted.
    if (info.getStringNoNull("transtype").equals("bill_00002") || info.getStringNoNull("transtype").equals("trans_00009")) {
      holder.ptCashAva.setText("-" + info.getStringNoNull("ptCashAva"));
    } else {
      holder.ptCashAva.setText("+" + info.getStringNoNull("ptCashAva"));
    }
    holder.statusmemo.setText(info.getStringNoNull("memo"));
    return convertView;
  }

  static class ViewHolder {
    @Bind(R.id.transtypeName)
    TextView transtypeName;
    @Bind(R.id.effdate)
    TextView effdate;
    @Bind(R.id.ptCashAva)
    TextView ptCashAva;
    @Bind(R.id.statusmemo)
    TextView statusmemo;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
