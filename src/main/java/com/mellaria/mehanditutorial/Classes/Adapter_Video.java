/*
 * Turns video models into list rows, writing title, duration, description and video id into four
 * text views of the row layout it is given. Filtering is ArrayAdapter's, which matches against
 * each model's toString.
 */
package com.mellaria.mehanditutorial.Classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mellaria.mehanditutorial.R;

import java.util.ArrayList;

public class Adapter_Video extends ArrayAdapter<Model_Video> {

    private final int resource;

    public Adapter_Video(Context context, int resource, ArrayList<Model_Video> videos) {
        super(context, resource, videos);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused instead of inflating a new one. All four fields are then
        // rewritten, since the reused row still shows the previous item's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Model_Video video = getItem(position);
        ((TextView) convertView.findViewById(R.id.litem_titl)).setText(video.getTitle());
        ((TextView) convertView.findViewById(R.id.litem_time)).setText(video.getDuration());
        ((TextView) convertView.findViewById(R.id.litem_detil)).setText(video.getDescription());
        ((TextView) convertView.findViewById(R.id.litem_yid)).setText(video.getVideoId());
        return convertView;
    }
}
