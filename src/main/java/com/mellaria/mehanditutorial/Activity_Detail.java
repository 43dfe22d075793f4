/*
 * Shows one video's title, duration and description from the string extras of the intent that
 * opened the screen. A tap on the play view fires an ACTION_VIEW intent for the YouTube watch page
 * of the "yid" extra, and the system picks the app that opens it.
 */
package com.mellaria.mehanditutorial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Intent intent = getIntent();
        TextView detail_Title = findViewById(R.id.detail_title);
        TextView detail_Time = findViewById(R.id.detail_time);
        TextView detail_Desc = findViewById(R.id.detail_desc);
        detail_Title.setText(intent.getStringExtra("title"));
        detail_Time.setText(intent.getStringExtra("duration"));
        detail_Desc.setText(intent.getStringExtra("desc"));

        String yid = intent.getStringExtra("yid");
        findViewById(R.id.detail_play).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + yid))));
    }
}
