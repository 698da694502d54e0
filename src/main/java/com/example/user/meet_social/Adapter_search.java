/*
 * Binds a list of View_search_gs rows to a ListView, each row showing a name and a button that
 * sends a friend request. getView reuses recycled row views through a ViewHolder kept in the
 * view's tag. The button's click handler passes the adapter's member_id and the row's friend id to
 * call_to_api, which posts them off the UI thread through Registeruserclass.sendPostRequest and
 * does nothing with the response.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class Adapter_search extends BaseAdapter{
    private static final String FRIEND_ADD = "http://api.example/app_api/friends/add_friend";
    Context context;
    List<View_search_gs> rowItems;
    String member_id;
    public Adapter_search(Context context, List<View_search_gs> items,String member_id) {
        this.context = context;
        this.rowItems = items;
        this.member_id = member_id;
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
        // Returns the first index holding an item equal to the one at position, so it matches
        // position unless an equal item appears earlier in the list.
        return rowItems.indexOf(getItem(position));
    }
    private class ViewHolder {
        TextView name_tv;
        ImageView profile_image;
        Button add_btn;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        // Inflation and findViewById run only when no recycled view is supplied; a recycled view
        // already carries its ViewHolder in its tag, which keeps scrolling cheap.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_search_layout, null);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_add);
            holder.add_btn = (Button) convertView.findViewById(R.id.add_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View_search_gs rowItem = (View_search_gs) getItem(position);
        holder.name_tv.setText(rowItem.getName_());
        // The label is set on every bind because a recycled row may still show the text left by an
        // earlier click on another item.
        holder.add_btn.setText("Add friend");
        // A new listener is attached on each bind so that a recycled button sends the id of the
        // row now shown, captured through the final rowItem.
        holder.add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                call_to_api(member_id,rowItem.getId_f());
                // The label changes as soon as the request is started, without waiting for the
                // server's reply.
                holder.add_btn.setText("Pending Request");
            }
        });

        return convertView;
    }
    // Sends a friend request from member_id to the given user in the background
    private void call_to_api(final String member_id, final String friend_id) {
        class Jsonparsing extends AsyncTask<String,Void,String> {
            Registeruserclass ruc = new Registeruserclass();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }

            @Override
            protected String doInBackground(String... params) {
                // params[0] and params[1] are the member and friend ids in the order passed to
                // execute below, and the map keys are the field names posted to FRIEND_ADD.
                HashMap<String,String> data = new HashMap<>();
                data.put("member_id",params[0]);
                data.put("friend_id",params[1]);
                Log.d("searchss_todsd: ", String.valueOf(data));
                String result = ruc.sendPostRequest(FRIEND_ADD,data);
                return result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        // execute runs doInBackground on a worker thread, so the network call never blocks the
        // click handler on the UI thread.
        jsonnparse.execute(member_id,friend_id);
    }

}
