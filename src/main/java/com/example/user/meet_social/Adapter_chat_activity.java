/*
 * List adapter for chat contacts that inflates one row per View_chat_activity_gs, loads the
 * profile picture with Picasso, shows first and last name, and toggles an online marker. The
 * constructor copies the initial items into arraylist. filter then rebuilds rowItems from that
 * copy by case-insensitive substring match on first or last name, so rowItems holds the visible
 * subset and arraylist the full set. rowItems is the caller's list, so filter changes that list in
 * place too.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Adapter_chat_activity extends BaseAdapter {
    Context context;
    List<View_chat_activity_gs> rowItems;
    ArrayList<String> image_box_array = new ArrayList<String>();
    ArrayList<String> name_box_array = new ArrayList<String>();
    ArrayList<String> comment_box_array = new ArrayList<String>();
    /**
     * Full copy taken at construction; items added to the caller's list later are not seen by
     * filter.
     */
    ArrayList<View_chat_activity_gs> arraylist;
    public Adapter_chat_activity(Context context, List<View_chat_activity_gs> items) {
        this.context = context;
        this.rowItems = items;
        arraylist = new ArrayList<View_chat_activity_gs>();
        // The copy must exist before any filter call, because filter clears rowItems.
        arraylist.addAll(rowItems);
        Log.d("listarry", String.valueOf(rowItems));
    }

    /* private view holder class */
    private class ViewHolder {
        TextView post_comment_tv,name_tv;
        ImageView profile_image,user_post_image,image_post;
        LinearLayout layout_add,like_linear,comment_linear,share_linear;
        TextView tv_like_count,tv_comment_count,tv_click_like_count,tv_share_count,tv_click_share_count;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // New rows look their views up once and store them in a tag; recycled rows reuse that
        // holder and skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_chat_activity_layout, null);
            holder = new ViewHolder();
            holder.profile_image = (ImageView) convertView.findViewById(R.id.image_chet);
            holder.image_post=(ImageView)convertView.findViewById(R.id.onlineshowiv);
            holder.name_tv=(TextView)convertView.findViewById(R.id.showname);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final View_chat_activity_gs rowItem = (View_chat_activity_gs) getItem(position);
        String Image_URL = String.valueOf(rowItem.getImage());
        // The image path is appended to a fixed host. String.valueOf turns a null path into the
        // text "null".
        String URL = "http://app.example/" + Image_URL;

        Picasso.with(context).load(URL).into(holder.profile_image);


        holder.name_tv.setText(rowItem.getFirstname()+" "+rowItem.getLastname());
        // The marker is visible only when getOnlineuser is exactly "1". Both branches set
        // visibility because a recycled row keeps its previous state. INVISIBLE keeps the marker's
        // space in the layout.
        if( !(rowItem.getOnlineuser()).equals("1")){
            holder.image_post.setVisibility(View.INVISIBLE);
        }else{
            holder.image_post.setVisibility(View.VISIBLE);
        }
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

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so rows that are equal to each other share one
        // id.
        return rowItems.indexOf(getItem(position));
    }
    public void filter(String charText) {
        // Query and names are lowercased with the same default locale, so "an" matches both "Anna"
        // and "Dan".
        charText = charText.toLowerCase(Locale.getDefault());
        rowItems.clear();
        // An empty query restores the full copy.
        if (charText.length() == 0) {
            rowItems.addAll(arraylist);
        }
        else {
            for (View_chat_activity_gs wp : arraylist) {
                if ((wp.getFirstname()).toLowerCase(Locale.getDefault()).contains(charText) || (wp.getLastname()).toLowerCase(Locale.getDefault()).contains(charText))
                {
                    rowItems.add(wp);
                }
            }
        }


        // Tells the list to redraw with the new count and rows.
        notifyDataSetChanged();
    }
}
