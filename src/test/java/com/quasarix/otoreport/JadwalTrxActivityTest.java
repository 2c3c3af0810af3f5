/*
 * Robolectric tests that drive JadwalTrxActivity end to end against the stub from StubTestBase,
 * with member R1 stored before each test. Helpers open the screen and wait for the page counter,
 * scroll rows into view, tap rows to get their PopupMenu, find the showing form and wait for
 * titled AlertDialogs. Each test therefore reads as a user's steps, followed by checks on the
 * screen and on the schedules the stub holds. For replies the stub never sends, serveFixed puts a
 * local HttpServer with one fixed body on the same port, and an After hook stops it.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quasarix.otoreport.library.UserStore;
import com.sun.net.httpserver.HttpServer;

import app.ScheduleAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The schedule screen against the server stand-in: list, form, row actions, search, menu sheet, alerts, replies. */
@RunWith(RobolectricTestRunner.class)
public class JadwalTrxActivityTest extends StubTestBase {
    /**
     * The stub lists this member's schedules newest first: row 0 is schedule 25, row 3 is schedule
     * 22 and row 5 is schedule 20, and there are 25 to begin with.
     */
    private static final String R1 = "R00123";

    /**
     * Set only by serveFixed; null in tests that keep the stub running.
     */
    private HttpServer fixed;
    private String fixedReply;

    @Before
    public void member() throws Exception {
        // Runs before each test, so the activity's requests are sent for R1.
        storeMember(R1);
    }

    @After
    public void stopFixed() {
        // Only tests that called serveFixed have a server to stop. stop(0) closes it at once so
        // the port is free for the next test.
        if (fixed != null) {
            fixed.stop(0);
        }
    }

