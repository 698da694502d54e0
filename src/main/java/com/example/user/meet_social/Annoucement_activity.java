/*
 * Shows a list of member announcements fetched from a server. onCreate sets up the up-navigation
 * action bar and a non-cancellable progress dialog, then starts a background POST with no form
 * fields. The dialog is shown before the request and dismissed when the response arrives. The
 * response's announcement array is copied into four parallel lists, which are then zipped into
 * View_member_annoucement_gs rows for Adapter_member_annoucement.
 */
package com.example.user.meet_social;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Annoucement_activity extends AppCompatActivity {
    private static final String Annoucement_api = "http://api.example/app_api/Memberannouncement/announcement";
    ListView listView;
    /**
     * Filled in step, so the same index in each of the four lists belongs to one announcement.
     */
    ArrayList<String> annoucement_array = new ArrayList<String>();
    ArrayList<String> date_array = new ArrayList<String>();
    ArrayList<String> idarray = new ArrayList<String>();
    ArrayList<String> text_array = new ArrayList<String>();
    List<View_member_annoucement_gs> rowItems;
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annoucement_activity);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Annoucement");
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        // The user cannot dismiss the dialog while the request is running; it stays until
        // onPostExecute dismisses it.
        dialog.setCancelable(false);
        dialog.setMessage("Loading. Please wait...");

        listView = (ListView)findViewById(R.id.lv_admin_list_annoucement);
        call_to_api( );

    }
    // Loads the announcements in the background and fills the list
    private void call_to_api() {
        class Jsonparsing extends AsyncTask<String,Void,String> {
            Registeruserclass ruc = new Registeruserclass();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the dialog appears before the
                // request begins.
                dialog.show();
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.d("resultlogin", String.valueOf(s));
                // Dismissed before parsing, so the dialog closes whether or not the response
                // parses.
                dialog.dismiss();
                try {

                    // getJSONArray and each getString throw JSONException when a key is missing,
                    // which abandons the load and shows the toast below; entries already added to
                    // the lists stay there, but no adapter is set.
                    JSONObject jsnobject = new JSONObject(s);
                    JSONArray jarry1 = jsnobject.getJSONArray("announcement");
                    for (int i = 0; i < jarry1.length(); i++) {
                        JSONObject jsonRootObject = jarry1.getJSONObject(i);
                        String announcement = jsonRootObject.getString("title");
                        String date = jsonRootObject.getString("c_date");
                        String id = jsonRootObject.getString("id");
                        String message = jsonRootObject.getString("message");
                        annoucement_array.add(announcement);
                        date_array.add(date);
                        idarray.add(id);
                        text_array.add(message);
                    }
                    rowItems = new ArrayList<View_member_annoucement_gs>();
                    // Each row takes title, date, id and message from index j of the parallel
                    // lists, so the second announcement in the response becomes rowItems.get(1).
                    for (int j = 0; j < annoucement_array.size(); j++) {
                        View_member_annoucement_gs item = new View_member_annoucement_gs(annoucement_array.get(j), date_array.get(j), idarray.get(j),text_array.get(j));
                        rowItems.add(item);
                    }
                    Adapter_member_annoucement ad = new Adapter_member_annoucement(getBaseContext(),rowItems);
                    listView.setAdapter(ad);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Could not load the announcements",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            protected String doInBackground(String... params) {
                // An empty map is posted, so the request sends no fields.
                HashMap<String,String> data = new HashMap<>();
                String result = ruc.sendPostRequest(Annoucement_api,data);
                Log.d("result: ", result);
                return result;
            }
        }
        Jsonparsing jsonnparse = new Jsonparsing();
        jsonnparse.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports android.R.id.home, and finish returns to
        // whichever screen started this one.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
