/*
 * Loads the signed-in member's blog list from the server, shows it in a list, and lets the member
 * post a new entry or open an entry to answer it. onCreate reads the member id from shared
 * preferences and starts the list load. The load's background task fills eight parallel lists from
 * the JSON reply and then rebuilds rowItems and the adapter from them. Item clicks read rowItems
 * by position, so they depend on rowItems and the adapter holding the same list. Posting goes
 * through a dialog, a second background task, and then a relaunch of this screen that reloads the
 * list.
 */
package com.example.user.meet_social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Meet_social_blog_activity extends AppCompatActivity implements View.OnClickListener {
    Button feed_btn,editbtn;
    ListView listView;
    /**
     * Rebuilt as a new list after each load; the click listener reads it by position, so it must
     * stay the same list the adapter was built from.
     */
    List<View_blog_gs> rowItems;
    /**
     * The eight lists run in parallel: index i in each one describes the same blog entry. Each
     * load clears all of them and refills them together.
     */
    ArrayList<String> id_arraylist = new ArrayList<>();
    ArrayList<String> member_id_arraylist = new ArrayList<>();
    ArrayList<String> first_name_arraylist = new ArrayList<>();
    ArrayList<String> last_name_arraylist = new ArrayList<>();
    ArrayList<String> profile_image_arraylist = new ArrayList<>();
    ArrayList<String> title_arraylist = new ArrayList<>();
    ArrayList<String> description_arraylist= new ArrayList<>();
    ArrayList<String> date_time_arraylist = new ArrayList<>();
    /**
     * Shared by every request on this screen: shown in onPreExecute and dismissed in
     * onPostExecute. It is not cancelable, so the screen stays blocked until the reply arrives.
     */
    ProgressDialog dialog;
    private static final String BLOGLIST = "http://backend.example/meet_social_api/blog/index";
    /**
     * Preference file and key under which the member id is looked up.
     */
    public static final String MyPREFERENCES = "my_prefs_userlogin" ;
    public static final String MEMBERID = "memberid";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor_member;
    String member_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_social_blog_activity);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Blog");
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");
        feed_btn    = (Button)findViewById(R.id.feed) ;
        editbtn     =  (Button)findViewById(R.id.blog_edit) ;
        listView    = (ListView)findViewById(R.id.list_blog) ;
        feed_btn.setOnClickListener(this);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor_member = sharedpreferences.edit();
        // With no stored id this is "", and that empty value is what later goes into posts and
        // into the answer screen's extras.
        member_id =  sharedpreferences.getString(MEMBERID, "");
        // Runs once per onCreate. After a post, the CLEAR_TOP relaunch recreates this activity in
        // the standard launch mode, so the list loads again.
        call_to_api(member_id);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into rowItems because the adapter was built from that
                // same list in the same order.
                View_blog_gs blog = rowItems.get(position);
                Intent intent =new Intent(getApplicationContext(),Meet_social_blog_anshwer.class);
                // The key is spelled "tittle", and the answer screen reads exactly that key. The
                // member id passed is the viewer's, taken from preferences, not the entry's
                // author.
                intent.putExtra("tittle",blog.getTittle());
                intent.putExtra("member_id",member_id);
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The POST body is an empty map, so the index request carries no fields.
     */
    private void call_to_api(String member_id) {
        class Jsonparsing extends AsyncTask<String,Void,String> {


            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();
                // The lists are cleared before parsing so that a reload replaces the old entries
                // instead of adding duplicates.
                member_id_arraylist.clear();
                first_name_arraylist.clear();
                last_name_arraylist.clear();
                profile_image_arraylist.clear();
                title_arraylist.clear();
                id_arraylist.clear();
                description_arraylist.clear();
                date_time_arraylist.clear();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The reply must be an object whose entries sit in the array under "blogss".
                    JSONArray jsonArray = jsonObject.getJSONArray("blogss");
                    for (int i = 0; i < jsonArray.length(); i ++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // All eight reads come before any add. If entry i lacks a key, the
                        // exception is thrown before any list grows, so the lists keep equal
                        // lengths. For example, with 5 entries where entry 3 has no "date_time",
                        // entries 0 to 2 are listed and the failure toast is shown.
                        String first_name = jsonObject1.getString("first_name");
                        String last_name = jsonObject1.getString("last_name");
                        String profile_image = jsonObject1.getString("profile_image");
                        String member_id = jsonObject1.getString("member_id");
                        String title     = jsonObject1.getString("title");
                        String description= jsonObject1.getString("description");
                        String id         = jsonObject1.getString("id");
                        String date_time     = jsonObject1.getString("date_time");



                        member_id_arraylist.add(member_id);
                        first_name_arraylist.add(first_name);
                        last_name_arraylist.add(last_name);
                        profile_image_arraylist.add(profile_image);
                        title_arraylist.add(title);
                        id_arraylist.add(id);
                        description_arraylist.add(description);
                        date_time_arraylist.add(date_time);
                    }
                } catch (JSONException e) {
                    // A parse failure only shows a toast. The code then goes on to build the
                    // adapter from whatever was parsed, which may be nothing.
                    Toast.makeText(getApplicationContext(),"Could not load the blog",Toast.LENGTH_SHORT).show();
                }

                rowItems = new ArrayList<View_blog_gs>();

                // The loop is bounded by first_name_arraylist, which is safe because all eight
                // lists always have the same length.
                for (int i = 0; i < first_name_arraylist.size(); i++) {
                    View_blog_gs item = new View_blog_gs(member_id_arraylist.get(i),
                            first_name_arraylist.get(i),last_name_arraylist.get(i),
                            profile_image_arraylist.get(i),title_arraylist.get(i),
                            id_arraylist.get(i),description_arraylist.get(i),
                            date_time_arraylist.get(i));
                    rowItems.add(item);
                }
                Adapter_meet_blog ad = new Adapter_meet_blog(getBaseContext(), rowItems);
                listView.setAdapter(ad);

            }


            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();

                // Blocks this worker thread until sendPostRequest returns, and its result becomes
                // the s passed to onPostExecute.
                String result =  ruc.sendPostRequest(BLOGLIST,data);

                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.feed:

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                // A fresh layout is inflated on every tap of the feed button, so the title and
                // description fields start empty each time.
                View dialogView = inflater.inflate(R.layout.post_blog_layout, null);
                dialogBuilder.setView(dialogView);
                final EditText editText = (EditText) dialogView.findViewById(R.id.tittlke_et);
                final EditText editTextdesciptn = (EditText) dialogView.findViewById(R.id.secrptnsend_et);
                Button send_post = (Button) dialogView.findViewById(R.id.snd_postblg);

                send_post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Text is read only when Send is tapped. There is no emptiness check, so
                        // empty strings are posted as they are.
                        String tittle_ = editText.getText().toString();
                        String decriptn = editTextdesciptn.getText().toString();
                        send_post_to_api(member_id,tittle_,decriptn);
                    }
                });

                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

                break;
        }

    }

    /**
     * Sends a new entry to the same BLOGLIST URL used for loading; this request differs from the
     * load only by the fields in its body.
     */
    private void send_post_to_api(String member_id, String tittle_, String decriptn) {
        class Jsonparsing extends AsyncTask<String,Void,String> {


            Registeruserclass ruc = new Registeruserclass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();

                // The reply s is not examined. Whatever comes back, this screen is relaunched with
                // CLEAR_TOP so that it recreates itself and reloads the list.
                Intent intent = new Intent(Meet_social_blog_activity.this,Meet_social_blog_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


            }


            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<>();
                // params follow the order given to execute at the bottom of this method: member
                // id, then title, then description.
                data.put("member_id",params[0]);
                data.put("title",params[1]);
                data.put("description",params[2]);
                // Writes the full request map, member id included, to the debug log.
                Log.d("searchss_todsd: ", String.valueOf(data));

                String result =  ruc.sendPostRequest(BLOGLIST,data);

                return  result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute(member_id,tittle_,decriptn);
    }
}
