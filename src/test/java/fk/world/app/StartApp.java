package fk.world.app;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the news stand-in on port 8080, where Common.Base_Url points,
 * launches MainActivity and prints the text that each page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = NewsServer.start(8080, "stubs/news.tsv");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] titles = activity.getResources().getStringArray(R.array.page_titles);
        for (int i = 0; i < titles.length; i++) {
            View page = MainActivityTest.page(activity, i);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + titles[i]);
            print(page);
        }
        server.stop(0);
    }

    // Prints each visible text under the view
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("   " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