    /** Answers every request with fixedReply in place of the stand-in, for replies that it never gives. */
    private void serveFixed() throws Exception {
        // The stub must stop first, because the new server binds the same host and port, taken
        // from the server_url resource, so the activity's requests reach it unchanged.
        stub.stop();
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort()), 0);
        // Every request under /api gets status 200 and the same body, whatever it contains.
        // fixedReply is read on each request, so a test can change it between calls.
        fixed.createContext("/api", ex -> {
            byte[] body = fixedReply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fixed.start();
    }

    /** Whether the loading dialog, the only one that can't be cancelled, is showing. */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Reply and confirmation dialogs can be cancelled, so any showing dialog that cannot
            // be cancelled counts as the loading dialog.
            if (d.isShowing() && !shadowOf(d).isCancelable()) {
                return true;
            }
        }
        return false;
    }

    private static Intent screen() {
        return new Intent(RuntimeEnvironment.getApplication(), JadwalTrxActivity.class);
    }

    private static JadwalTrxActivity open(Intent intent) {
        return Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
    }

    /** Opens the screen and waits for the first page. */
    private static JadwalTrxActivity listed(Intent intent) throws Exception {
        JadwalTrxActivity a = open(intent);
        // The page counter stays empty until the first list reply is shown. An empty list shows
        // "Belum ada data", which also counts as loaded.
        waitFor(() -> text(a, R.id.currpage).length() > 0);
        return a;
    }

    private static String text(Object from, int id) {
        // A null source gives "", so a check on a missing dialog fails on its value rather than
        // throwing.
        if (from == null) {
            return "";
        }
        // Looks the id up in a dialog, a view or the activity, whichever from is; any other type
        // fails the cast.
        View v = from instanceof Dialog ? ((Dialog) from).findViewById(id) : from instanceof View ? ((View) from).findViewById(id) : ((JadwalTrxActivity) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at a position, scrolled into sight as a user would. */
    private static View row(JadwalTrxActivity a, int position) {
        ListView list = a.findViewById(R.id.scheduleview);
        // setSelection scrolls the list, and idle lets it lay out before getChildAt. The child
        // index is relative to the first visible row: position 20 with row 8 first visible is
        // child 12.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a row and returns the popup it opened. */
    private static PopupMenu popup(JadwalTrxActivity a, int position) {
        ListView list = a.findViewById(R.id.scheduleview);
        // Runs the activity's item-click listener with the row view; the latest PopupMenu is then
        // the one this tap opened.
        list.performItemClick(row(a, position), position, position);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu popup, int item) {
        // Calls the popup's listener directly with the item, as tapping that entry would. findItem
        // returns null for an entry the activity removed, which the status tests check separately.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Waits for the next titled dialog (a reply or a confirmation) and returns it. */
    private static AlertDialog alert(String title) throws Exception {
        // Checks only the newest AlertDialog: it must be showing and its title must match exactly.
        // An earlier dialog with the same title does not count once a newer one has appeared.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The schedule form that is showing. */
    private static Dialog form() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back and returns the first showing one with an
        // ok_button; the form is recognised by that button.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.ok_button) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the form's save button, confirms, and waits for the server's reply. */
    private static AlertDialog save(Dialog form, String replyTitle) throws Exception {
        // The form's save button has the id remove. Tapping it asks for confirmation first, and
        // only the positive answer sends the schedule.
        form.findViewById(R.id.remove).performClick();
        press(alert("Konfirmasi"), AlertDialog.BUTTON_POSITIVE);
        return alert(replyTitle);
    }

    private static void tab(Dialog form, int position) {
        idle();
        RecyclerView tabs = form.findViewById(R.id.radio_options);
        // Taps the day label inside the tab at that adapter position. The view holder exists only
        // after idle has laid out the RecyclerView, hence the idle before it.
        tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.day_label).performClick();
        idle();
    }

    private static void select(Dialog form, int spinner, int position) {
        idle();
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        idle();
    }

    private static String clip() {
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip; this throws if nothing has been
        // copied yet.
        return cb.getPrimaryClip().getItemAt(0).getText().toString();
    }

    // ---- 1. the list ----

    @Test
    public void theListShowsTwentyWithAMoreRowThatLoadsTheRestAndNorecordWhenEmpty() throws Exception {
        JadwalTrxActivity a = listed(screen());
        ListView list = a.findViewById(R.id.scheduleview);
        assertTrue(list.getAdapter() instanceof ScheduleAdapter);
        // 25 schedules with 20 per page: the counter shows 1-20 and the list holds one extra row,
        // so the count is 21.
        assertEquals("1-20 dari 25", text(a, R.id.currpage));
        assertEquals(21, list.getCount());
        View first = row(a, 0);
        assertEquals("Telkomsel 5.000 ke 081234567825", text(first, R.id.schedule_keterangan));
        assertEquals("Harian", text(first, R.id.schedule_jenis));
        assertEquals("Setiap hari 06:30", text(first, R.id.schedule_waktu));
        assertEquals("Aktif", text(first, R.id.schedule_status));
        assertEquals("Nonaktif", text(row(a, 3), R.id.schedule_status));
        assertEquals("Ditangguhkan", text(row(a, 5), R.id.schedule_status));
        // Position 20 is the load-more row. Its label sits in the type field and its status view
        // is gone.
        View more = row(a, 20);
        assertEquals("Tampilkan lebih banyak", text(more, R.id.schedule_jenis));
        assertEquals(View.GONE, more.findViewById(R.id.schedule_status).getVisibility());
        list.performItemClick(more, 20, 20);
        // Once the second page loads, the more row disappears: 20 + 5 = 25 rows, and the counter
        // reads 21-25.
        waitFor(() -> list.getCount() == 25);
        assertEquals("21-25 dari 25", text(a, R.id.currpage));
        assertEquals("Telkomsel 10.000 ke 081234567801", text(row(a, 24), R.id.schedule_keterangan));

        // Switching the stored member makes the next screen ask for R00456, who has no schedules,
        // so the list is empty.
        storeMember("R00456");
        JadwalTrxActivity empty = listed(screen());
        assertEquals("Belum ada data", text(empty, R.id.currpage));
        assertEquals(0, ((ListView) empty.findViewById(R.id.scheduleview)).getCount());
    }

    // ---- 2. a new schedule ----

    @Test
    public void aNewOneTimeScheduleFromTheExtrasIsConfirmedSentAndListed() throws Exception {
        // Product and destination extras open the add form at once, already filled. The id extra
        // appears in the tujuan field, while the tujuan extra becomes the destination number.
        JadwalTrxActivity a = listed(screen().putExtra("id", "S10").putExtra("tujuan", "081299990000")
                .putExtra("namaproduk", "Telkomsel 10.000").putExtra("namaprovider", "TELKOMSEL").putExtra("qty", "2")
                .putExtra("enduser", "089900001111").putExtra("descnotujuan", "Nomor Tujuan:")
                .putExtra("titleqty", "Jumlah").putExtra("titlenoenduser", "HP Pembeli"));
        Dialog form = form();
        assertEquals("Tambah Jadwal Transaksi", text(form, R.id.textView5));
        assertEquals("TELKOMSEL", text(form, R.id.queryFavorite));
        assertEquals("Telkomsel 10.000", text(form, R.id.namaprodukfavorite));
        assertEquals("S10", text(form, R.id.tujuan));
        assertEquals("Nomor Tujuan:", text(form, R.id.destinationDesc));
        assertEquals("081299990000", text(form, R.id.destinationNumber));
        assertEquals("Jumlah", text(form, R.id.quantityTitle));
        assertEquals("2", text(form, R.id.quantityNumber));
        assertEquals("089900001111", text(form, R.id.endUserNumber));
        // A new schedule starts as the one-time kind (dailyradio), which the stub stores as jenis
        // 1.
        assertTrue(((RadioButton) form.findViewById(R.id.dailyradio)).isChecked());
        // The prefilled date and time are captured so the stored infowaktu can be compared with
        // exactly what the form sent.
        String when = text(form, R.id.date_input) + " " + text(form, R.id.time_input);

        AlertDialog reply = save(form, "Jadwal Ditambahkan");
        assertTrue(String.valueOf(shadowOf(reply).getMessage()).endsWith("berhasil disimpan."));
        press(reply, AlertDialog.BUTTON_POSITIVE);
        // Pressing OK on the reply reloads the list: 26 schedules now, with the new one as row 0.
        waitFor(() -> text(a, R.id.currpage).equals("1-20 dari 26"));
        assertFalse(form.isShowing());
        assertEquals("Telkomsel 10.000 ke 081299990000 x2 (pembeli 089900001111)", text(row(a, 0), R.id.schedule_keterangan));
        // The stub lists newest first, so index 0 is the schedule just saved.
        JSONObject saved = stub.schedules(R1).getJSONObject(0);
        assertEquals("1", saved.getString("jenis"));
        assertEquals(when, saved.getString("infowaktu"));
        assertEquals("HP Pembeli", saved.getString("textnoenduser"));
    }

    @Test
    public void newRepeatingSchedulesFromTheOutputProductsDailyAndMonthly() throws Exception {
        // An output extra lists the products, and the id extra picks one of them: I10 selects the
        // Indosat entry, which fills the brand and name fields.
        String output = "{\"0101\":[{\"kode\":\"S5\",\"nama\":\"Telkomsel 5.000\",\"bnama\":\"TELKOMSEL\"},"
                + "{\"kode\":\"I10\",\"nama\":\"Indosat 10.000\",\"bnama\":\"INDOSAT\"}]}";
        // Each case gives the tab position, the frekuensi the stub should store, and the start of
        // the stored time text. Tab 0 stores 1 with a daily text; tab 2 stores 3, and spinner
        // position 14, counted from 0, is the 15th of the month.
        String[][] cases = {{"0", "1", "Setiap hari "}, {"2", "3", "Setiap tanggal 15 "}};
        for (String[] c : cases) {
            // Each round opens a fresh screen and saves its own schedule, so index 0 on the stub
            // is always the newest.
            listed(screen().putExtra("id", "I10").putExtra("tujuan", "085600001111").putExtra("output", output));
            Dialog form = form();
            assertEquals("INDOSAT", text(form, R.id.queryFavorite));
            assertEquals("Indosat 10.000", text(form, R.id.namaprodukfavorite));
            // weeklyradio selects the repeating kind, stored as jenis 2, and shows the tabs.
            form.findViewById(R.id.weeklyradio).performClick();
            assertEquals(View.VISIBLE, form.findViewById(R.id.weekly_schedule).getVisibility());
            tab(form, Integer.parseInt(c[0]));
            if (c[1].equals("3")) {
                assertEquals(View.VISIBLE, form.findViewById(R.id.monthly_schedule).getVisibility());
                select(form, R.id.monthly_list, 14);
            } else {
                assertEquals(View.VISIBLE, form.findViewById(R.id.daily_schedule).getVisibility());
            }
            press(save(form, "Jadwal Ditambahkan"), AlertDialog.BUTTON_POSITIVE);
            JSONObject saved = stub.schedules(R1).getJSONObject(0);
            assertEquals("2", saved.getString("jenis"));
            assertEquals(c[1], saved.getString("frekuensi"));
            assertTrue(saved.getString("infowaktu").startsWith(c[2]));
        }
    }

    @Test
    public void aFormWithoutProductIsNotSentOneWithoutDestinationIsRefusedAndOkButtonCloses() throws Exception {
        // An output entry with empty code, name and brand leaves the form without a product.
        listed(screen().putExtra("output", "{\"0101\":[{\"kode\":\"\",\"nama\":\"\",\"bnama\":\"\"}]}"));
        Dialog form = form();
        form.findViewById(R.id.remove).performClick();
        press(alert("Konfirmasi"), AlertDialog.BUTTON_POSITIVE);
        // This case ends with only a toast and the form left open.
        assertEquals("Lengkapi tanggal, frekuensi dan jam jadwal.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        // ok_button closes the form without saving.
        form.findViewById(R.id.ok_button).performClick();
        assertFalse(form.isShowing());

        // With a product but no destination number, the save ends in an Informasi dialog and the
        // stub still holds 25 schedules.
        listed(screen().putExtra("id", "S10").putExtra("output", "{\"0101\":[{\"kode\":\"S10\",\"nama\":\"Telkomsel 10.000\",\"bnama\":\"TELKOMSEL\"}]}"));
        AlertDialog refused = save(form(), "Informasi");
        assertEquals("Produk dan nomor tujuan harus diisi", String.valueOf(shadowOf(refused).getMessage()));
        assertEquals(25, stub.schedules(R1).length());
    }

    // ---- 3. editing ----

    @Test
    public void editingFillsTheFormFromTheRowAndSendsTheChange() throws Exception {
        JadwalTrxActivity a = listed(screen());
        // schedule 22: monthly on the 28th at 12:30
        choose(popup(a, 3), R.id.menu_edit);
        Dialog form = form();
        assertEquals("Ubah Jadwal Transaksi", text(form, R.id.textView5));
        assertEquals("I10", text(form, R.id.tujuan));
        assertEquals("085612345622", text(form, R.id.destinationNumber));
        assertTrue(((RadioButton) form.findViewById(R.id.weeklyradio)).isChecked());
        assertEquals(View.VISIBLE, form.findViewById(R.id.monthly_schedule).getVisibility());
        // Spinner positions start at 0, so the 28th day is position 27.
        assertEquals(27, ((Spinner) form.findViewById(R.id.monthly_list)).getSelectedItemPosition());
        assertEquals("12:30", text(form, R.id.monthly_time_input));
        // Closing with ok_button here sends nothing, so the next edit starts from a fresh form.
        form.findViewById(R.id.ok_button).performClick();
        assertFalse(form.isShowing());

        // schedule 23: once on 8 Aug 2025 08:08, made weekly on Fridays
        choose(popup(a, 2), R.id.menu_edit);
        Dialog edit = form();
        assertTrue(((RadioButton) edit.findViewById(R.id.dailyradio)).isChecked());
        assertEquals("8 Aug 2025", text(edit, R.id.date_input));
        assertEquals("08:08", text(edit, R.id.time_input));
        edit.findViewById(R.id.weeklyradio).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.weekly_schedule).getVisibility());
        // Position 4 of the weekday spinner is stored as hari 5 and shown as "Setiap Jumat".
        select(edit, R.id.weekly_list, 4);
        press(save(edit, "Jadwal Diubah"), AlertDialog.BUTTON_POSITIVE);
        // The list reloads after the reply, so row 2 shows the new time text once the form has
        // closed.
        waitFor(() -> !edit.isShowing() && text(row(a, 2), R.id.schedule_waktu).equals("Setiap Jumat 08:08"));
        JSONObject saved = stub.schedule(R1, "23");
        assertEquals("2", saved.getString("jenis"));
        assertEquals("2", saved.getString("frekuensi"));
        assertEquals("5", saved.getString("hari"));
        // Editing changes schedule 23 in place, so the count stays at 25.
        assertEquals(25, stub.schedules(R1).length());
    }

    // ---- 4. row actions ----

    @Test
    public void rowActionsFollowTheStatusAndReloadTheList() throws Exception {
        JadwalTrxActivity a = listed(screen());
        // schedule 20 is suspended: it can be activated
        PopupMenu suspended = popup(a, 5);
        // The popup leaves out entries that do not fit the row's status, so findItem returns null
        // for them.
        assertNull(suspended.getMenu().findItem(R.id.menu_suspend));
        choose(suspended, R.id.menu_activate);
        AlertDialog reply = alert("Jadwal Transaksi");
        assertEquals("Jadwal #20 berhasil diaktifkan.", String.valueOf(shadowOf(reply).getMessage()));
        press(reply, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(row(a, 5), R.id.schedule_status).equals("Aktif"));
        // As these checks show, the stub stores status 0 for active and 1 for suspended.
        assertEquals("0", stub.schedule(R1, "20").getString("status"));
        // schedule 22 is off: neither
        PopupMenu off = popup(a, 3);
        assertNull(off.getMenu().findItem(R.id.menu_suspend));
        assertNull(off.getMenu().findItem(R.id.menu_activate));
        // schedule 25 is active: it can be suspended
        PopupMenu active = popup(a, 0);
        assertNull(active.getMenu().findItem(R.id.menu_activate));
        choose(active, R.id.menu_suspend);
        press(alert("Jadwal Transaksi"), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(row(a, 0), R.id.schedule_status).equals("Ditangguhkan"));
        assertEquals("1", stub.schedule(R1, "25").getString("status"));
        // delete after the confirmation
        PopupMenu doomed = popup(a, 1);
        choose(doomed, R.id.menu_delete);
        press(alert("Konfirmasi"), AlertDialog.BUTTON_POSITIVE);
        press(alert("Jadwal Transaksi"), AlertDialog.BUTTON_POSITIVE);
        // The reload after deleting shows 24 schedules.
        waitFor(() -> text(a, R.id.currpage).equals("1-20 dari 24"));
        assertNull(stub.schedule(R1, "24"));
        // the same row again, now gone on the server: its refusal is shown
        choose(doomed, R.id.menu_suspend);
        assertEquals("Jadwal #24 tidak ditemukan", String.valueOf(shadowOf(alert("Informasi")).getMessage()));
    }

    @Test
    public void theRowsMessageIsCopiedFromThePopupAndByALongPress() throws Exception {
        JadwalTrxActivity a = listed(screen());
        // Row 4 is schedule 21, whose description includes the buyer's number. Both the popup and
        // the long press copy the row's description, each with its own toast text.
        choose(popup(a, 4), R.id.menu_cpl);
        assertEquals("Saldo DANA 50.000 ke 081234567821 (pembeli 081234567821)", clip());
        assertEquals(clip() + " disalin ke clipboard", ShadowToast.getTextOfLatestToast());
        ListView list = a.findViewById(R.id.scheduleview);
        View row = row(a, 0);
        // Calls the long-press listener directly with row 0 and position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        assertEquals("Telkomsel 5.000 ke 081234567825", clip());
        assertEquals(clip() + " disalin", ShadowToast.getTextOfLatestToast());
    }

    // ---- 5. search, and refresh from the options menu ----

    @Test
    public void searchListsTheMatchingDestinationsAndRefreshListsAllAgain() throws Exception {
        // A search intent carries the query extra. Only the 11 destinations containing 0812 are
        // listed, which fits on one page, so no more row appears.
        JadwalTrxActivity a = listed(screen().setAction(Intent.ACTION_SEARCH).putExtra("query", "0812"));
        ListView list = a.findViewById(R.id.scheduleview);
        assertEquals("1-11 dari 11", text(a, R.id.currpage));
        assertEquals(11, list.getCount());
        for (int i = 0; i < 11; i++) {
            assertTrue(text(row(a, i), R.id.schedule_keterangan).contains(" ke 0812"));
        }
        // Refresh ignores the search and lists all 25 again, with the more row.
        shadowOf(a).clickMenuItem(R.id.menu_refresh);
        waitFor(() -> text(a, R.id.currpage).equals("1-20 dari 25"));
        assertEquals(21, list.getCount());
    }

    // ---- 6. the menu sheet ----

    @Test
    public void theMenuSheetOpensFromAddHidesTheMembersCodesAndItsTilesOpenTheirScreens() throws Exception {
        // With the back extra set to main, leaving the screen by back starts MainActivity, which
        // is checked at the end.
        JadwalTrxActivity a = listed(screen().putExtra("back", "main"));
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(a.findViewById(R.id.bottom_sheet));
        shadowOf(a).clickMenuItem(R.id.menu_add);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // For this member, tiles 1, 2 and 46 are gone while tile 3 stays visible and can be
        // tapped.
        assertEquals(View.GONE, a.findViewById(R.id.tile_1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tile_2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tile_46).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tile_3).getVisibility());
        a.findViewById(R.id.tile_3).performClick();
        Intent tile = shadowOf(a).getNextStartedActivity();
        assertEquals(IsiPulsaActivity.class.getName(), tile.getComponent().getClassName());
        // The tile opens IsiPulsaActivity with its title and modejadwal 1 as extras.
        assertEquals("Paket Data", tile.getStringExtra("title"));
        assertEquals("1", tile.getStringExtra("modejadwal"));

        // Three ways of closing the sheet follow: its close button, a touch on the list area
        // outside it, and back.
        a.findViewById(R.id.sheet_close).performClick();
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        shadowOf(a).clickMenuItem(R.id.menu_add);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        View page = a.findViewById(R.id.currpage);
        // A touch-down on the list layout at the page counter's top-left corner, outside the
        // sheet, collapses it.
        a.findViewById(R.id.rl_layout2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, page.getLeft() + 1, page.getTop() + 1, 0));
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        shadowOf(a).clickMenuItem(R.id.menu_add);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        a.onBackPressed();
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        // The first back press only collapses the sheet and starts nothing; the second leaves the
        // screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 7. alerts ----

    private static void alertBroadcast(JadwalTrxActivity a, String... extras) {
        // Alerts arrive as a broadcast whose action is the package name plus ".updsts", with act
        // set to alert. Extras are given as name and value pairs, so an odd count throws on the
        // missing value.
        Intent alert = new Intent(a.getPackageName() + ".updsts").putExtra("act", "alert");
        for (int i = 0; i < extras.length; i += 2) {
            alert.putExtra(extras[i], extras[i + 1]);
        }
        a.sendBroadcast(alert);
        // idle lets the receiver run and show its dialog before the caller checks it.
        idle();
    }

    @Test
    public void alertsShowTheTransactionTheImageAndThePlainDialog() throws Exception {
        JadwalTrxActivity a = listed(screen());
        // An idtrx extra makes a transaction alert whose negative button opens StrukTransaksi for
        // that transaction id.
        alertBroadcast(a, "judul", "Transaksi", "pesan", "Isi pulsa SUKSES", "idtrx", "7788");
        AlertDialog trx = alert("Transaksi");
        assertEquals("Isi pulsa SUKSES", String.valueOf(shadowOf(trx).getMessage()));
        press(trx, AlertDialog.BUTTON_NEGATIVE);
        Intent receipt = shadowOf(a).getNextStartedActivity();
        assertEquals(StrukTransaksi.class.getName(), receipt.getComponent().getClassName());
        assertEquals("7788", receipt.getStringExtra("kodedata"));

        // An image with a link, two button labels and trgbc 1 gives the image dialog: the first
        // button opens the link in WebViewActivity and the second closes the dialog.
        alertBroadcast(a, "judul", "Promo", "pesan", "Diskon", "gbc", "http://127.0.0.1/images/banner/a.png",
                "lbc", "https://contoh.id/promo", "tb1", "Buka Promo", "tb2", "Nanti", "trgbc", "1");
        Dialog image = ShadowDialog.getLatestDialog();
        assertEquals("Promo", text(image, R.id.alertTitle));
        assertEquals("Nanti", text(image, R.id.clickLabel2));
        assertEquals("Buka Promo", text(image, R.id.clickLabel1));
        image.findViewById(R.id.clickLabel1).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://contoh.id/promo", web.getStringExtra("target"));
        image.findViewById(R.id.clickLabel2).performClick();
        assertFalse(image.isShowing());

        // With no button labels and no trgbc, the first button is gone, and tapping the image
        // opens the link with ACTION_VIEW.
        alertBroadcast(a, "judul", "Promo", "pesan", "Diskon", "gbc", "http://127.0.0.1/images/banner/a.png",
                "lbc", "https://contoh.id/promo");
        Dialog browser = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, browser.findViewById(R.id.clickLabel1).getVisibility());
        browser.findViewById(R.id.alertImage).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://contoh.id/promo", view.getDataString());

        // With no image and no idtrx, the alert is a plain dialog titled with judul.
        alertBroadcast(a, "judul", "Info", "pesan", "Server pemeliharaan");
        assertEquals("Server pemeliharaan", String.valueOf(shadowOf(alert("Info")).getMessage()));
    }

    @Test
    public void noAlertWhenSwitchedOffOrWhenTheScreenIsNotInFront() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pesanalertaktif", false).commit();
        JadwalTrxActivity off = listed(screen());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        alertBroadcast(off, "judul", "Info", "pesan", "Tidak tampil");
        // The newest AlertDialog is still the same object, which shows the broadcast opened
        // nothing while alerts are switched off.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pesanalertaktif", true).commit();
        ActivityController<JadwalTrxActivity> behind = Robolectric.buildActivity(JadwalTrxActivity.class, screen()).setup();
        // Waits until the newest alert is no longer showing, so the same-object check after the
        // pause starts from a closed dialog.
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Pausing puts the screen behind. Even with alerts switched on, the broadcast then shows
        // nothing.
        behind.pause();
        last = ShadowAlertDialog.getLatestAlertDialog();
        alertBroadcast(behind.get(), "judul", "Info", "pesan", "Tidak tampil");
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- 8. the server's other replies ----

    @Test
    public void anOutdatedAppGetsTheUpdateDialogForTheListTheActionsAndTheForm() throws Exception {
        JadwalTrxActivity a = listed(screen());
        // From here on, the stub answers R1's requests with the outdated reply.
        stub.setOutdated(R1, true);
        // A list refresh, a row action and a form save must each be followed by the same update
        // dialog, which opens the store page.
        Runnable[] requests = {
            () -> shadowOf(a).clickMenuItem(R.id.menu_refresh),
            () -> choose(popup(a, 0), R.id.menu_suspend),
            () -> {
                choose(popup(a, 0), R.id.menu_edit);
                form().findViewById(R.id.remove).performClick();
                // The newest AlertDialog here is the save confirmation; pressing it sends the
                // save.
                press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
            }};
        for (Runnable request : requests) {
            request.run();
            AlertDialog update = alert("Pembaruan Aplikasi");
            assertTrue(String.valueOf(shadowOf(update).getMessage()).startsWith("Versi aplikasi Anda"));
            press(update, AlertDialog.BUTTON_POSITIVE);
            Intent store = shadowOf(a).getNextStartedActivity();
            assertEquals("market://details?id=com.quasarix.otoreport", store.getDataString());
        }
        // The suspend was answered with the update dialog, so schedule 25 is still active.
        assertEquals("0", stub.schedule(R1, "25").getString("status"));
    }

    @Test
    public void aStaleSessionGetsTheForcedLogout() throws Exception {
        // A token newly issued by the stub differs from the stored one, and the first list request
        // is answered with the forced logout.
        stub.issueToken(R1);
        JadwalTrxActivity a = open(screen());
        AlertDialog logout = alert("Sesi Berakhir");
        press(logout, AlertDialog.BUTTON_POSITIVE);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is started with the logout extra set to true.
        assertTrue(main.getBooleanExtra("logout", false));
    }

    @Test
    public void noReplyShowsNetfailForTheListAndTheActions() throws Exception {
        JadwalTrxActivity a = listed(screen());
        // With the stub stopped, no request gets a reply.
        stub.stop();
        shadowOf(a).clickMenuItem(R.id.menu_refresh);
        AlertDialog list = alert("Gagal");
        assertEquals(a.getString(R.string.netfail), String.valueOf(shadowOf(list).getMessage()));
        press(list, AlertDialog.BUTTON_POSITIVE);
        // For the list, OK on the failure dialog goes to MainActivity; for a row action, the same
        // message comes in an Informasi dialog.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        choose(popup(a, 0), R.id.menu_suspend);
        assertEquals(a.getString(R.string.netfail), String.valueOf(shadowOf(alert("Informasi")).getMessage()));
    }

    @Test
    public void repliesOfOtherCodesOrMissingFieldsCloseTheLoadingDialog() throws Exception {
        JadwalTrxActivity a = listed(screen());
        serveFixed();
        // One reply has another code, and one has code 00 but no list fields. Both must show
        // netfail and must not leave the loading dialog up.
        String[] listReplies = {"{\"0001\":\"05\",\"0101\":\"x\",\"0102\":\"y\"}", "{\"0001\":\"00\",\"saldo\":\"1\"}"};
        for (String reply : listReplies) {
            fixedReply = reply;
            shadowOf(a).clickMenuItem(R.id.menu_refresh);
            assertEquals(a.getString(R.string.netfail), String.valueOf(shadowOf(alert("Gagal")).getMessage()));
            assertFalse(loading());
            // Dismissed by hand so that the next wait for a Gagal dialog finds a new one rather
            // than this one.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // an action reply with the member's figures and a code that shows nothing
        fixedReply = "{\"0001\":\"02\",\"saldo\":\"990.000\",\"level\":\"A\",\"komisi\":\"0\",\"poin\":\"0\",\"nama\":\"Toko\",\"flashnews\":\"\"}";
        choose(popup(a, 0), R.id.menu_suspend);
        waitFor(() -> !loading());
        // Even a code that shows nothing stores the reply's saldo for the member, which is read
        // back here through UserStore.
        assertEquals("990.000", UserStore.load(a).getBalance());
    }
}
