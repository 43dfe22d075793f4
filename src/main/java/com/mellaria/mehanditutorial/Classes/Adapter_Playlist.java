/*
 * Turns playlist models into list rows that show a thumbnail, title and id. Thumbnails are fetched
 * by a Volley ImageLoader on a request queue the adapter creates. Decoded bitmaps are kept in a
 * map, so a repeated image is answered without a new request.
 */
package com.mellaria.mehanditutorial.Classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.mellaria.mehanditutorial.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Adapter_Playlist extends ArrayAdapter<Model_PlayList> {

    private final int resource;
    private final ImageLoader imageLoader;
    /**
     * Public so the code owning the adapter can stop it; Volley.newRequestQueue starts its
     * dispatcher threads at once, and they run until stopped.
     */
    public final RequestQueue queue;

    public Adapter_Playlist(Context context, int resource, ArrayList<Model_PlayList> playlists) {
        super(context, resource, playlists);
        this.resource = resource;
        // Never trimmed: each bitmap stays until the adapter is gone. Keys are the ones
        // ImageLoader builds from the url and the requested size.
        HashMap<String, Bitmap> thumbs = new HashMap<>();
        queue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) { return thumbs.get(url); }

            @Override
            public void putBitmap(String url, Bitmap bitmap) { thumbs.put(url, bitmap); }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Model_PlayList playlist = getItem(position);
        ((NetworkImageView) convertView.findViewById(R.id.plitem_thumb)).setImageUrl(playlist.getPthumb(), imageLoader);
        ((TextView) convertView.findViewById(R.id.plitem_titl)).setText(playlist.getPtitle());
        ((TextView) convertView.findViewById(R.id.plitem_id)).setText(playlist.getPid());
        return convertView;
    }
}
