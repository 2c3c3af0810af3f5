/*
 * Checks how MenuHandler turns menu ids into started intents, using a fresh MainActivity as host
 * and reading each intent back from Robolectric's record of started activities. The table test
 * opens every id in SCREENS twice, once with a plain handler and once with a handler in schedule
 * mode. Each time it compares the target class, jenis, title and the exact set of extras. Other
 * tests cover links, the settings screens with and without the app lock's password dialogs, exit
 * and logout, and the home tabs' tiles and banners. The banner dialogs depend on the state set on
 * the StubServer before the activity is built.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.library.MemberProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.home.MenuHandler;

/** MenuHandler: each menu id opens its screen with its extras; the settings lock; the tiles, banners and banner dialogs of the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MenuHandlerTest extends StubTestBase {
    /** The screens and their ids as "id|jenis|title"; the purchase screens first. */
    private static final Object[][] SCREENS = {
            {PilihKategoriActivity.class, "375918|FLASHSALEPRIORITAS|FLASH SALE!!!", "375899|PLNPRABAYAR|Token PLN",
                    "375903|E-COMMERCE GOJEK|Gojek", "375907|E-COMMERCE SHOPEE|Shopee Pay", "375904|E-COMMERCE DANA|Dana",
                    "375914|MAXIM|Top Up Maxim", "375915|GRAB|Top Up Grab", "375916|LINKAJA|Top Up Link Aja", "375917|BRIZZI|Top Up Brizzi",
                    "375908|BCA|Bank BCA", "375912|BRI|BRI", "375910|BNI|BNI", "375911|MANDIRI|MANDIRI", "375913|BSI|Bank Lain",
                    "447581|Virtual Account|", "375936|INDIHOME|INDIHOME", "375921|HALO|HALO", "375922|PLNPASCA|PLNPASCABAYAR",
                    "375923|BPJS|BPJS", "375924|PDAM|PDAM", "375925|HOMECREDIT|Home Credit", "375926|FIF|FIF", "375933|MNCFINANCE|MNC FINANCE",
                    "447582|ICONNET|", "447583|PPOB GAS|", "447584|PPOB TV|", "447585|PPOB HP|", "447586|PPOB INTERNET|",
                    "388194|ACTVV|Voucher Kosong", "375948|VOUCHER XL/AXIS|Voucher Fisik Axis", "375949|VOUCHER TELKOMSEL|Voucher Fisik Telkomsel",
                    "375947|Voucher Three|Voucher Fisik Three", "375955|VOUCHER SMARTFREN|Voucher Fisik SMARTFREN", "375942|VOUCHER XL|VOUCHER XL",
                    "375941|VOUCHER INDOSAT|Voucher Fisik Indosat", "375940|VOUCHER LAINNYA|Voucher Fisik Lainnya",
                    "375944|ACTVAX|Aktivasi Voucher Kosong Axis", "375939|ACTVTSEL|Aktivasi Voucher Kosong Telkomsel",
                    "375938|ACTVTRI|Aktivasi Voucher Kosong Three", "375956|ACTVSMART|Aktivasi Voucher Kosong Smartfren",
                    "375957|ACTVXL|Aktivasi Voucher Kosong XL", "375937|ACTVINDOSAT|Aktivasi Voucher Kosong Indosat",
                    "375958|ACTVLAIN|Aktivasi Voucher Kosong Lainnya", "379146|DEPOVA|Deposit Virtual Account"},
            {IsiPulsaActivity.class, "375896|PULSA|Pulsa Reguler", "375897|INTERNET|Paket Data", "375898|TELPSMS|Telpon &amp; SMS",
                    "375905|E-COMMERCE OVO|OVO", "375889|COMBO|Paket Combo Sakti Telkomsel", "375920|SAKTINET|Paket Internet Sakti Telkomsel",
                    "375927|SAKTINELP|Paket Nelpon Sakti Telkomsel", "447595|Super Seru|", "447597|Serba 5K|"},
            {SubKategoriActivity.class, "386051|POIN|GEBYAR POIN", "375906|DOMLAIN|Isi Dompet Digital Lainnya", "447578|BANK DAERAH|",
                    "447579|BANK SWASTA|", "447580|BANK DIGITAL|", "375885|MULTIFINANCE|MULTI FINANCE", "375931|TAGLAIN|Tagihan Lainnya",
                    "375888|GAMELAIN|TOP UP &amp; VOUCHER GAME", "375932|STREAMING|Pilihan Paket Streaming", "375929|VOUCHERGAME|VOUCHER GAME DLL",
                    "397476|OMNI|OMNI"},
            {PilihProdukActivity.class, "375982|MEMBER|Upgrade Status Membership", "sidemenu33662|MEMBER|Upgrade Status Membership"},
            {CekSaldoActivity.class, "375964||Info Akun"},
            {PriceListActivity.class, "375976||Daftar Harga"},
            {ListDownlineActivity.class, "375971||List Downline"},
            {TransaksiDownlineActivity.class, "375974||Trx Downline"},
            {VerifikasiAkunActivity.class, "375983||Status Verifikasi", "sidemenu33653||Verifikasi Akun"},
            {TiketDepositActivity.class, "375966||Tambah Saldo via Bank"},
            {TransferSaldoActivity.class, "375967||Transfer Saldo ke Agen", "sidemenu33655||Transfer Saldo"},
            {DaftarkanAgenActivity.class, "375968||Daftar Downline Baru", "sidemenu33656||Daftarkan Agen"},
            {TukarPoinActivity.class, "375984||Tukar Poin Hadiah"},
            {TukarKomisiActivity.class, "375979||Tukar Komisi"},
            {HistoryInboxActivity.class, "375981||Trx via Messenger"},
            {StrukActivity.class, "375970||Cetak Struk"},
            {CsoActivity.class, "375969||Hubungi CS Messenger", "sidemenu33654||Customer Service"},
            {HistoryTrxActivity.class, "375991||"},
            {HistoryMutasiActivity.class, "375989|tukarkomisi|", "375992|tambahsaldo|", "375993|transfersaldo|"},
            {ListPengirim.class, "sidemenu33657||Pengirim Terdaftar"},
    };
    /**
     * These are the extras every purchase screen's intent carries apart from grupkategori, whose
     * value is never checked, and modejadwal, which is checked on its own. A purchase intent must
     * have exactly these keys, no more and no fewer.
     */
    private static final Set<String> PURCHASE_KEYS = new HashSet<>(Arrays.asList("jenis", "title", "descnotujuan", "styleinput",
            "titlenoenduser", "textnoenduser", "styleinputenduser", "titleqty", "textqty", "styleinputqty", "flowmenu", "subkategori", "tujuan"));

    /**
     * JUnit makes a new instance for each test, so every test has its own host. It is built when
     * the instance is created, which is before startStub runs. It is the context handed to every
     * MenuHandler here and the activity whose started intents are read back.
     */
    private MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Opens an id and idles the main looper so that anything the handler posted has run. The
     * result is the next recorded start, or null when the id started nothing, for example when a
     * dialog was shown instead.
     */
    private Intent open(MenuHandler handler, String id) {
        handler.openMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Presses a dialog button and idles, so the dialog or screen the button leads to is already
     * recorded when the caller looks.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertExit(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("keluar", false));
        // Masking with both flags checks that each one is set while any other flags are ignored.
        // With NEW_TASK alone the masked value would be just NEW_TASK, and the check would fail.
        int restart = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(restart, intent.getFlags() & restart);
    }

    @Test
    public void eachIdOpensItsScreenWithItsExtrasAndTheScheduleMode() {
        MenuHandler plain = new MenuHandler(host, new MemberProfile());
        // The third argument "1" puts the handler in schedule mode. Purchase intents then carry
        // modejadwal "1", against "0" from the plain handler.
        MenuHandler scheduled = new MenuHandler(host, new MemberProfile(), "1");
        for (Object[] screen : SCREENS) {
            // These four purchase screens are the ones whose intents carry the full PURCHASE_KEYS
            // set.
            boolean purchase = screen[0] == PilihKategoriActivity.class || screen[0] == IsiPulsaActivity.class
                    || screen[0] == SubKategoriActivity.class || screen[0] == PilihProdukActivity.class;
            for (int i = 1; i < screen.length; i++) {
                // The limit -1 keeps trailing empty fields. "375991||" splits into three parts:
                // the id, an empty jenis and an empty title. A plain split would give one part,
                // and entry[1] would throw.
                String[] entry = ((String) screen[i]).split("\\|", -1);
                for (MenuHandler handler : new MenuHandler[]{plain, scheduled}) {
                    // Each id is opened once per handler. open takes the recorded intent off the
                    // queue, so the two reads don't mix.
                    Intent intent = open(handler, entry[0]);
                    // The id is the failure message of each assertion, so a failing row names its
                    // menu id.
                    assertEquals(entry[0], ((Class<?>) screen[0]).getName(), intent.getComponent().getClassName());
                    // An empty jenis or title in the table means the extra is present but empty:
                    // getStringExtra must return the empty string, and the key sets below still
                    // need both keys.
                    assertEquals(entry[0], entry[1], intent.getStringExtra("jenis"));
                    assertEquals(entry[0], entry[2], intent.getStringExtra("title"));
                    Set<String> keys = new HashSet<>(intent.getExtras().keySet());
                    // grupkategori is dropped before the sets are compared, so whether it is
                    // present, and its value, are never checked.
                    keys.remove("grupkategori");
                    // the side menu's membership entry is the one purchase entry without the schedule mode
                    if (purchase && !entry[0].startsWith("sidemenu")) {
                        assertEquals(entry[0], handler == plain ? "0" : "1", intent.getStringExtra("modejadwal"));
                        // Once modejadwal has been checked it is removed, leaving only the
                        // purchase keys to compare. sidemenu33662 has no modejadwal to remove, so
                        // if one were added its key set would no longer be equal.
                        keys.remove("modejadwal");
                    }
                    // Non-purchase screens must carry jenis and title and nothing else.
                    assertEquals(entry[0], purchase ? PURCHASE_KEYS : new HashSet<>(Arrays.asList("jenis", "title")), keys);
                }
            }
        }
    }

    @Test
    public void theOtherIdsOpenTheirLinksSettingsAndExitsAndUnknownIdsNothing() {
        MenuHandler handler = new MenuHandler(host, new MemberProfile());
        // These ids open outside links as ACTION_VIEW intents whose data is the listed address,
        // not a screen of the app.
        for (String[] link : new String[][]{{"376383", "https://wa.me/6280000000001"}, {"375973", "https://wa.me/6280000000002"}}) {
            Intent intent = open(handler, link[0]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
        // without the app lock the settings open at once
        for (String id : new String[]{"375972", "sidemenu33658"}) {
            assertEquals(SettingsActivity.class.getName(), open(handler, id).getComponent().getClassName());
        }
        assertEquals(Settings2Activity.class.getName(), open(handler, "sidemenu33659").getComponent().getClassName());
        // The privacy page opens in the app's own WebViewActivity, with its address passed in the
        // target extra.
        Intent web = open(handler, "sidemenu33663");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/privacypolicy.php", web.getStringExtra("target"));
        // sidemenu33660 logs out by restarting MainActivity with the logout extra, as position 9
        // of the side menu does in MainActivityTest.
        Intent logout = open(handler, "sidemenu33660");
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("logout", false));
        // sidemenu33661 is the exit, the same restart with keluar that the lock dialogs end in.
        assertExit(open(handler, "sidemenu33661"));
        // Unknown ids, including the empty string, start nothing, so open returns null.
        assertNull(open(handler, "999999"));
        assertNull(open(handler, ""));
    }

    @Test
    public void theAppLockAsksThePasswordAndTheRightOneOpensSettings() {
        // commit writes the preferences synchronously, so the handler built next sees the lock on
        // and the password set.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("gunakanapplock", true).putString("setpassword", "rahasia").commit();
        MenuHandler handler = new MenuHandler(host, new MemberProfile());
        for (String id : new String[]{"375972", "sidemenu33658"}) {
            // With the lock on, opening settings starts nothing at first. A password prompt is
            // shown instead, and it is the latest dialog.
            assertNull(open(handler, id));
            AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            ((EditText) prompt.findViewById(R.id.etxtinput1)).setText("rahasia");
            // On this prompt the negative button confirms the password. The positive one exits, as
            // the next test shows.
            click(prompt, AlertDialog.BUTTON_NEGATIVE);
            assertEquals(SettingsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aWrongPasswordShowsTheErrorWhoseRetryAsksAgainAndWhoseCancelExitsAsThePromptsDoes() {
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("gunakanapplock", true).putString("setpassword", "rahasia").commit();
        MenuHandler handler = new MenuHandler(host, new MemberProfile());
        open(handler, "375972");
        // Pressing the prompt's positive button, with nothing typed, leads straight to the exit
        // intent.
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertExit(shadowOf(host).getNextStartedActivity());

        open(handler, "375972");
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.etxtinput1)).setText("rahasia ");
        // The trailing space makes the entry differ from the stored "rahasia". The comparison does
        // not trim it, so the error dialog follows.
        click(prompt, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.bpassword), shadowOf(error).getMessage().toString());
        // A wrong password starts nothing, so the queue is empty. The exit intent from the first
        // round was already taken by assertExit.
        assertNull(shadowOf(host).getNextStartedActivity());
        // The error dialog's negative button is the retry. It shows a new prompt with an empty
        // field instead of reusing the old one.
        click(error, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, retry);
        EditText field = retry.findViewById(R.id.etxtinput1);
        assertEquals("", field.getText().toString());
        field.setText("salah");
        click(retry, AlertDialog.BUTTON_NEGATIVE);
        // The second wrong password shows the error again, and its positive button exits just as
        // the prompt's does.
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertExit(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Stores the member first so that setup goes straight to the home tabs without a login.
     */
    private MainActivity home() throws Exception {
        storeMember("R00123");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aTileOfEachTabOpensTheScreenOfItsId() throws Exception {
        MainActivity main = home();
        // There is one tile from each tab. Each tile's view id carries its menu id, and its intent
        // matches that id's row in SCREENS, including the empty jenis for 375964.
        int[] tiles = {R.id.menu375899, R.id.menu388194, R.id.menu375964};
        String[] jenis = {"PLNPRABAYAR", "ACTVV", ""};
        Class<?>[] screens = {PilihKategoriActivity.class, PilihKategoriActivity.class, CekSaldoActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // The tiles are clicked with no waitFor and no idle, so their views exist right after
            // setup and each click records its start at once.
            main.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(jenis[i], intent.getStringExtra("jenis"));
        }
    }

    @Test
    public void aTapOnABannerOpensItsLinkOnce() throws Exception {
        MainActivity main = home();
        RecyclerView banners = main.findViewById(R.id.banner_list);
        waitFor(() -> banners.getAdapter() != null);
        // The explicit 480 by 240 measure and layout make the list create its item views, so that
        // findViewHolderForAdapterPosition(0) has a holder to return rather than null.
        banners.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 480, 240);
        // the stand-in's first banner links to 375964
        banners.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idles so that anything the click posted has run before the intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CekSaldoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Info Akun", intent.getStringExtra("title"));
        // Nothing else was started, so one tap opens the link only once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Starts the home screen, whose banner request gets a dialog with this title; presses its button and gives what it started. */
    private Intent bannerDialog(String title) throws Exception {
        // The helper stores no member itself. Callers store one and set the server's state before
        // calling, because the banner request that brings the dialog is made by this activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until some dialog has been shown. This takes the latest dialog of the test, so any
        // earlier dialog would end the wait at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // The positive button carries out the dialog's action, which callers read from the
        // returned intent.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void anOutdatedAppGetsTheUpdateDialogWhichOpensTheStore() throws Exception {
        storeMember("R00123");
        // Marking the member outdated on the server makes the banner reply bring the update
        // dialog, whose button opens the app's store page.
        stub.setOutdated("R00123", true);
        Intent store = bannerDialog("Pembaruan Aplikasi");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quasarix.otoreport", store.getDataString());
    }

    @Test
    public void aStaleSessionGetsTheLogoutDialogWhichLogsOut() throws Exception {
        storeMember("R00123");
        // A second token replaces the one storeMember saved, so the stored session is stale on the
        // server and the banner reply brings the logout dialog.
        stub.issueToken("R00123");
        Intent logout = bannerDialog("Sesi Berakhir");
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("logout", false));
    }
}
