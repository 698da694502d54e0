/*
 * Shows chat messages in a list from two parallel lists, where the text and sender id at the same
 * index form one row. A row whose sender equals chatroomid gets the listrow layout, and any other
 * sender gets chat_item_other. getItemViewType makes the same choice, so the ListView only hands
 * back a recycled view built for the matching layout. Callers add to both lists together and then
 * notify the adapter.
 */
package com.example.user.meet_social;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter_chat_message extends BaseAdapter{
    private Context mContext;
    /**
     * The adapter keeps the caller's list reference, so entries added after construction appear
     * once it is notified.
     */
    ArrayList<String> messages;
    ArrayList<String> name_array;
    /**
     * Compared with each sender id; the chat screen passes the signed-in member's id here.
     */
    String chatroomid ;


    public Adapter_chat_message(Context context, ArrayList<String> messages,String chatroomid,ArrayList<String> name_array) {
        mContext = context;
        this.messages = messages;
        this.chatroomid =chatroomid;
        this.name_array =name_array;

    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Own messages and others' messages use different layouts, so recycled views must match the row type
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        String name = name_array.get(position);
        // Type 1 marks own rows and type 0 marks others; with a null chatroomid every row is type
        // 0.
        return (chatroomid != null && chatroomid.equals(name)) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout and holder are built only when nothing is recycled. A recycled view already
        // matches the row's type, so only its two texts are reset below.
        if (convertView == null) {
            holder = new ViewHolder();
            String name = name_array.get(position);
            Log.d("chehdd",name+ chatroomid);

            // Messages from others use a different row layout than the user's own
            if(!name.equals(chatroomid)){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_other, parent, false);
            }else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listrow, parent, false);
            }

            holder.message =(TextView)convertView.findViewById(R.id.messagechat);
            holder.name = (TextView)convertView.findViewById(R.id.name_chat);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.message.setText(messages.get(position));
        holder.name.setText(name_array.get(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView message;
        TextView name;
    }
    /**
     * Removes from both lists at the same index, so texts and senders stay paired.
     */
    public void remove(int position){
        messages.remove(position);
        name_array.remove(position);
    }

}
