/*
 * Lists incoming friend requests, each with a name, a picture and two buttons. Confirm posts the
 * row's id to the accept endpoint, and delete posts the row's member id to the delete endpoint,
 * each in its own AsyncTask. When either reply arrives, the adapter restarts Friendrquest_activty
 * in a fresh task, so the list is reloaded from the server rather than edited here. rowItems is
 * the caller's list and is not changed in this class.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class Adapter_friendrequest extends BaseAdapter {
    private static final String  CONFIRM_RQ = "http://app.example/meet_social_api/Friends/accept_friend_request";
    private static final String DELETEREQ = "http://app.example/meet_social_api/Friends/detete_friend_request";
    Context context;
    List<View_friendreq_gs> rowItems;
    String memberid;




    public Adapter_friendrequest(Context context, List<View_friendreq_gs> items, String memberid) {
        this.context = context;
        this.rowItems = items;
        this.memberid = memberid;
        Log.d("listarry", String.valueOf(rowItems));
    }

    /* private view holder class */
    private class ViewHolder {
        Button confirmbtn,delbtn;
        ImageView imageView;
        TextView name_rq;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_friendreq, null);
            holder = new ViewHolder();
            holder.name_rq = (TextView) convertView.findViewById(R.id.name_request);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_f_req);
            holder.delbtn=(Button)convertView.findViewById(R.id.delete_rq);
            holder.confirmbtn=(Button)convertView.findViewById(R.id.confirm_rq);
            convertView.setTag(holder);
        } else
             holder = (ViewHolder) convertView.getTag();
        // rowItem is final so the click listeners below capture this row's item. Each bind sets
        // new listeners, replacing those on a recycled view, so a click always acts on the row
        // currently shown.
        final View_friendreq_gs rowItem = (View_friendreq_gs) getItem(position);
        holder.name_rq.setText( rowItem.getName());

        String Profile_URL = String.valueOf(rowItem.getImage());
        String URLf = "http://app.example/" + Profile_URL;
        // TextUtils.isEmpty is true for null or empty, so those rows fall back to the bundled user
        // drawable. Setting it also clears a picture a recycled view showed before.
        if (!TextUtils.isEmpty(rowItem.getImage())) {
            Picasso.with(context).load(URLf).into(holder.imageView);
        } else {
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.user);
            holder.imageView.setImageDrawable(myDrawable);
        }
        // Confirm passes getId, while delete passes getMem_id; the two endpoints receive different
        // keys, "id" and "member_id".
        holder.confirmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                call_to_api(rowItem.getId());
            }
        });
        holder.delbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                call_to_api_delete(rowItem.getMem_id());
            }
        });

        return convertView;
    }

    /**
     * Posts the member id to the delete endpoint off the UI thread, then reopens the request
     * screen.
     */
    private void call_to_api_delete( String id) {
        class Jsonparsing extends AsyncTask<String, Void, String> {

            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The reply is only logged, so the screen restarts whatever the server answered.
                Log.d("resultlogin", String.valueOf(s));

                // NEW_TASK lets a non-activity context start an activity. CLEAR_TASK, which works
                // only together with NEW_TASK, drops the current task, so the back stack holds
                // only the fresh request screen.
                Intent intent = new Intent(context, Friendrquest_activty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                data.put("member_id", params[0]);

                Log.d("fdgdgdfg: ",String.valueOf(data));
                String result = ruc.sendPostRequest(DELETEREQ, data);

                return result;

            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(id);
    }

    /**
     * Posts the request id under key "id" to the accept endpoint and reopens the request screen
     * when the reply arrives.
     */
    private void call_to_api(String id) {
        class Jsonparsing extends AsyncTask<String, Void, String> {

            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Same restart as after delete, so the accepted request disappears once the server
                // list is fetched again.
                Intent intent = new Intent(context, Friendrquest_activty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                       Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);

            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                data.put("id", params[0]);

                String result = ruc.sendPostRequest(CONFIRM_RQ, data);
                Log.d("result: ", result);
                return result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(id);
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
        // The index of the first equal item serves as the row id.
        return rowItems.indexOf(getItem(position));
    }
}
