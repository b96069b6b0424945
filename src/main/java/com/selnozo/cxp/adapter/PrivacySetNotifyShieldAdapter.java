/*
 * Lists companies the user has shielded, showing each company name with a delete icon. A click on
 * the icon reads the row position stored in the icon's tag and looks up that row's "id". It then
 * hands the id to Shieldcompnaydelete on the hosting PrivacySettingActivity, so the context passed
 * in must be that activity.
 */
package com.selnozo.cxp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.PrivacySettingActivity;

import java.util.List;

public class PrivacySetNotifyShieldAdapter extends SimpleBaseAdapter<JsonMap<String,Object>>{


    interface callBack {
        public void sendforposition(int position);
    }
    public PrivacySetNotifyShieldAdapter(Context context, List<JsonMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only the layout is reused here; both views are looked up by id on every call.
            convertView = inflater.inflate(R.layout.item_shieldcompnaylist, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.shield_conpanyname);
        ImageView delect = (ImageView) convertView.findViewById(R.id.shield_delect);

        // The position is stored in the tag and read back at click time, so the listener uses
        // whichever row the view currently shows.
        delect.setTag(position);
        delect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((PrivacySettingActivity)context).Shieldcompnaydelete(list.get((Integer) v.getTag()).getStringNoNull("id"));
            }
        });
        String companyName = list.get(position).getStringNoNull("companyName");
        title.setText(companyName);

        return convertView;
    }
}
