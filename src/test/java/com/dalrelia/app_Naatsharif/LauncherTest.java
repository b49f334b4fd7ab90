/*
 * Robolectric tests of the launcher against the served data. They cover the reciter list with naat
 * counts and its copy in the local database, drilling into a reciter's naats and back, and
 * starting offline. Each test starts the activity and waits for the background fetch by idling the
 * main looper.
 */
package com.dalrelia.app_Naatsharif;

import static com.dalrelia.app_Naatsharif.TestSupport.clickRow;
import static com.dalrelia.app_Naatsharif.TestSupport.launch;
import static com.dalrelia.app_Naatsharif.TestSupport.list;
import static com.dalrelia.app_Naatsharif.TestSupport.rowTexts;
import static com.dalrelia.app_Naatsharif.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.dalrelia.app_Naatsharif.LocalDb.SQLiteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void listsRecitersWithTheirNaatCountsAndStoresThem() throws Exception {
        ListView list = list(launch());

        // Three reciters are served, and each row shows the name followed by its naat count.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Hafiz Ahmed Qadri", "3 naats"), rowTexts(list, 0));
        assertEquals(Arrays.asList("Qari Bilal Hussain", "2 naats"), rowTexts(list, 1));
        assertEquals(Arrays.asList("Zain Ul Abideen", "1 naats"), rowTexts(list, 2));
        // The fetched reciters are also written to the cache, where they can be read by id.
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).open();
        assertEquals("Qari Bilal Hussain", db.getNaatKhwanById(2));
        db.close();
    }

    @Test
    public void tappingAReciterListsItsNaatsAndBackReturns() throws Exception {
        ListView list = list(launch());
        clickRow(list, 1);
        // Row 1 is Qari Bilal Hussain with two naats; the list switches adapters once they arrive.
        waitFor(() -> list.getAdapter().getCount() == 2);

        assertEquals(Arrays.asList("Sarkar Ki Aamad", "Qari Bilal Hussain", "06:30"),
                rowTexts(list, 0));
        assertEquals(Arrays.asList("Madine Ka Safar", "Qari Bilal Hussain", "03:58"),
                rowTexts(list, 1));

        ((AndroidListViewActivity) list.getContext()).onBackPressed();
        // Back restores the kept reciters at once, with no wait, because no request is made.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void offlineShowsTheToastAndFetchesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppStatus report offline before onCreate tries to fetch.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ListView list = (ListView) Robolectric.buildActivity(AndroidListViewActivity.class).setup().get()
                .findViewById(R.id.list);

        assertEquals("You are not connected to Internet", ShadowToast.getTextOfLatestToast());
        // No fetch ran, so no adapter was ever set.
        assertNull(list.getAdapter());
    }
}
