/*
 * Adapts a list of View_subscriber_gs records for a ListView, each row showing the registration
 * date, subscriber id and sponsor id as text. Row views are inflated once and then recycled, with
 * their three TextViews cached in a ViewHolder stored in the view's tag.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class Adapter_subscriberlist extends BaseAdapter{
    Context context;
    List<View_subscriber_gs> rowItems;
    public Adapter_subscriberlist(Context context, List<View_subscriber_gs> items) {
        this.context = context;
        this.rowItems = items;
        Log.d("listarry", String.valueOf(rowItems));
    }
    @Override
    public int getCount() {
        return rowItems.size();
    }
    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Gives the first index whose item equals the one at position, which is position itself
        // when no equal item comes earlier.
        return rowItems.indexOf(getItem(position));
    }
    private class ViewHolder {
        TextView date_;
        TextView subscbr;
        TextView spnsr;
        }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        // Only a new row is inflated and looked up; a recycled view reuses the holder from its
        // tag, so all three texts below must be set again on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_subscribe_layout, null);
            holder = new ViewHolder();
            holder.date_ = (TextView) convertView.findViewById(R.id.tv_reg_dt);
            holder.subscbr = (TextView) convertView.findViewById(R.id.tv_subsc);
            holder.spnsr = (TextView) convertView.findViewById(R.id.tv_sponsor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        View_subscriber_gs rowItem = (View_subscriber_gs) getItem(position);

        holder.date_.setText(rowItem.getRegister_date());
        holder.subscbr.setText(rowItem.getSubscribe_id());
        holder.spnsr.setText(rowItem.getSponsar_id());

        return convertView;
    }

}
