/*
 * Binds home-feed posts to list rows, using Picasso to load the poster's avatar and the post image
 * and filling in the name, message and like, comment and share counts. Rows are reused through a
 * ViewHolder kept in each view's tag. Each row's buttons call like_api, share_api or comment_api.
 * Each of these sends a POST on an AsyncTask and then starts Home_activity with NEW_TASK and
 * CLEAR_TASK, which replaces the current task. Tapping the comment-count text runs
 * call_to_comment_show_api, which fetches the post's comments and inflates them into the row.
 * comment_count_array and id_arraylist are read by row position, so they must stay parallel to
 * rowItems.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_home_activity extends BaseAdapter {
    Context context;
    String profile_url;
    String member_id;


    /**
     * Backing list for getCount, getItem and getItemId, held by reference; updateResults swaps it
     * out.
     */
    List<View_home_activity_post_gs> rowItems;
    int i = 0;
    /**
     * Read by row position in getView for the comment count; the full constructor replaces this
     * empty default with the caller's list.
     */
    ArrayList<String> comment_count_array = new ArrayList<>();
    /**
     * This list and the next three are shared scratch buffers, one entry per comment, kept
     * parallel by index; every comment fetch clears them and refills them.
     */
    ArrayList<String> image_box_array = new ArrayList<>();
    ArrayList<String> firstname_box_array = new ArrayList<>();
    ArrayList<String> lastname_box_array = new ArrayList<>();
    ArrayList<String> comment_box_array = new ArrayList<>();
    ArrayList<String> view_Array = new ArrayList<>();
    /**
     * Read by position in the comment-count click handler to decide which row's comments to fetch;
     * the full constructor replaces the default.
     */
    ArrayList<String> id_arraylist = new ArrayList<>();
    /**
     * Caches the row's child views so a recycled row skips findViewById; one instance lives in
     * each row view's tag for that view's lifetime.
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
        LinearLayout layout_add;
        ImageView user_post_image;
        EditText send_comment;
        TextView like_thumb;
        TextView share_thumb;
        Button likebtn;
        Button sharebtn;
        Button post_cmnt_;
        LinearLayout add_commnt;
        /**
         * Each bind appends the row's comment container, so a holder bound three times holds three
         * references to the same layout.
         */
        ArrayList<LinearLayout> comment_layouts = new ArrayList<>();

    }

    /**
     * Leaves context and rowItems null; updateResults can set rowItems later, but only the other
     * constructor sets context, which getView needs.
     */
    public Adapter_home_activity() {
    }

    /**
     * Replaces the list by reference, and notifyDataSetChanged makes the attached list view query
     * the adapter again; comment_count_array and id_arraylist are not replaced, so they must
     * already match the new list.
     */
    public void updateResults(List<View_home_activity_post_gs> results) {
        rowItems = results;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's lists by reference rather than copying them. The member id comes from
     * shared preferences, with "" when none is saved, and is sent with every like, share and
     * comment request.
     */
    public Adapter_home_activity(Context context, List<View_home_activity_post_gs> objects, String URL, ArrayList<String> comment_count_array, ArrayList<String> id_arraylist) {
        this.context = context;
        this.rowItems = objects;
        this.profile_url = URL;
        this.comment_count_array = comment_count_array;
        this.id_arraylist = id_arraylist;
        this.member_id = context.getSharedPreferences(Home_activity.MyPREFERENCES, Context.MODE_PRIVATE).getString(Home_activity.MEMBERID, "");
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when the list offers no recycled view, with a null parent; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_home_activity_layout, null);
            holder = new ViewHolder();

            holder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image_adpter_home);
            holder.image_post = (ImageView) convertView.findViewById(R.id.image_post_adpter_home);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_adpter_home);

            holder.post_comment_tv = (TextView) convertView.findViewById(R.id.post_comment_adpter_home);
            holder.tv_like_count = (TextView) convertView.findViewById(R.id.tv_count_like_adpter_home);
            holder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_count_comment_adpter_home);
            holder.tv_share_count = (TextView) convertView.findViewById(R.id.tv_count_share_adpter_home);
            holder.tv_click_like_count = (TextView) convertView.findViewById(R.id.tv_count_comment);
            holder.tv_click_share_count = (TextView) convertView.findViewById(R.id.tv_count_share);
            holder.user_post_image = (ImageView) convertView.findViewById(R.id.profile_send_commmnt);
            holder.layout_add = (LinearLayout) convertView.findViewById(R.id.add_layout_commment);
            holder.send_comment = (EditText) convertView.findViewById(R.id.send_comment);
            holder.likebtn = (Button) convertView.findViewById(R.id.likebtn);
            holder.sharebtn = (Button) convertView.findViewById(R.id.shrbtn);
            holder.post_cmnt_ = (Button) convertView.findViewById(R.id.post_comnt_to_api);

            // Looks up the same id as layout_add, so both fields point at one comment container.
            holder.add_commnt = (LinearLayout) convertView.findViewById(R.id.add_layout_commment);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final View_home_activity_post_gs rowItem = (View_home_activity_post_gs) getItem(position);

        // String.valueOf turns a null image into the text "null", so the URL is always built; the
        // null check below is what picks Picasso or the default user drawable.
        String Profile_URL = String.valueOf(rowItem.getProfile_image());
        String URLf = "http://meetsocial.example/"+Profile_URL;
        if (rowItem.getProfile_image() != null) {
            Picasso.with(context).load(URLf).into(holder.profile_image);
        } else {
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.user);
            holder.profile_image.setImageDrawable(myDrawable);
        }
        Log.d("imageurlll",URLf);
        String Image_URL = String.valueOf(rowItem.getImages());
        String URL = "http://meetsocial.example/" + Image_URL;
        Picasso.with(context).load(URL).into(holder.image_post);
        // profile_url is the URL passed to the constructor and is the same for every row; it fills
        // the small image beside the comment box.
        Picasso.with(context).load(profile_url).into(holder.user_post_image);
        holder.name_tv.setText(rowItem.getFirtname()+" "+rowItem.getLastname());
        holder.post_comment_tv.setText(rowItem.getPost_message());
        holder.tv_like_count.setText(rowItem.getPost_like_count());
        // The comment count comes from the parallel array at this position, not from rowItem.
        holder.tv_comment_count.setText(comment_count_array.get(position));
        Log.d("dcsdcfsdcfdcf",comment_count_array.get(position));
        holder.tv_share_count.setText(rowItem.getPost_share_count());
        holder.comment_layouts.add(holder.add_commnt);
        Log.d("sdcfafcad", String.valueOf(holder.comment_layouts.size()));

        // Reads the EditText when the button is clicked, not at bind time; rowItem is captured
        // final, so the comment targets the post this row showed when it was last bound.
        holder.post_cmnt_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmnt = holder.send_comment.getText().toString();
                comment_api(member_id,rowItem.getId_(),cmnt);
            }
        });
        // Shows the comment container and clears the scratch lists. It then walks id_arraylist,
        // starting a fetch at each index whose entry is the same String object as this position's
        // entry and hiding the container at every other index. After the loop, visibility depends
        // on the last index until the fetch's onPostExecute sets it VISIBLE.
        holder.tv_click_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.add_commnt.setVisibility(View.VISIBLE);
                comment_box_array.clear();
                firstname_box_array.clear();
                lastname_box_array.clear();
                image_box_array.clear();
                String sizeview = String.valueOf(id_arraylist.get(position));
                for(int i = 0; i<id_arraylist.size();i++)
                {
                    if(id_arraylist.get(i)==sizeview)
                    {
                        Log.d("zzzzzz", "true"+i);
                        call_to_comment_show_api(rowItem.getId_(),rowItem.getMember_id(),holder,position, holder.add_commnt);
                    }
                    else
                    {
                        holder.add_commnt.setVisibility(View.GONE);

                    }

                }


            }
        });


        holder.likebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like_api(rowItem.getId_(),member_id);
            }
        });
        holder.sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_api(rowItem.getId_(),member_id);
            }
        });

        return convertView;
    }

    /**
     * Server endpoints for the four background requests; each receives a form map built in
     * doInBackground.
     */
    private static final String LIKE_API = "http://meetsocial.example/meet_social_api/home/post_like";
    private static final String SHARE_POST = "http://meetsocial.example/meet_social_api/home/post_share";
    private static final String SHOW_COMMENT = "http://meetsocial.example/meet_social_api/home/post_comments_type";
    private static final String COMMENTS_POST = "http://meetsocial.example/meet_social_api/home/comments_on_post";


    /**
     * Sends post_id and member_id to the like endpoint and ignores the reply. NEW_TASK is needed
     * to start an activity from a non-Activity context, and CLEAR_TASK only takes effect together
     * with it.
     */
    private void like_api(String id,String member_id) {


        class Jsonparsing extends AsyncTask<String, Void, String> {

            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Intent intent = new Intent(context, Home_activity.class);
           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                // Parameter order matches execute(id, member_id) below.
                data.put("post_id", params[0]);
                data.put("member_id", params[1]);

                Log.d("searchss_todsd: ", String.valueOf(data));
                String result = ruc.sendPostRequest(LIKE_API, data);

                return result;
            }
        }

        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(id,member_id);
    }



    /**
     * Same flow as like_api, but the post id is sent under the key "id" instead of "post_id".
     */
    private void share_api(String id_, String member_id) {


        class Jsonparsing extends AsyncTask<String, Void, String> {

            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Intent intent = new Intent(context, Home_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                data.put("id", params[0]);
                data.put("member_id", params[1]);

                Log.d("searchss_todsd: ", String.valueOf(data));
                String result = ruc.sendPostRequest(SHARE_POST, data);

                return result;
            }
        }

        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(id_,member_id);

    }



    /**
     * Empties the comment container at once, before the request runs, so repeated taps don't stack
     * old rows; only holder is used to reach the container.
     */
    private void call_to_comment_show_api(String id_, String member_id,final ViewHolder holder,int position,LinearLayout linearLayout) {

        holder.add_commnt.removeAllViews();
        class Jsonparsing extends AsyncTask<String, Void, String> {

            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Clears again because several fetches can be in flight. Each reply empties the
                // shared lists first, so they hold only this response's comments.
                comment_box_array.clear();
                firstname_box_array.clear();
                lastname_box_array.clear();
                image_box_array.clear();

                try {


                    // Expects a JSON array of objects with comments, first_name, last_name and
                    // profile_image. getString throws on a missing key, which shows the toast.
                    // Entries parsed before the failure stay in the lists and are still shown: if
                    // the third object lacks a key, two rows are shown.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_three = jsonArray.getJSONObject(i);

                        String comments = jsonObject_three.getString("comments");
                       String first_name_cmnt =  jsonObject_three.getString("first_name");
                        String last_name_cmnt = jsonObject_three.getString("last_name");
                       String profile_image_cmnt = jsonObject_three.getString("profile_image");

                            comment_box_array.add(comments);
                            firstname_box_array.add(first_name_cmnt);
                            lastname_box_array.add(last_name_cmnt);
                            image_box_array.add(profile_image_cmnt);



                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "Could not load the comments", Toast.LENGTH_SHORT).show();
                }

                holder.add_commnt.setVisibility(View.VISIBLE);
                // Inflates one add_comment row per parsed comment; the four lists share an index,
                // so m picks matching name, text and avatar.
                for(int m = 0; m< comment_box_array.size();m++)
                {

                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rowView = inflater.inflate(R.layout.add_comment, null);
                    // Add the new row below the earlier ones.
                    holder.add_commnt.addView(rowView);
                    ImageView imageView = (ImageView) rowView.findViewById(R.id.cmmnt_imgsgsh);
                    TextView name = (TextView) rowView.findViewById(R.id.cmntname);
                    TextView comment = (TextView) rowView.findViewById(R.id.cmnt_shj);
                    name.setText(firstname_box_array.get(m)+" "+lastname_box_array.get(m));
                    comment.setText(comment_box_array.get(m));
                    // Avatar paths from the reply are relative and get the same server prefix as
                    // the post images.
                    String URL = "http://meetsocial.example/" +image_box_array.get(m) ;
                    Log.d("ssshkshkhsk",URL);
                    Picasso.with(context).load(URL).into(imageView);


                }
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                data.put("post_id", params[0]);
                data.put("member_id", params[1]);

                Log.d("searchss_todsd: ", String.valueOf(data));
                String result = ruc.sendPostRequest(SHOW_COMMENT, data);


                return result;
            }
        }

        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(id_,member_id);

    }



    /**
     * Unlike like_api and share_api, the member id comes first, and the execute order must match
     * the params indexes read in doInBackground.
     */
    private void comment_api(String member_id, String id_, String cmnt) {


        class Jsonparsing extends AsyncTask<String, Void, String> {

            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Intent intent = new Intent(context, Home_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                data.put("member_id", params[0]);
                data.put("post_id", params[1]);
                data.put("comment", params[2]);

                Log.d("searchss_todsd: ", String.valueOf(data));
                String result = ruc.sendPostRequest(COMMENTS_POST, data);

                return result;
            }
        }

        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id,id_,cmnt);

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
     * indexOf returns the first equal element, so this equals position unless an equal item
     * appears earlier: for [a, b, a], position 2 gives 0.
     */
    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }
}
