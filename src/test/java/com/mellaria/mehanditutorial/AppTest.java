/*
 * Runs the app end to end under Robolectric against a local Backend HTTP server set as the JVM's
 * HTTP proxy, which answers from a JSON data file. Helpers launch screens by following recorded
 * intents, poll until background threads have answered, and read rows by building their views.
 * Tests check what screens show and which intents they fire. The server, the proxy properties and
 * the static ad settings are shared by every test, so tests that change one put it back.
 */
package com.mellaria.mehanditutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import videos.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Titles, in order, that the all-videos list must show for the class's data file; loaded
     * compares the whole list.
     */
    static final String[] VIDEOS = {"Arabic Hand", "Arabic Finger", "Bridal Feet"};

    @BeforeClass
    public static void serve() throws Exception {
        serve("src/test/resources/data.json");
    }

    /** The backend stand-in, as the app's HTTP proxy */
    static void serve(String dataFile) throws Exception {
        // Sends the JVM's plain-http connections to the local server, which chooses its answer by
        // path alone; port 0 lets the system pick a free port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + Backend.start(dataFile, 0).getAddress().getPort());
    }

    static Activity_Navigation launch() {
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // Runs the splash screen's delayed start, which the splash test pins at 1000 ms.
        idleMainLooper(1000, TimeUnit.MILLISECONDS);
        return startNext(splash, Activity_Navigation.class);
    }

    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Robolectric records started intents without launching them. This pops the next one
        // started by from, asserts it names type, and builds that activity with the same intent so
        // its extras arrive. If nothing was started the intent is null and the call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Volley and the filters answer from other threads. */
    static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds 10 ms apart, about 5 seconds. Each idle runs the callbacks the other
        // threads have posted, and the final assert turns a timeout into a failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds each row with no recycled view, so it reads what the user would see over the
     * adapter's current, possibly filtered, count.
     */
    static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) texts.add(text(list.getAdapter().getView(i, null, list), id));
        return texts;
    }

    static ListView loaded(Activity activity, int listId, String... titles) {
        ListView list = activity.findViewById(listId);
        // Rows of the playlist list are read by plitem_titl; any other list is read as video rows
        // by litem_titl.
        int id = listId == R.id.tab_PlistView ? R.id.plitem_titl : R.id.litem_titl;
        waitFor(() -> rows(list, id).equals(Arrays.asList(titles)));
        return list;
    }

    static Activity click(Activity activity, ListView list, int position, Class<? extends Activity> opens) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return startNext(activity, opens);
    }

    static void choose(Activity_Navigation navigation, int item) {
        ((NavigationView) navigation.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // commit applies the fragment transaction later; idling runs it, so the new fragment is in
        // place.
        idleMainLooper();
    }

    static ListView showPlaylists(Activity_Navigation navigation) {
        choose(navigation, R.id.nav_playlists);
        return loaded(navigation, R.id.tab_PlistView, "Arabic", "Bridal");
    }

    static Activity_Playlist openPlaylist(int position) {
        Activity_Navigation navigation = launch();
        return (Activity_Playlist) click(navigation, showPlaylists(navigation), position, Activity_Playlist.class);
    }

    /**
     * Sets the search query without submitting, which fires the text listener, then waits for the
     * filtered video rows.
     */
    static void search(Activity activity, String query, String... titles) {
        ((SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView()).setQuery(query, false);
        loaded(activity, R.id.tab_listView, titles);
    }

    static void pull(Activity activity, ListView list) throws Exception {
        // Runs the refresh handler without a gesture by reading SwipeRefreshLayout's private
        // mListener field, so it depends on that androidx field name. Afterwards the spinner must
        // be off, a new adapter installed and every earlier title kept, in any order.
        SwipeRefreshLayout pullToRefresh = activity.findViewById(R.id.pullToRefresh);
        Object adapter = list.getAdapter();
        List<String> before = rows(list, R.id.litem_titl);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pullToRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pullToRefresh)).onRefresh();
        idleMainLooper();
        assertFalse(pullToRefresh.isRefreshing());
        assertNotSame(adapter, list.getAdapter());
        assertTrue(rows(list, R.id.litem_titl).containsAll(before));
    }

    static void openDetail(Activity activity, ListView list, int position, String... row) {
        // row is title, duration, description and video id. For row 1 of the all-videos list that
        // is Arabic Finger, 2:00 and Fingers, and the play button must open an address ending
        // v=yid2.
        View detail = click(activity, list, position, Activity_Detail.class).getWindow().getDecorView();
        assertEquals(Arrays.asList(row).subList(0, 3),
                Arrays.asList(text(detail, R.id.detail_title), text(detail, R.id.detail_time), text(detail, R.id.detail_desc)));
        detail.findViewById(R.id.detail_play).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=" + row[3], play.getDataString());
    }

    @Test
    public void splashOpensNavigationAfterOneSecond() {
        // setup() would advance the clock
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).create().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // No start at 999 ms and a start at 1000 ms pin the delay to one second.
        idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleMainLooper(1, TimeUnit.MILLISECONDS);
        startNext(splash, Activity_Navigation.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void drawerSwitchesBetweenVideosAndPlaylists() {
        Activity_Navigation navigation = launch();
        DrawerLayout drawer = navigation.findViewById(R.id.drawer_layout);
        assertEquals("Mehandi Tutorial", ((Toolbar) navigation.findViewById(R.id.toolbar)).getTitle());
        assertTrue(navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_VdList);
        assertTrue(((NavigationView) navigation.findViewById(R.id.nav_view)).getMenu().getItem(0).isChecked());

        // Opened without animation. Choosing playlists must close it, and the loop plays up to 60
        // frames of 16 ms, about a second, for that.
        drawer.openDrawer(GravityCompat.START, false);
        showPlaylists(navigation);
        assertTrue(navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_Playlist);
        // each frame moves the drawer
        for (int frame = 0; frame < 60 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void videoListSkipsBrokenEntries() {
        ListView list = loaded(launch(), R.id.tab_listView, VIDEOS);
        // The video id is kept in each row, but its view must be GONE.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.litem_yid).getVisibility());
    }

    @Test
    public void noNetworkShowsAlertAndFetchesNothing() {
        // With no active network the video fragment must not create its request queue. Its alert's
        // negative button must close the dialog and finish the activity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity_Navigation navigation = launch();
        assertNull(((Fragment_VdList) navigation.getSupportFragmentManager().findFragmentById(R.id.content_frame)).mRequestQueue);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Network Connection", text(alert.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(alert.isShowing());
        assertTrue(navigation.isFinishing());
    }

    @Test
    public void searchFiltersVideoList() {
        Activity_Navigation navigation = launch();
        loaded(navigation, R.id.tab_listView, VIDEOS);
        // 'finger' matches 'Arabic Finger' by its second word: ArrayAdapter's filter checks the
        // lower-cased query against the start of the whole text and of each space-separated word.
        search(navigation, "finger", "Arabic Finger");
        search(navigation, "", VIDEOS);
    }

    @Test
    public void pullReordersVideoList() throws Exception {
        Activity_Navigation navigation = launch();
        pull(navigation, loaded(navigation, R.id.tab_listView, VIDEOS));
    }

    @Test
    public void videoRowOpensDetail() {
        Activity_Navigation navigation = launch();
        ListView list = loaded(navigation, R.id.tab_listView, VIDEOS);
        openDetail(navigation, list, 1, "Arabic Finger", "2:00", "Fingers", "yid2");
    }

    @Test
    public void playlistRowOpensPlaylist() {
        // Row 1 is Bridal; its id and title must arrive as the pid and ptitle extras.
        Intent intent = openPlaylist(1).getIntent();
        assertEquals("2", intent.getStringExtra("pid"));
        assertEquals("Bridal", intent.getStringExtra("ptitle"));
    }

    @Test
    public void playlistScreenListsOnlyItsVideos() throws Exception {
        Activity_Playlist playlist = openPlaylist(0);
        assertEquals("Arabic", ((Toolbar) playlist.findViewById(R.id.toolbar)).getTitle());
        ListView list = loaded(playlist, R.id.tab_listView, "Arabic Hand", "Arabic Finger");
        openDetail(playlist, list, 0, "Arabic Hand", "1:00", "Hand", "yid1");
        search(playlist, "hand", "Arabic Hand");
        search(playlist, "", "Arabic Hand", "Arabic Finger");
        pull(playlist, list);
        shadowOf(playlist).clickMenuItem(android.R.id.home);
        assertTrue(playlist.isFinishing());
    }

    static TextView banner() {
        return (TextView) ((ViewGroup) openPlaylist(1).findViewById(R.id.adViewpall)).getChildAt(0);
    }

    @Test
    public void bannerFollowsAdSettings() {
        assertEquals("Google ad " + Activity_Navigation.bannerAdId, banner().getText().toString());

        // adService is a static setting, and the next playlist screen built shows the Facebook
        // banner. It is set back before the assertion so a failure cannot leak the change into
        // later tests.
        Activity_Navigation.adService = "Facebook";
        TextView facebook = banner();
        Activity_Navigation.adService = "Google";
        assertEquals("Facebook ad " + Activity_Navigation.bannerAdId, facebook.getText().toString());
    }

    static void failed(Activity activity, String what) {
        waitFor(() -> ("Could not load the " + what).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.tab_progressBar).getVisibility());
    }

    @Test
    public void failedRequestsSaySo() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding a ServerSocket and closing it leaves a port with nothing listening, so every
        // request fails. The video list, the playlist list and a playlist screen built from an
        // empty intent must each report it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        Activity_Navigation navigation = launch();
        failed(navigation, "videos");
        choose(navigation, R.id.nav_playlists);
        failed(navigation, "playlists");
        failed(Robolectric.buildActivity(Activity_Playlist.class, new Intent()).setup().get(), "videos");
        System.setProperty("http.proxyPort", port);
    }

    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley")).count();
    }

    @Test
    public void closedScreensStopTheirQueues() {
        // A default Volley queue runs one cache and four network dispatcher threads, so before + 5
        // allows exactly one queue left running. The replaced fragments and the destroyed playlist
        // screen must have stopped theirs.
        long before = volleyThreads();
        Activity_Navigation navigation = launch();
        showPlaylists(navigation);
        choose(navigation, R.id.nav_videos);
        Robolectric.buildActivity(Activity_Playlist.class, new Intent()).setup().destroy();
        waitFor(() -> volleyThreads() == before + 5);
    }
}
