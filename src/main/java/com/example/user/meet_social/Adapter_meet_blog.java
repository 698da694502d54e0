/*
 * Binds blog entries to list rows, showing the author's avatar, full name, title, description and
 * date text. The avatar loads through Picasso when the entry has a profile image, and the default
 * user drawable is used otherwise. Rows are reused through a ViewHolder stored in the view's tag,
 * and rows have no click handling.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapter_meet_blog extends BaseAdapter {
    Context context;


    List<View_blog_gs> rowItems;


    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        ImageView profile_image;
        TextView name_tv;
        TextView timetv;
        TextView tittletv;
        TextView description;



    }



    /**
     * Keeps the caller's list by reference, so changes to it appear after the adapter is notified.
     */
    public Adapter_meet_blog(Context context, List<View_blog_gs> objects) {
        this.context = context;
        this.rowItems = objects;
        Log.d("listarry", String.valueOf(rowItems));

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_blog_activity_layout, null);
            holder = new ViewHolder();
            holder.profile_image = (ImageView) convertView.findViewById(R.id.imageblg);


            holder.name_tv = (TextView) convertView.findViewById(R.id.nameblg);
            holder.timetv = (TextView) convertView.findViewById(R.id.anshwrtime);
            holder.tittletv = (TextView) convertView.findViewById(R.id.tittle_bloggg);
            holder.description = (TextView) convertView.findViewById(R.id.descriptionblg);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final View_blog_gs rowItem = (View_blog_gs) getItem(position);
        // String.valueOf turns a null image into "null", so the null check below, not the URL,
        // decides between Picasso and the default drawable.
        String Image_URL = String.valueOf(rowItem.getProfileimage());
        String URL = "http://meetsocial.example/" +Image_URL ;
        if(rowItem.getProfileimage() != null){
            Picasso.with(context).load(URL).into(holder.profile_image);}
        else {
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.user);
            holder.profile_image.setImageDrawable(myDrawable);
        }
        holder.name_tv.setText(rowItem.getFirstname() + " " + rowItem.getLastname());
        holder.tittletv.setText(rowItem.getTittle());
        holder.description.setText(rowItem.getDescription());
        holder.timetv.setText(rowItem.getDatetime());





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
     * Returns the first index of an equal item, which can differ from position when the list holds
     * equal entries.
     */
    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }
}
