/*
 * Shows all videos from the server in one list, with search, pull-to-refresh reshuffling and a tap
 * that opens Activity_Detail. onCreateView first checks for an active network. Only if one exists
 * does getData fetch the JSON array and append Model_Video rows to tab1_arrayList, the list the
 * adapter displays. With no network, an alert is shown whose OK button finishes the host activity.
 * onResume marks navigation item 0 as checked in the host, which must be an Activity_Navigation.
 */
package com.mellaria.mehanditutorial;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.mellaria.mehanditutorial.Classes.Adapter_Video;
import com.mellaria.mehanditutorial.Classes.Model_Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_VdList extends Fragment {

    /**
     * Shared by reference with every adapter built here: getData appends to it and refreshItems
     * shuffles it in place.
     */
    ArrayList<Model_Video> tab1_arrayList;
    ListView list_View;
    Adapter_Video List_Adapter;
    RequestQueue mRequestQueue;
    SwipeRefreshLayout pullToRefresh;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.content_main, container, false);

        tab1_arrayList = new ArrayList<>();
        // Uses tab_listView from the shared content_main layout, the view Fragment_Playlist does
        // not touch.
        list_View = view.findViewById(R.id.tab_listView);
        progressBar = view.findViewById(R.id.tab_progressBar);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);

        List_Adapter = new Adapter_Video(getActivity(), R.layout.listview_item, tab1_arrayList);
        list_View.setAdapter(List_Adapter);

        // getting data on list item click
        list_View.setOnItemClickListener((parent, view1, pos, id) -> {
            // getting data : on item click
            TextView list_Title = view1.findViewById(R.id.litem_titl);
            // Detail extras come from the tapped row's TextViews, so they match what the adapter
            // shows even after a search filter has shifted positions.
            TextView list_Time = view1.findViewById(R.id.litem_time);
            TextView list_detail = view1.findViewById(R.id.litem_detil);
            TextView list_Yid = view1.findViewById(R.id.litem_yid);

            Intent intent = new Intent(getActivity(), Activity_Detail.class);
            intent.putExtra("title", list_Title.getText().toString());
            intent.putExtra("duration", list_Time.getText().toString());
            intent.putExtra("desc", list_detail.getText().toString());
            intent.putExtra("yid", list_Yid.getText().toString());
            startActivity(intent);

        });

        // Without a connection no request is made, mRequestQueue stays null and the list stays
        // empty; the check has already shown the alert.
        if (isNetworkConnectionAvailable()) {
            // Get data from remote server
            getData();
        }

        // for pull to refresh
        pullToRefresh.setOnRefreshListener(() -> {
            // Reorders the loaded items instead of refetching, so the refresh spinner can be
            // stopped right after.
            refreshItems();
            pullToRefresh.setRefreshing(false);
        });

        // so that onCreateOptionsMenu gets called
        setHasOptionsMenu(true);

        return view;
    }

    void refreshItems() {
        // A time seed gives a new order on each pull. The new adapter is stored in List_Adapter,
        // which the search listener reads on each query, so search acts on the new adapter.
        Collections.shuffle(tab1_arrayList, new Random(System.currentTimeMillis()));
        List_Adapter = new Adapter_Video(getActivity(), R.layout.listview_item, tab1_arrayList);
        list_View.setAdapter(List_Adapter);
    }

    @Override
    public void onResume() {
        // The host is cast to Activity_Navigation, so this fragment works only inside it; index 0
        // is passed to SetNavItemChecked each time the fragment resumes.
        super.onResume();
        // Sync Navigation with this Fragments
        ((Activity_Navigation) getActivity()).SetNavItemChecked(0);
    }

    // Get data from Remote Server
    public void getData() {
        // No cat_id is sent here, unlike the request in Activity_Playlist.
        String url = "http://videos.example/HowTo1/howto-all-api.php?app_id=4";

        JsonArrayRequest request = new JsonArrayRequest(url,response -> {
                progressBar.setVisibility(View.VISIBLE);
                // Each element is parsed on its own: one missing Hid, Htitle, Hyid, Htime or
                // Hdetail is skipped with a stack trace, and the rest still load.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Model_Video model_video = new Model_Video();

                        model_video.setId(jsonObject.getString("Hid"));
                        model_video.setTitle(jsonObject.getString("Htitle"));
                        model_video.setVideoId(jsonObject.getString("Hyid"));
                        model_video.setDuration(jsonObject.getString("Htime"));
                        model_video.setDescription(jsonObject.getString("Hdetail"));

                        tab1_arrayList.add(model_video);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // One adapter refresh after all rows are added.
                List_Adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            },error -> {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(list_View.getContext(), "Could not load the videos", Toast.LENGTH_LONG).show();
            });

        // The queue is stored so onDestroyView can stop pending work once the view is gone.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        mRequestQueue.add(request);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check is needed because getData, which creates the queue, is skipped when there
        // was no network.
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    // For Search Menu
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Called because onCreateView set hasOptionsMenu. The query text goes to the adapter's
        // Filter both on submit and on every change.
        inflater.inflate(R.menu.search_mn, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                List_Adapter.getFilter().filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List_Adapter.getFilter().filter(s);
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean isNetworkConnectionAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Checks only that some active network exists, not that the server answers. A null
        // NetworkInfo means there is none and triggers the alert before returning false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) return true;
        showAlert();
        return false;
    }

    public void showAlert()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("No Network Connection");
        alertDialog.setMessage("Please turn on internet connection to continue")
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // OK dismisses the dialog and also closes the whole host activity.
                        getActivity().finish();
                    }
                });
        AlertDialog alert=alertDialog.create();
        alert.show();
    }
}
