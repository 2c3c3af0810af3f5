/*
 * Drives five list screens under Robolectric and checks them against the member JSON that stub
 * returns for R00123. open builds MainActivity, stores member R00123, lets MenuHandler start the
 * screen for a menu id, then builds whatever activity that intent names. Each test forces a layout
 * so the rows exist as child views, then compares their texts, colours, backgrounds and visibility
 * with the JSON. The helpers all read the shared screen field, so open must run before rows, color
 * or message.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.library.UserStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.MenuHandler;

/** The five list screens, each opened from its menu id, showing the stand-in's rows by their adapters' rules. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends StubTestBase {
    /**
     * Set only by open and replaced on each call; the mutation test opens three screens in turn,
     * and every helper reads whichever was opened last.
     */
    private Activity screen;

    /** Opens the screen of the menu id for R00123 as the menu does. */
    private void open(String id) throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs after MainActivity is set up and before UserStore.load, so the store is loaded only
        // once the member has been saved.
        storeMember("R00123");
        new MenuHandler(host, UserStore.load(host)).openMenuItem(id);
        // Under Robolectric a started activity is only recorded, not launched, so the intent is
        // taken from the host's shadow. Its class name is then resolved by reflection, so any
        // screen class the menu picks can be built.
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private ListView rows() throws Exception {
        ListView list = screen.findViewById(R.id.list_rows);
        // The adapter has to be attached before the layout pass below; laying out earlier would
        // produce no children.
        waitFor(() -> list.getAdapter() != null);
        return layout(list);
    }

    /** Lays the list out again, as the next frame does. */
    private static <T extends ViewGroup> T layout(T group) {
        group.requestLayout();
        // A ListView creates child views only for rows that fit. An exact 8000-pixel height leaves
        // room for all 25 ticket rows, so getChildAt(i) matches adapter position i. Without this
        // measure and layout, getChildCount stays at zero.
        group.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 480, 8000);
        return group;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ContextCompat.getColor(screen, id);
    }

    private static int background(View row) {
        // Compares the resource id the drawable was created from rather than its pixels, so each
        // stripe and the show-more background are told apart by drawable resource.
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    /** Even rows white, odd rows tinted. */
    private static int stripe(int position) {
        // For example, position 0 gives row_even, 1 gives row_odd and 2 gives row_even again.
        return position % 2 == 0 ? R.drawable.row_even : R.drawable.row_odd;
    }

    private String message() {
        return ((TextView) screen.findViewById(R.id.list_message)).getText().toString();
    }

    @Test
    public void infoAkunShowsTheAccountRowsWithTheFlashNewsCentred() throws Exception {
        open("375964");
        RecyclerView list = screen.findViewById(R.id.list_recycler);
        waitFor(() -> list.getAdapter() != null);
        layout(list);
        assertEquals("Info Akun", screen.getTitle().toString());
        // Seven rows, with the account fields first and the flash news last at index 6; index 3
        // holds an amount shown with Rp and dots between thousands.
        assertEquals(7, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("ID Member", text(first, R.id.teks_kiri));
        assertEquals("R00123", text(first, R.id.teks_kanan));
        assertEquals(View.VISIBLE, first.findViewById(R.id.teks_pemisah).getVisibility());
        // getLayout returns a layout only after the view has been laid out, which is why
        // layout(list) runs first.
        assertEquals(Layout.Alignment.ALIGN_NORMAL, ((TextView) first.findViewById(R.id.teks_kanan)).getLayout().getAlignment());
        assertEquals("Rp 1.250.000", text(list.getChildAt(3), R.id.teks_kanan));
        View news = list.getChildAt(6);
        assertEquals(stub.member("R00123").getString("flashnews"), text(news, R.id.teks_kanan));
        // The news row hides the left label and the separator and centres its text, unlike the
        // account rows above it.
        assertEquals(View.GONE, news.findViewById(R.id.teks_kiri).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.teks_pemisah).getVisibility());
        assertEquals(Layout.Alignment.ALIGN_CENTER, ((TextView) news.findViewById(R.id.teks_kanan)).getLayout().getAlignment());
    }

    @Test
    public void theCategoriesShowTheirBadgeAndStripesAndTheSearchFiltersByNameOrDescription() throws Exception {
        open("375918");
        ListView list = rows();
        assertEquals(3, list.getChildCount());
        String[] names = {"Telkomsel", "Indosat", "XL Axiata"};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], text(row, R.id.nama_menu));
            assertEquals(stripe(i), background(row));
            // only Indosat is marked "baru"
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.gambar_baru).getVisibility());
        }
        // a picture's address is fetched as given, capitals and all
        waitFor(() -> stub.imagePaths().contains("/images/kategori/Indosat.png"));
        EditText search = screen.findViewById(R.id.list_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // "indo" finds Indosat although the case differs, and "TRANSFER" finds XL Axiata although
        // it is not in that name.
        String[][] searches = {{"indo", "Indosat"}, {"TRANSFER", "XL Axiata"}};
        for (String[] s : searches) {
            search.setText(s[0]);
            // The filter result is awaited before reading the first child, and the list is laid
            // out again so the child views match the filtered adapter.
            waitFor(() -> list.getAdapter().getCount() == 1);
            assertEquals(s[1], text(layout(list).getChildAt(0), R.id.nama_menu));
        }
        // Clearing the text must bring back all three categories.
        search.setText("");
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void theTicketsShowTheirStatusColoursAndTheShowMoreRowLoadsTheLastPage() throws Exception {
        open("375966");
        ListView list = rows();
        JSONArray tickets = stub.member("R00123").getJSONArray("tiket");
        // 25 tickets exist but only the first 20 are shown, plus a show-more row at index 20,
        // hence 21 children and the message "1-20 dari 25".
        assertEquals(21, list.getChildCount());
        assertEquals("1-20 dari 25", message());
        for (int i = 0; i < 20; i++) {
            View row = list.getChildAt(i);
            String status = tickets.getJSONObject(i).getString("status");
            assertEquals(tickets.getJSONObject(i).getString("kode"), text(row, R.id.kode_order));
            assertEquals(stripe(i), background(row));
            TextView statusText = row.findViewById(R.id.status);
            assertEquals(status, statusText.getText().toString());
            // Open maps to status_open, Cancel to status_cancel, and any other status to the plain
            // text colour. The status string is the failure message, so a mismatch names the
            // status.
            assertEquals(status, color(status.equals("Open") ? R.color.status_open : status.equals("Cancel") ? R.color.status_cancel : R.color.text),
                    statusText.getCurrentTextColor());
            // Every status except Sukses is bold; a null typeface counts as not bold.
            assertEquals(status, !status.equals("Sukses"), statusText.getTypeface() != null && statusText.getTypeface().getStyle() == Typeface.BOLD);
        }
        View more = list.getChildAt(20);
        assertEquals(screen.getString(R.string.more), text(more, R.id.kode_order));
        assertEquals(color(R.color.showmore), ((TextView) more.findViewById(R.id.kode_order)).getCurrentTextColor());
        assertEquals(R.drawable.row_showmore, background(more));

        // Clicking the show-more row at position 20 makes the adapter hold all 25 tickets. Index
        // 24 is then the last ticket in the JSON, and the message shows the range 21-25.
        list.performItemClick(more, 20, 20);
        waitFor(() -> list.getAdapter().getCount() == 25);
        assertEquals("21-25 dari 25", message());
        assertEquals(tickets.getJSONObject(24).getString("kode"), text(layout(list).getChildAt(24), R.id.kode_order));
    }

    @Test
    public void eachMutationHistoryShowsTheRowsOfItsKind() throws Exception {
        JSONArray all = stub.member("R00123").getJSONArray("mutasi");
        // menu id, the kind's "jenis" test, its keterangan colour, whether its rows are striped
        Object[][] kinds = {{"375989", "G", R.color.status_cancel, false}, {"375993", "T", R.color.status_open, true},
                {"375992", "1", R.color.mutation_other, true}};
        // Each kind reopens a screen and replaces screen. n counts rows on that screen, not
        // positions in the whole JSON array. For example, if the third mutation is the first of
        // kind T, it becomes row 0 and gets row_even. Rows of kind G all use row_g instead of
        // stripes.
        for (Object[] kind : kinds) {
            open((String) kind[0]);
            ListView list = rows();
            int n = 0;
            for (int i = 0; i < all.length(); i++) {
                JSONObject mutation = all.getJSONObject(i);
                if (!mutation.getString("jenis").equals(kind[1])) {
                    continue;
                }
                View row = list.getChildAt(n);
                assertEquals(mutation.getString("idmutasi"), text(row, R.id.idmutasi));
                assertEquals(mutation.getString("keterangan"), text(row, R.id.keterangan));
                assertEquals(color((Integer) kind[2]), ((TextView) row.findViewById(R.id.keterangan)).getCurrentTextColor());
                assertEquals((Boolean) kind[3] ? stripe(n) : R.drawable.row_g, background(row));
                // A piutang value of "1" shows "(piutang)"; any other value leaves the field
                // empty.
                assertEquals(mutation.getString("piutang").equals("1") ? "(piutang)" : "", text(row, R.id.piutang));
                n++;
            }
            // The screen shows exactly the matching mutations, no more.
            assertEquals(n, list.getChildCount());
            // More than one match is required, so both stripe drawables are exercised on the
            // striped kinds.
            assertTrue(n > 1);
        }
    }

    @Test
    public void thePrizesShowTheirPointsAndTheirPicturesFromTheImagesFolder() throws Exception {
        open("375984");
        ListView list = rows();
        assertEquals(3, list.getChildCount());
        String[][] shown = {{"Voucher Belanja 50.000", "500", "voucher.png"}, {"Powerbank 10.000 mAh", "1500", "powerbank.png"},
                {"Ponsel Android", "12000", "ponsel.png"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(shown[i][0], text(row, R.id.nama_hadiah));
            assertEquals(shown[i][1], text(row, R.id.poin));
            ImageView picture = row.findViewById(R.id.gambar_hadiah);
            // The row's ImageView is awaited until it has a drawable before the requested path is
            // checked under /images/hadiah/.
            waitFor(() -> picture.getDrawable() != null);
            assertTrue(stub.imagePaths().contains("/images/hadiah/" + shown[i][2]));
        }
    }
}
