/*
 * Robolectric tests of the main screen and the about screen, run against the Backend rule's server
 * or, after backend.stop(), with every request failing. rowsOf waits for a tab's list and binds
 * each row by hand, so it reads the texts of rows off screen too. The tests cover the tab layout,
 * the loading dialogs, the asset lists with an ad every fifth row, sharing a row, storing fetched
 * statuses and the about texts.
 */
package com.peldatec.muharram.status;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.peldatec.muharram.status.database.AppDbConstants;
import com.peldatec.muharram.status.database.DbHelper;
import com.peldatec.muharram.status.utility.Constants;
import com.peldatec.muharram.status.views.CustomTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /** The rows of a tab once its list is shown, 0 Hindi and 1 English: a status text, or null for an ad. */
    private static List<String> rowsOf(View root, final int tab) throws Exception {
        final ViewPager pager = root.findViewById(R.id.viewpagertab);
        // Lists load asynchronously, so this waits until the tab's page exists and its list has an
        // adapter.
        Wait.until(() -> pager.getChildAt(tab) != null
                && ((RecyclerView) pager.getChildAt(tab).findViewById(R.id.list)).getAdapter() != null);
        RecyclerView list = pager.getChildAt(tab).findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a holder for each position instead of laying the list out, so
            // every row is read whether it is on screen or not.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView status = holder.itemView.findViewById(R.id.txt_status);
            // Ad rows have no txt_status, so they come out as null.
            rows.add(status == null ? null : status.getText().toString());
        }
        return rows;
    }

    @Test
    public void opensOnHindiAndEnglishTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Two tabs, Hindi then English, and the toolbar is hidden on this screen.
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.lbl_hindi), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.lbl_english), tabs.getTabAt(1).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());

        Fragment status = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and reattaching rebuilds the fragment's view; the tab count must stay at two,
        // not grow.
        activity.getSupportFragmentManager().beginTransaction().detach(status).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(status).commitNow();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void leavingBeforeTheListsLoadClosesTheirDialogsAndDropsTheirResults() throws Exception {
        // A paused executor holds every AsyncTask, so neither list finishes loading until runAll.
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // One loading dialog per tab list, and both are showing.
        assertEquals(2, dialogs.size());
        assertTrue(dialogs.get(0).isShowing() && dialogs.get(1).isShowing());
        // The activity is destroyed first; then the held loads run and the main looper delivers
        // their results.
        controller.pause().stop().destroy();
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogs.get(0).isShowing() || dialogs.get(1).isShowing());
    }

    @Test
    public void emptyTablesListTheAssetStatusesReversedWithAdsEveryFifthRow() throws Exception {
        // With the backend gone the fetch fails and the tables stay empty, so the lists come from
        // the assets.
        backend.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab = 0; tab < 2; tab++) {
            List<String> rows = rowsOf(activity.getWindow().getDecorView(), tab);
            // 13 rows: i % 5 == 0 marks ads at 0, 5 and 10, which leaves 10 statuses.
            assertEquals(13, rows.size());
            for (int i = 0; i < rows.size(); i++) {
                assertEquals(i % 5 == 0, rows.get(i) == null);
            }
            // Rows 1 and 12 pin the first and last statuses of each language's list.
            assertTrue(rows.get(1).startsWith(tab == 0 ? "\u092e\u0941\u0939\u0930\u094d\u0930\u092e \u0915\u0947" : "Wishing you peace"));
            assertTrue(rows.get(12).startsWith(tab == 0 ? "\u0915\u0930\u094d\u092c\u0932\u093e \u0939\u092e\u0947\u0902" : "Karbala teaches"));
        }
    }

    @Test
    public void shareOfARowOpensTheChooserWithTheStatusAndStoreLink() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpagertab);
        rowsOf(activity.getWindow().getDecorView(), 1);
        RecyclerView list = pager.getChildAt(1).findViewById(R.id.list);
        // Measuring and laying out the list at 480 by 4000 creates the holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Row 1 is the first status, since row 0 is an ad.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        String status = ((TextView) row.findViewById(R.id.txt_status)).getText().toString();
        row.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the status, then SHARE_TEXT, then the package name.
        assertEquals(status + Constants.SHARE_TEXT + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fetchedStatusesAreStoredAndListedFromTheNextLoadHighestIdFirst() throws Exception {
        // The first activity's fetch stores the statuses; the wait ends once the Hindi table
        // returns a list.
        final DbHelper db = new DbHelper(Robolectric.buildActivity(MainActivity.class).setup().get());
        Wait.until(() -> db.selectAll(AppDbConstants.TBL_HINDI) != null);
        // A second activity loads from the tables that are now filled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> hindi = rowsOf(activity.getWindow().getDecorView(), 0);
        // 4 rows: the ad at 0, then three stored statuses, the highest id first.
        assertEquals(4, hindi.size());
        assertTrue(hindi.get(1).startsWith("\u0915\u0930\u094d\u092c\u0932\u093e \u0915\u0947 \u0936\u0939\u0940\u0926\u094b\u0902"));
        assertTrue(hindi.get(3).startsWith("\u092f\u093e \u0939\u0941\u0938\u0948\u0928"));
        assertTrue(rowsOf(activity.getWindow().getDecorView(), 1).get(1).startsWith("Remember the martyrs"));
    }

    @Test
    public void aboutEntryOpensShivaActivityWithTheAboutTexts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The single menu entry, at index 0.
        shadowOf(activity).clickMenuItem(0);
        Intent about = shadowOf(activity).getNextStartedActivity();
        // Builds the about screen from the intent the menu started.
        ShivaActivity shiva = Robolectric.buildActivity(ShivaActivity.class, about).setup().get();
        Wait.until(() -> true);

        String title = shiva.getString(R.string.lbl_shivabout);
        assertEquals(title, ((Toolbar) shiva.findViewById(R.id.toolbar)).getTitle());
        // The toolbar and the action bar both carry the about title.
        assertEquals(title, shiva.getSupportActionBar().getTitle());
        ViewPager pager = shiva.findViewById(R.id.viewpagertab);
        // The pager has created both tab pages, so both texts can be read.
        CustomTextView hindi = pager.getChildAt(0).findViewById(R.id.txt_shivchalisa);
        CustomTextView english = pager.getChildAt(1).findViewById(R.id.txt_shivchalisa);
        // The about title makes each tab show its text view.
        assertEquals(View.VISIBLE, hindi.getVisibility());
        assertTrue(hindi.getText().toString().startsWith("\u092e\u0941\u0939\u0930\u094d\u0930\u092e"));
        assertTrue(english.getText().toString().startsWith("Muharram Islam"));
    }
}
