/*
 * Runs the app once against the data file beside the local Backend server. It points the HTTP
 * proxy at that server, launches the splash and then the navigation screen, waits for the video
 * list to fill, and prints each video's title, duration and description.
 */
package com.mellaria.mehanditutorial;

import android.widget.ListView;

import com.mellaria.mehanditutorial.Classes.Model_Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: serves videos.json, starts the app and prints the videos listed. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppTest.serve("stubs/backend/videos/videos.json");
        ListView list = AppTest.launch().findViewById(R.id.tab_listView);
        AppTest.waitFor(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            Model_Video video = (Model_Video) list.getItemAtPosition(i);
            System.out.println(video.getTitle() + " (" + video.getDuration() + "): " + video.getDescription());
        }
    }
}
