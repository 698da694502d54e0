/*
 * Lists announcements, showing a 1-based serial number, the announcement and its date on each row.
 * A button on each row opens Member_view_annoucement_activity, passing the item's id, text array
 * and announcement as string extras. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class Adapter_member_annoucement extends BaseAdapter {

    Context context;
    List<View_member_annoucement_gs> rowItems;
    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    private class ViewHolder {


        TextView serialnum;
        TextView anoucemet;
        TextView date;
        Button viewanouce;


    }

    public Adapter_member_annoucement(Context context, List<View_member_annoucement_gs> objects) {
        this.context = context;
        this.rowItems = objects;
        Log.d("listarry", String.valueOf(rowItems));

    }

    public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;


        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_annoucement_member, null);
            holder = new ViewHolder();
            holder.serialnum = (TextView) convertView.findViewById(R.id.tv_serial_annoucement);
            holder.anoucemet = (TextView) convertView.findViewById(R.id.tv_annoucement_annoucement);
            holder.date = (TextView) convertView.findViewById(R.id.tv_dateannoucement);
            // The row button is found by this id in the announcement layout.
            holder.viewanouce = (Button) convertView.findViewById(R.id.tv_middlename_downline);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final View_member_annoucement_gs rowItem = (View_member_annoucement_gs) getItem(position);

        // Serial numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        String s = String.valueOf(position+1);
       holder.serialnum.setText(s);
       holder.anoucemet.setText(rowItem.getAnnoucement());
       holder.date.setText(rowItem.getDates());
        // Set again on every bind, so a recycled row's button always opens the item it now shows.
        holder.viewanouce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Member_view_annoucement_activity.class);
                intent.putExtra("id", String.valueOf(rowItem.getId_()));
                // Every extra is converted with String.valueOf, so a null field arrives as the
                // text "null".
                intent.putExtra("text",String.valueOf(rowItem.getText_array()));
                intent.putExtra("annoucment",String.valueOf(rowItem.getAnnoucement()));
                // Required because the stored context need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    /**
     * Returns the first index of an equal item, so equal entries share an id.
     */
    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }
}
