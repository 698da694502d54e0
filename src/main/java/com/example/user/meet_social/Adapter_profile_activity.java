/*
 * Binds a member's profile posts to list rows and works like the home feed adapter, but without
 * buttons or comment loading. Each row shows the poster's avatar, the post image, the name, the
 * message and the like and share counts. The avatar loads through Picasso when present, and the
 * default user drawable is used otherwise. Rows are reused through a ViewHolder stored in the
 * view's tag.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapter_profile_activity extends BaseAdapter {
    Context context;


    List<View_profile_activity_gs> rowItems;


    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    private class ViewHolder {
        ImageView profile_image;
        TextView name_tv;
        ImageView image_post;
        TextView post_comment_tv;
        TextView tv_like_count;
        TextView tv_comment_count;
        TextView tv_share_count;
        TextView tv_click_like_count;
        TextView tv_click_share_count;
        LinearLayout like_linear;
        LinearLayout share_linear;
        LinearLayout comment_linear;
        LinearLayout layout_add;
        ImageView user_post_image;

    }

    /**
     * Keeps the caller's list by reference; the adapter never changes it.
     */
    public Adapter_profile_activity(Context context, List<View_profile_activity_gs> objects) {
        this.context = context;
        this.rowItems = objects;
        Log.d("listarry", String.valueOf(rowItems));

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when there is no recycled row; otherwise the holder from the tag is
        // reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_profile_activity_layout, null);
            holder = new ViewHolder();

            holder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image_adpter_profile);
            holder.image_post = (ImageView) convertView.findViewById(R.id.image_post_adpter_profile);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_adpter_profile);

            holder.post_comment_tv = (TextView) convertView.findViewById(R.id.post_comment_adpter_profile);
            holder.tv_like_count = (TextView) convertView.findViewById(R.id.tv_count_like_adpter_profile);
            holder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_count_comment_adpter_profile);
            holder.tv_share_count = (TextView) convertView.findViewById(R.id.tv_count_share_adpter_profile);
            holder.tv_click_like_count = (TextView) convertView.findViewById(R.id.tv_count_comment_profile);
            holder.tv_click_share_count = (TextView) convertView.findViewById(R.id.tv_count_share_profile);
            holder.like_linear = (LinearLayout) convertView.findViewById(R.id.linear_like_adpter_profile);
            holder.share_linear = (LinearLayout) convertView.findViewById(R.id.linear_share_adpter_profile);
            holder.layout_add = (LinearLayout) convertView.findViewById(R.id.add_layout_commment_profile);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final View_profile_activity_gs rowItem = (View_profile_activity_gs) getItem(position);

        // String.valueOf turns a null image into "null", so the null check below, not the URL,
        // chooses between Picasso and the default drawable.
        String Profile_URL = String.valueOf(rowItem.getProfile_image());
        String URLf = "http://meetsocial.example/" +Profile_URL ;
        if(rowItem.getProfile_image() != null){
        Picasso.with(context).load(URLf).into(holder.profile_image);}
        else
        {
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.user);
            holder.profile_image.setImageDrawable(myDrawable);
        }
        Log.d("imageurlll",URLf);
        String Image_URL = String.valueOf(rowItem.getImages());
        String URL = "http://meetsocial.example/" +Image_URL ;
        // An empty or null image gives Picasso a null path, so no request is made and any pending
        // load into this recycled view is cancelled. This stops the row showing an earlier post's
        // picture. An image "a.jpg" loads from the server prefix plus "a.jpg".
        Picasso.with(context).load(TextUtils.isEmpty(rowItem.getImages()) ? null : URL).into(holder.image_post);

        holder.name_tv.setText(rowItem.getFirtname()+" "+rowItem.getLastname());
        holder.post_comment_tv.setText(rowItem.getPost_message());
        // The counts are passed as strings from the getters; setText on a bare int would instead
        // look up a string resource.
        holder.tv_like_count.setText(rowItem.getPost_like_count());

        holder.tv_share_count.setText(rowItem.getPost_share_count());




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
     * Returns the first index of an equal item, which differs from position only when an equal
     * entry appears earlier in the list.
     */
    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }
}
