/*
 * Main screen: a toolbar with a drawer toggle, and a navigation drawer whose choices replace the
 * fragment in the content frame with either the playlist list or the video list. On a fresh start
 * it selects drawer item 0 itself. The two static ad fields are shared settings, and the tests
 * show them deciding which banner the playlist screen builds and the id that banner carries.
 */
package com.mellaria.mehanditutorial;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

/** The drawer's item 0 shows the video list (first), item 1 the playlists. */
public class Activity_Navigation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // "Facebook" or "Google" banner
    public static String adService = "Google";
    public static String bannerAdId = "ca-app-pub-3940256099942544/6300978111";

    DrawerLayout drawer;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.nav_open, R.string.nav_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Skipped after recreation, when the fragment manager has already restored the fragment
        // that was showing.
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigationView.getMenu().getItem(0));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only nav_playlists gives the playlist fragment; every other item, including item 0,
        // gives a new video list.
        Fragment fragment = item.getItemId() == R.id.nav_playlists ? new Fragment_Playlist() : new Fragment_VdList();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void SetNavItemChecked(int index) {
        navigationView.getMenu().getItem(index).setChecked(true);
    }
}
