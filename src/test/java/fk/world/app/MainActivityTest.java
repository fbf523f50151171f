package fk.world.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import fk.world.app.CommonInfo.Common;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static HttpServer server;
    String standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = NewsServer.start(0, "stubs/news.tsv");
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    @Before
    public void pointAtStandIn() {
        standIn = "http://localhost:" + server.getAddress().getPort() + "/";
        Common.Base_Url = standIn;
        Common.Init_Country = "US";
    }

    // Runs the main looper until the condition holds, ten seconds at most
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    // Shows the page at that position and returns its view
    static View page(MainActivity activity, int position) {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) (id == 0 ? item : item.findViewById(id))).getText().toString();
    }

    static boolean rows(RecyclerView list, int count) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // What a pull-down does (Robolectric skips the spinner animation that calls the listener)
    static SwipeRefreshLayout pull(View page) throws Exception {
        SwipeRefreshLayout layout = page.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        return layout;
    }

    static void swipe(View page) throws Exception {
        SwipeRefreshLayout layout = pull(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(layout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void newsPagesListTheCountrysArticlesOfTheirCategory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] first = {"Congress passes budget deal", "New film tops box office", "Flu season starts early", "Home team wins the final"};
        for (int i = 0; i < first.length; i++) {
            View page = page(activity, i);
            RecyclerView list = page.findViewById(R.id.recyclerView1);
            waitFor(() -> rows(list, 2));
            assertEquals(first[i], text(list, 0, R.id.title));
            assertEquals(View.GONE, page.findViewById(R.id.shimmer_view_container).getVisibility());
        }
    }

    @Test
    public void countryPageListsTheFourCountries() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, 4);
        RecyclerView list = page.findViewById(R.id.recyclerView1);
        assertEquals("Choose a country", ((TextView) page.findViewById(R.id.textChoose)).getText().toString());
        String[] names = {"Egypt", "United Arab Emirates", "United States", "Russia"};
        assertTrue(rows(list, names.length));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list, i, 0));
        }
    }

    @Test
    public void choosingACountryLoadsItsArticles() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView general = page(activity, 0).findViewById(R.id.recyclerView1);
        waitFor(() -> rows(general, 2) && text(general, 0, R.id.title).equals("Congress passes budget deal"));

        RecyclerView countries = page(activity, 4).findViewById(R.id.recyclerView1);
        countries.findViewHolderForAdapterPosition(0).itemView.performClick();

        RecyclerView list = page(activity, 0).findViewById(R.id.recyclerView1);
        waitFor(() -> rows(list, 2) && text(list, 0, R.id.title).equals("Cairo opens new metro line"));
    }

    @Test
    public void offlineShowsTheDialogAndKeepsThePlaceholder() {
        goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(((RecyclerView) page.findViewById(R.id.recyclerView1)).getAdapter());
        assertEquals(View.VISIBLE, page.findViewById(R.id.shimmer_view_container).getVisibility());
    }

    @Test
    public void swipeReloadsAfterTheDelayOrShowsTheDialogOffline() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = page(controller.get(), 0);
        RecyclerView list = page.findViewById(R.id.recyclerView1);
        waitFor(() -> rows(list, 2));
        LifecycleRegistry lifecycle = (LifecycleRegistry) controller.get().getLifecycle();
        int observers = lifecycle.getObserverCount();

        Common.Init_Country = "eg";
        swipe(page);
        waitFor(() -> rows(list, 2) && text(list, 0, R.id.title).equals("Cairo opens new metro line"));
        assertEquals(observers, lifecycle.getObserverCount());

        goOffline();
        swipe(page);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Leaving within the 2000 ms
        pull(page);
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void failedOrEmptyLoadsKeepThePlaceholder() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            Common.Base_Url = "http://localhost:" + closed.getLocalPort() + "/";
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, 0);
        View shimmer = page.findViewById(R.id.shimmer_view_container);
        // The General and Entertainment pages both fail
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Could not load the news", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shimmer.getVisibility());

        // A service that answers with an error
        Common.Base_Url = standIn + "missing/";
        swipe(page);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(View.VISIBLE, shimmer.getVisibility());

        // A country with no articles
        Common.Base_Url = standIn;
        Common.Init_Country = "RU";
        RecyclerView list = page.findViewById(R.id.recyclerView1);
        boolean[] answered = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        swipe(page);
        waitFor(() -> answered[0]);
        assertTrue(rows(list, 0));
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
