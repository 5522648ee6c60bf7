/*
 * Checks WhatsappActivity's two tabs. Status lists WhatsApp's status folder and Saved lists the
 * app's Saved folder; a tap on a status copies it, and the Saved tab shows the copy once it is
 * selected. A second test covers a device with no WhatsApp folder.
 */
package com.quavoria.tamilstatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.quavoria.tamilstatus.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatsappActivityTest {
    private static ListView list(WhatsappActivity activity, int page) {
        // Relies on the fragment manager holding the Status fragment at index 0 and Saved at 1,
        // and on each fragment's root view being its ListView.
        return (ListView) activity.getSupportFragmentManager().getFragments().get(page).getView();
    }

    @Test
    public void tabsListStatusesAndSavedOneShowsInSavedTab() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        Files.write(new File(statuses, "a.jpg").toPath(), new byte[] {1, 2, 3});
        // Sorted by path, a.jpg is row 0 and b.mp4 is row 1.
        Files.write(new File(statuses, "b.mp4").toPath(), new byte[] {4});

        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().visible().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Status", tabs.getTabAt(0).getText());
        assertEquals("Saved", tabs.getTabAt(1).getText());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());

        ListView status = list(activity, 0);
        assertEquals(2, status.getCount());
        assertEquals(0, list(activity, 1).getCount());
        // A null view is enough because the listener uses only the position; row 1 is b.mp4.
        status.performItemClick(null, 1, 1);
        assertEquals("Saved b.mp4", ShadowToast.getTextOfLatestToast());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling lets the page change deliver the visibility hint that makes SavedFragment read
        // its folder again.
        shadowOf(Looper.getMainLooper()).idle();
        ListView saved = list(activity, 1);
        assertEquals(1, saved.getCount());
        assertEquals("b.mp4", saved.getItemAtPosition(0));

        activity.findViewById(R.id.imBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noWhatsAppFolderLeavesBothListsEmpty() {
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().visible().get();
        // listFiles returns null for the missing folder, and refresh turns that into an empty
        // list.
        assertEquals(0, list(activity, 0).getCount());
        assertEquals(0, list(activity, 1).getCount());
    }
}
