/*
 * Lists the playlists returned by the server and opens Activity_Playlist for the tapped one.
 * onCreateView sets up the list and its adapter over tab1_arrayList. getData then requests a JSON
 * array and appends one Model_PlayList per element, reading its id, name and image keys. The
 * tapped row's id and title TextViews become the "pid" and "ptitle" extras that Activity_Playlist
 * reads. onDestroyView stops this fragment's request queue and the adapter's queue.
 */
package com.mellaria.mehanditutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.mellaria.mehanditutorial.Classes.Adapter_Playlist;
import com.mellaria.mehanditutorial.Classes.Model_PlayList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Playlist extends Fragment {

    ArrayList<Model_PlayList> tab1_arrayList;
    ListView list_View;
    Adapter_Playlist List_Adapter;
    RequestQueue mRequestQueue;
    SwipeRefreshLayout pullToRefresh;
    ProgressBar progressBar;
    /**
     * Kept as a field but rebuilt on every tap.
     */
    Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.content_main, container, false);

        tab1_arrayList = new ArrayList<>();
        list_View = view.findViewById(R.id.tab_PlistView);
        progressBar = view.findViewById(R.id.tab_progressBar);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);


        // content_main holds both list views: this fragment shows the playlist list and hides the
        // pull-to-refresh container, which gets no listener here.
        list_View.setVisibility(View.VISIBLE);
        pullToRefresh.setVisibility(View.INVISIBLE);

        List_Adapter = new Adapter_Playlist(getActivity(), R.layout.playlist_item, tab1_arrayList);
        list_View.setAdapter(List_Adapter);

        // getting data on list item click
        list_View.setOnItemClickListener((parent, view1, pos, id) -> {
            // getting data : on item click
            TextView list_Id = view1.findViewById(R.id.plitem_id);
            TextView list_Title = view1.findViewById(R.id.plitem_titl);

            // The row's TextView text is the only data passed on; the list position is not used.
            intent = new Intent(getActivity(), Activity_Playlist.class);
            intent.putExtra("pid", list_Id.getText().toString());
            intent.putExtra("ptitle", list_Title.getText().toString());
            startActivity(intent);

        });

        getData();

        setHasOptionsMenu(true);
        return view;
    }

    // Get data from Remote Server

    public void getData() {
        String url = "http://videos.example/HowTo1/howto-api-playlist.php?app_id=4";

        JsonArrayRequest request = new JsonArrayRequest(url,
                response -> {
                    progressBar.setVisibility(View.VISIBLE);
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            Model_PlayList list = new Model_PlayList();

                            // Hid becomes the "pid" that Activity_Playlist later sends as cat_id.
                            // An element missing Hid, Hname or Himage throws JSONException and is
                            // skipped.
                            list.setPid(jsonObject.getString("Hid"));
                            list.setPtitle(jsonObject.getString("Hname"));
                            list.setPthumb(jsonObject.getString("Himage"));

                            tab1_arrayList.add(list);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    List_Adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                },error -> {
                    progressBar.setVisibility(View.GONE);
                    // On failure the list stays empty, and only the toast reports it.
                    Toast.makeText(list_View.getContext(), "Could not load the playlists", Toast.LENGTH_LONG).show();
                });

        // The queue is kept in a field so onDestroyView can stop it; getData runs once per view
        // creation, so each new view gets its own queue.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        mRequestQueue.add(request);

     }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRequestQueue.stop();
        // The adapter holds its own queue, which is stopped here as well.
        List_Adapter.queue.stop();
    }

}
