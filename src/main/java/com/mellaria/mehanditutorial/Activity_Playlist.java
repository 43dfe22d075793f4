/*
 * Shows the videos of one playlist whose id and title arrive as the "pid" and "ptitle" intent
 * extras. onCreate wires the list and its adapter to the shared arrayList. getData then fetches a
 * JSON array with Pid as the cat_id query value and appends one Model_Video per element before
 * telling the adapter to redraw. Tapping a row opens Activity_Detail with the text shown in that
 * row. The search menu filters the adapter, and pull to refresh only reshuffles the items already
 * loaded. A banner ad from one of two ad libraries is added below the list.
 */
package com.mellaria.mehanditutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.mellaria.mehanditutorial.Classes.Adapter_Video;
import com.mellaria.mehanditutorial.Classes.Model_Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Playlist extends AppCompatActivity {

    /**
     * Backing list shared by reference with every Adapter_Video built here, so appending to it and
     * calling notifyDataSetChanged is enough to show new rows.
     */
    ArrayList<Model_Video> arrayList;
    ListView listView;
    Adapter_Video List_Adapter;
    RequestQueue mRequestQueue;
    SwipeRefreshLayout pullToRefresh;
    ProgressBar progressBar;
    /**
     * Playlist id from the "pid" extra, appended to the request URL by getData.
     */
    String Pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        Intent intent = getIntent();
        String ptitle = intent.getStringExtra("ptitle");
        Pid = intent.getStringExtra("pid");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Title and up navigation are set only when the layout has a toolbar; the home button
        // itself is handled in onOptionsItemSelected.
        if (toolbar != null) {
            toolbar.setTitle(ptitle);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        arrayList = new ArrayList<>();
        listView = findViewById(R.id.tab_listView);
        progressBar = findViewById(R.id.tab_progressBar);
        pullToRefresh = findViewById(R.id.pullToRefresh);

        List_Adapter = new Adapter_Video(Activity_Playlist.this, R.layout.listview_item, arrayList);
        listView.setAdapter(List_Adapter);

        // getting data on list item click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Builds the detail intent from the tapped row's TextViews rather than from arrayList,
            // so it sends what the adapter bound into that row even when a search filter has
            // shifted positions.
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                TextView list_Title = view.findViewById(R.id.litem_titl);
                TextView list_Time = view.findViewById(R.id.litem_time);
                TextView list_detail = view.findViewById(R.id.litem_detil);
                TextView list_Yid = view.findViewById(R.id.litem_yid);

                Intent intent = new Intent(getApplicationContext(), Activity_Detail.class);
                intent.putExtra("title", list_Title.getText().toString());
                intent.putExtra("duration", list_Time.getText().toString());
                intent.putExtra("desc", list_detail.getText().toString());
                intent.putExtra("yid", list_Yid.getText().toString());
                startActivity(intent);

            }
        });

        // The request is asynchronous, so the list starts empty and rows appear only when
        // onResponse adds them.
        getData();

        // for pull to refresh
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshItems does not reload from the server but only reorders what is loaded,
                // so the spinner can be cleared at once.
                refreshItems();
                pullToRefresh.setRefreshing(false);
            }
        });

        // Banner Ads
        RelativeLayout layout_ban = findViewById(R.id.adViewpall);
        // Any value other than "Facebook" selects the Google banner. Both providers use the same
        // unit id, bannerAdId.
        if(Activity_Navigation.adService.equals("Facebook"))
        {
            // The ad view is created with the application context and the 50dp banner size, then
            // loaded right after it is attached.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView( getApplicationContext(), Activity_Navigation.bannerAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layout_ban.addView(adView);
            adView.loadAd();
        }else{
            // SMART_BANNER lets the banner width follow the screen; the size and unit id have to
            // be set before loadAd is called.
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adView.setAdUnitId(Activity_Navigation.bannerAdId);
            layout_ban.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    void refreshItems() {
        // Seeding with the current time gives a different order on each pull. The fresh adapter
        // over the same list shows that order and is stored in List_Adapter, which the search
        // listener reads on each query.
        Collections.shuffle(arrayList, new Random(System.currentTimeMillis()));
        List_Adapter = new Adapter_Video(Activity_Playlist.this, R.layout.listview_item, arrayList);
        listView.setAdapter(List_Adapter);
    }

    // Get data from Remote Server
    public void getData() {
        // cat_id selects the playlist; app_id is fixed at 4, as in the other requests shown here.
        String url = "http://videos.example/HowTo1/howto-api.php?app_id=4&cat_id="+Pid;

        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressBar.setVisibility(View.VISIBLE);
                // Each element is parsed on its own: one missing any of the five keys throws
                // JSONException and is skipped with a stack trace, while the rest still load.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Model_Video model_video = new Model_Video();

                        model_video.setId(jsonObject.getString("Hid"));
                        model_video.setTitle(jsonObject.getString("Htitle"));
                        model_video.setVideoId(jsonObject.getString("Hyid"));
                        model_video.setDuration(jsonObject.getString("Htime"));
                        model_video.setDescription(jsonObject.getString("Hdetail"));

                        arrayList.add(model_video);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // A single redraw after the loop rather than one per item.
                List_Adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the whole request fails, the spinner is hidden and a toast is shown, and
                // the list keeps whatever it held.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Could not load the videos", Toast.LENGTH_LONG).show();
            }
        });

        // Each getData call creates a new queue and keeps it in mRequestQueue so onDestroy can
        // stop it, which halts dispatch of pending requests once the activity is gone.
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mRequestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRequestQueue.stop();
    }


    // For Search Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_mn, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit and every keystroke both pass the text to the adapter's Filter, so
                // results update while typing; returning true marks the event handled.
                List_Adapter.getFilter().filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List_Adapter.getFilter().filter(s);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    // For back button
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, not only home, so no selection reaches the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
