/*
 * Turns menu item id strings into screen launches for the activity it was built with, and puts the
 * two settings entries behind an optional password prompt. openMenuItem walks a chain of exact
 * string comparisons. The matching branch builds one Intent and fills its extras, and a single
 * startActivity call at the end launches it. The empty id, unknown ids and the gated settings path
 * return before that call. When the app lock preference is on and a non-empty password is stored,
 * the settings entries call showPasswordDialog instead. Its OK button runs onPasswordEntered,
 * which either opens settings or shows an error dialog leading to a fresh prompt or to the exit
 * intent. The stored activity is the state every step uses, and scheduleMode is copied into the
 * purchase-style intents.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.CsoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinActivity;
import com.quasarix.otoreport.VerifikasiAkunActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.MemberProfile;

/**
 * Turns menu item ids into screen launches and runs the password prompt that guards the settings
 * screen. Every intent, dialog, preference read and string lookup uses the stored activity as its
 * context. Call the methods on the UI thread while that activity is alive, because they build and
 * show dialogs attached to it.
 */
public class MenuHandler {
    /**
     * This is the context for intents, preferences, resources and inflation. It is also the
     * component that calls startActivity, so each new screen lands in this activity's task unless
     * the intent carries its own task flags.
     */
    Activity activity;
    MemberProfile profile;
    /**
     * This value is forwarded unchanged as the "modejadwal" extra on the purchase-style entries.
     * The account, history and contact screens never receive it.
     */
    String scheduleMode;

    /**
     * Without an explicit mode, the purchase screens receive "0" as "modejadwal".
     */
    public MenuHandler(Activity activity, MemberProfile profile) {
        // Both constructors store the same activity and profile references. The only difference
        // between them is where the schedule mode comes from.
        this.activity = activity;
        this.profile = profile;
        // This is the literal string "0", so the "modejadwal" extra is a String on this path too.
        // A receiver that reads it with getIntExtra would find a String under the key and fall
        // back to its default instead.
        scheduleMode = "0";
    }

    /**
     * The given string is forwarded as-is. A null here produces a null "modejadwal" extra, not the
     * "0" default.
     */
    public MenuHandler(Activity activity, MemberProfile profile, String scheduleMode) {
        this.activity = activity;
        this.profile = profile;
        // No default is applied here. Passing "0" explicitly gives exactly the same intents as the
        // two-argument constructor, and any other string, including an empty one, is forwarded to
        // every purchase-style entry that sends "modejadwal".
        this.scheduleMode = scheduleMode;
    }

    /**
     * Handles the OK press on the password prompt. Settings open only when the typed text equals
     * the stored "setpassword" value exactly. Any other outcome shows an error dialog and leaves
     * settings closed.
     */
    private void onPasswordEntered(EditText editText, DialogInterface dialog, int id) {
        // getText returns the field's Editable, and toString copies its current contents, so the
        // value is the text at the moment OK was pressed. An empty field gives "", which can never
        // succeed, because an empty stored password is rejected before the comparison runs.
        String pwd = editText.getText().toString();
        // This is the same preference key the settings gates in openMenuItem check. Changing the
        // key in one place and not the others splits the gate from the check.
        String valPass = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("setpassword", null);
        // A missing or empty stored password counts as a mismatch, so every entry is rejected when
        // no password is set. The comparison is case-sensitive with no trimming, so "abc " does
        // not match "abc".
        if (valPass == null || valPass.isEmpty() || !pwd.equals(valPass)) {
            // The error message comes from string resources and follows the device locale. The
            // title "Error" and the "Cancel" label beside it are fixed strings that do not.
            String bpassword = activity.getString(R.string.bpassword);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage(bpassword);
            // The buttons are crossed. The positive button, labelled Cancel, takes the exit path
            // that restarts the main screen. The negative one, labelled with the retry string,
            // opens a fresh prompt.
            builder.setPositiveButton("Cancel", (dialog2, id2) -> onErrorCancel(dialog2, id2));
            // Each error dialog closes on its own button click, so choosing retry leaves one new
            // prompt on screen rather than a stack of old prompts and error dialogs. The label
            // text for this button is also read from resources.
            builder.setNegativeButton(activity.getString(R.string.btrypassword), (dialog2, id2) -> onRetryPassword(dialog2, id2));
            // This dialog keeps the default cancelable setting. Back or an outside touch closes it
            // without running either callback, and the user stays on the current screen with
            // neither settings nor the prompt open.
            AlertDialog alert = builder.create();
            // show returns at once, and the button callbacks run later on the UI thread. Nothing
            // after this call can depend on which button the user picks, which is why the method
            // returns right after it.
            alert.show();
            // Returning here keeps settings closed. The prompt itself has already been closed by
            // the AlertDialog button click, so retrying needs a new prompt.
            return;
        }
        // The prompt is dismissed before settings start, so it does not stay attached to the
        // activity underneath.
        dialog.dismiss();

        // Settings start with no extras and no flags set here, so the launch goes into the current
        // task on top of the activity that showed the prompt.
        Intent newopen = new Intent(activity, SettingsActivity.class);
        // Worked example: with "1234" stored and "1234" typed, the check above fails, the prompt
        // is dismissed and this call starts settings. Typing "1234 " or leaving the field empty
        // takes the error branch instead, and this line is never reached.
        activity.startActivity(newopen);
    }

    /**
     * Builds a brand-new prompt with a newly inflated, empty field rather than reusing the
     * rejected one.
     */
    private void onRetryPassword(DialogInterface dialog, int which) {
        // Both the dialog and which arguments are ignored. The error dialog has already closed on
        // the button press, so the only dialog left after this call is the newly built prompt.
        showPasswordDialog();
    }

    /**
     * Exit path from the error dialog. It builds the same intent as onPasswordCancel and the
     * "sidemenu33661" entry. The three must stay identical or the ways out of the password flow
     * will behave differently.
     */
    private void onErrorCancel(DialogInterface dialog, int which) {
        // The error dialog is closed first so it is not left attached to the activity that the
        // restart is about to clear out of the task.
        dialog.dismiss();
        // This intent is built only to get the ComponentName of MainActivity. Its own flags and
        // extras are never used, because makeRestartActivityTask builds a new intent from the
        // component alone.
        Intent intent = new Intent(activity, MainActivity.class);
        // makeRestartActivityTask yields an intent that clears the existing task and starts the
        // given component as its new root. Screens stacked above the main one are therefore not
        // returned to.
        Intent mainIntent = Intent.makeRestartActivityTask(intent.getComponent());
        // The two flag sets are added on top of the restart flags. The same pair appears
        // in every exit path, so change the values together.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NO_HISTORY keeps the restarted main screen out of the back stack once the
        // user navigates away from it. A later back press will not return to this instance.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The boolean "keluar" extra is the only thing that tells the restarted main screen this
        // launch came from an exit request.
        mainIntent.putExtra("keluar", true);
        // The current activity is the caller. The NEW_TASK and CLEAR_TASK flags that
        // makeRestartActivityTask sets then finish it along with every other activity in the task,
        // and the new main screen becomes the only entry.
        activity.startActivity(mainIntent);
    }

    /**
     * Runs for the Cancel button on the prompt. The prompt cannot be dismissed any other way, so
     * this and the OK button are the only two ways out of it.
     */
    private void onPasswordCancel(DialogInterface dialog, int id) {
        // Here dialog is the prompt itself, because this runs from the prompt's own button and not
        // from the error dialog.
        dialog.dismiss();

        Intent intent = new Intent(activity, MainActivity.class);
        // This is the same restart-and-exit intent as onErrorCancel and the "sidemenu33661" menu
        // entry. Keep all three in step.
        Intent mainIntent = Intent.makeRestartActivityTask(intent.getComponent());
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        mainIntent.putExtra("keluar", true);
        // No password check runs on this path, so cancelling the prompt can never open settings.
        // The only result is the exit-marked restart of the main screen.
        activity.startActivity(mainIntent);
    }

    // Opens the screen that belongs to the given menu item id; unknown ids are ignored.
    public void openMenuItem(String link) {
        // A null link throws NullPointerException on the isEmpty call below. Only the empty string
        // is filtered out quietly.
        Intent newopen;
        // isEmpty is true only for a zero-length string. An id made of spaces is not filtered
        // here, matches no branch and is dropped by the final else.
        if (link.isEmpty()) {
            return;
        }
        // Ids are matched with exact, case-sensitive equals in chain order, and the first match
        // wins. An id added twice would only ever reach its first branch.
        if (link.equals("375918")) {
            // Every purchase-style entry sets the same fourteen keys, from "jenis" through
            // "modejadwal". A new entry should set all of them, because a key left out simply
            // arrives as absent.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            // Apart from the target class, these entries differ mainly in "jenis", "title",
            // "descnotujuan", "flowmenu" and the spelling of "textnoenduser". The other template
            // keys repeat the same values down the chain, so comparing two entries mostly means
            // comparing those five.
            newopen.putExtra("jenis", "FLASHSALEPRIORITAS");
            newopen.putExtra("title", "FLASH SALE!!!");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            // All three style keys are passed as the strings "0" or "1", never as ints. In this
            // method only entry 375888 and the two membership entries set any of them to "1", and
            // "styleinputqty" is "0" in every entry.
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            // flowmenu travels as a String, not an int. String.valueOf(4) gives "4", so reading it
            // back as an int extra returns the default. The file uses values from 1 to 8 across
            // entries.
            newopen.putExtra("flowmenu", String.valueOf(4));
            // "subkategori" is "0" in every purchase-style entry here, including the ones that
            // open SubKategoriActivity. It is still sent explicitly each time rather than left
            // absent.
            newopen.putExtra("subkategori", "0");
            // "tujuan" is always the empty string. The receiving screen gets "" from
            // getStringExtra for this key, not null.
            newopen.putExtra("tujuan", "");
            // The purchase entries forward the constructor's schedule mode. "0" is sent when the
            // short constructor was used.
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375896")) {
            // This entry sends "grupkategori" "PULSA" together with "jenis" "PULSA". The two keys
            // are independent values, and the next branch pairs different strings under them.
            newopen = new Intent(activity, IsiPulsaActivity.class);
            // "grupkategori" is set on only some entries. A screen started from an entry without
            // it gets no such extra at all.
            newopen.putExtra("grupkategori", "PULSA");
            newopen.putExtra("jenis", "PULSA");
            newopen.putExtra("title", "Pulsa Reguler");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            // This text carries a "<br>" tag while other entries use a plain space. The markup
            // only becomes a line break if the receiving screen renders the string as HTML.
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            // flowmenu "8" appears only on this entry and 375897. Both target IsiPulsaActivity,
            // and both are among the IsiPulsaActivity entries that also send a "grupkategori".
            newopen.putExtra("flowmenu", String.valueOf(8));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375897")) {
            // This entry has the same target, flowmenu, labels and "<br>" text as 375896. Only
            // "grupkategori", "jenis" and "title" change, and here "grupkategori" and "jenis" hold
            // different strings, so neither can be derived from the other.
            newopen = new Intent(activity, IsiPulsaActivity.class);
            newopen.putExtra("grupkategori", "PAKETINTERNET");
            newopen.putExtra("jenis", "INTERNET");
            newopen.putExtra("title", "Paket Data");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(8));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375898")) {
            // Unlike the two entries above, this IsiPulsaActivity entry sends no "grupkategori" at
            // all. Its flowmenu "5" is used by no other entry in the method.
            newopen = new Intent(activity, IsiPulsaActivity.class);
            newopen.putExtra("jenis", "TELPSMS");
            // The title holds the HTML entity "&amp;" as literal text. It only appears as "&" if
            // the receiving screen renders the title as HTML.
            newopen.putExtra("title", "Telpon &amp; SMS");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(5));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375899")) {
            // The destination label changes to "ID Pelanggan:" here. Labels are set per entry, and
            // the chain uses several different strings for "descnotujuan", so a new entry has to
            // choose its own label rather than assume the "Nomor Tujuan:" default.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "PLNPRABAYAR");
            newopen.putExtra("title", "Token PLN");
            newopen.putExtra("descnotujuan", "ID Pelanggan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("386051")) {
            // The SubKategoriActivity entries use flowmenu "7" or "6" and also send
            // "grupkategori". Keep both when adding another subcategory entry.
            newopen = new Intent(activity, SubKategoriActivity.class);
            // "grupkategori" and "jenis" differ here ("GEBYARPOIN" and "POIN"). A receiver that
            // reads one cannot assume the other has the same value.
            newopen.putExtra("grupkategori", "GEBYARPOIN");
            newopen.putExtra("jenis", "POIN");
            newopen.putExtra("title", "GEBYAR POIN");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            // This is the plain-space form of the "textnoenduser" text. The two forms used in the
            // chain differ only in whether a space or "<br>" separates the two sentences.
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375903")) {
            // Entries 375903 through 375904 follow one shape with flowmenu "4" and the "<br>"
            // text, changing only "jenis" and "title". The exception is 375905, which targets
            // IsiPulsaActivity with flowmenu "1" instead of PilihKategoriActivity.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "E-COMMERCE GOJEK");
            newopen.putExtra("title", "Gojek");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375907")) {
            // The chain is not in numeric id order, so 375907 is tested before 375905 and 375904.
            // That makes no difference to the result, because every id in the chain is distinct
            // and only one branch can match a given string.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "E-COMMERCE SHOPEE");
            newopen.putExtra("title", "Shopee Pay");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375905")) {
            // The "jenis" value here contains a space and is forwarded exactly as written. The
            // same holds for every other "jenis" string in the chain; this method neither trims
            // nor changes any of them.
            newopen = new Intent(activity, IsiPulsaActivity.class);
            newopen.putExtra("jenis", "E-COMMERCE OVO");
            newopen.putExtra("title", "OVO");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            // The same IsiPulsaActivity target gets different flowmenu strings per entry, here "1"
            // versus "8" or "5" above. The value is chosen per entry and is not tied to the target
            // class.
            newopen.putExtra("flowmenu", String.valueOf(1));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375904")) {
            // Apart from "jenis" and "title", this branch is identical to 375903 and 375907.
            // Copies like these can only be told apart by those two extras once the screen has
            // started.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "E-COMMERCE DANA");
            newopen.putExtra("title", "Dana");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375914")) {
            // Entries 375914 through 375917 use the plain-space "textnoenduser", while the wallet
            // entries just before them use the "<br>" form. The same prompt text therefore reaches
            // the receiver in two spellings, depending on which id was tapped.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "MAXIM");
            newopen.putExtra("title", "Top Up Maxim");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375915")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "GRAB");
            newopen.putExtra("title", "Top Up Grab");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375916")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "LINKAJA");
            newopen.putExtra("title", "Top Up Link Aja");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375917")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "BRIZZI");
            newopen.putExtra("title", "Top Up Brizzi");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375906")) {
            // This is the only SubKategoriActivity entry that sends the "<br>" form of
            // "textnoenduser". All other subcategory entries use the plain-space text.
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "EMONEY");
            newopen.putExtra("jenis", "DOMLAIN");
            newopen.putExtra("title", "Isi Dompet Digital Lainnya");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375908")) {
            // The "No Rekening Tujuan:" label is used by five entries: 375908, 375912, 375910,
            // 375911 and 375913. All five target PilihKategoriActivity with flowmenu "4".
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "BCA");
            newopen.putExtra("title", "Bank BCA");
            newopen.putExtra("descnotujuan", "No Rekening Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375912")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "BRI");
            newopen.putExtra("title", "BRI");
            newopen.putExtra("descnotujuan", "No Rekening Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375910")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "BNI");
            newopen.putExtra("title", "BNI");
            newopen.putExtra("descnotujuan", "No Rekening Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375911")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "MANDIRI");
            newopen.putExtra("title", "MANDIRI");
            newopen.putExtra("descnotujuan", "No Rekening Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375913")) {
            // Here "jenis" and "title" carry different words. Each screen receives both strings,
            // and nothing in this chain derives one from the other.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "BSI");
            newopen.putExtra("title", "Bank Lain");
            newopen.putExtra("descnotujuan", "No Rekening Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447578")) {
            // The four entries 447578 to 447581 all send an empty title. The first three open
            // SubKategoriActivity with flowmenu "7", and 447581 switches to PilihKategoriActivity
            // with flowmenu "4".
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "BANKDAERAH");
            newopen.putExtra("jenis", "BANK DAERAH");
            // The title is an empty string, not absent, so the receiving screen gets "" for it.
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447579")) {
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "BANKSWASTA");
            newopen.putExtra("jenis", "BANK SWASTA");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447580")) {
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "BANKDIGITAL");
            newopen.putExtra("jenis", "BANK DIGITAL");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447581")) {
            // With "title" empty, the extras of entries 447581 through 447586 are identical except
            // for "jenis". That string is the only value the receiving screen can use to tell
            // these six launches apart.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "Virtual Account");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375936")) {
            // Entries 375936 through 375933 reuse the PilihKategoriActivity shape with flowmenu
            // "4" and the plain-space text. Only "descnotujuan" moves across them, from "Nomor
            // Tujuan:" to "ID Pelanggan:" and then to "Nomor Pembayaran:".
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "INDIHOME");
            newopen.putExtra("title", "INDIHOME");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375921")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "HALO");
            newopen.putExtra("title", "HALO");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375922")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "PLNPASCA");
            newopen.putExtra("title", "PLNPASCABAYAR");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375923")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "BPJS");
            newopen.putExtra("title", "BPJS");
            // The "ID Pelanggan:" label returns here for 375923 and 375924. Among the
            // PilihKategoriActivity entries it is otherwise used only by 375899.
            newopen.putExtra("descnotujuan", "ID Pelanggan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375924")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "PDAM");
            newopen.putExtra("title", "PDAM");
            newopen.putExtra("descnotujuan", "ID Pelanggan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375925")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "HOMECREDIT");
            newopen.putExtra("title", "Home Credit");
            // The "Nomor Pembayaran:" label starts here and runs through 375926 and 375933. It
            // appears again on the subcategory entry 375931.
            newopen.putExtra("descnotujuan", "Nomor Pembayaran:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375926")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "FIF");
            newopen.putExtra("title", "FIF");
            newopen.putExtra("descnotujuan", "Nomor Pembayaran:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375933")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "MNCFINANCE");
            newopen.putExtra("title", "MNC FINANCE");
            newopen.putExtra("descnotujuan", "Nomor Pembayaran:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375885")) {
            // This subcategory entry uses "No Pembayaran:", a shorter string than the "Nomor
            // Pembayaran:" on the neighbouring entries. Both strings reach the receiver exactly as
            // typed.
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "MULTIFINANCE");
            newopen.putExtra("jenis", "MULTIFINANCE");
            newopen.putExtra("title", "MULTI FINANCE");
            newopen.putExtra("descnotujuan", "No Pembayaran:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447582")) {
            // Entries 447582 to 447586 keep the empty title and flowmenu "4" of 447581. The
            // "jenis" values of this block include spaces and are passed unchanged.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ICONNET");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447583")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "PPOB GAS");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447584")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "PPOB TV");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447585")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "PPOB HP");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447586")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "PPOB INTERNET");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375931")) {
            newopen = new Intent(activity, SubKategoriActivity.class);
            // This subcategory entry pairs "grupkategori" "TAGIHAN" with "jenis" "TAGLAIN". It
            // keeps the "Nomor Pembayaran:" label on a SubKategoriActivity target with flowmenu
            // "7".
            newopen.putExtra("grupkategori", "TAGIHAN");
            newopen.putExtra("jenis", "TAGLAIN");
            newopen.putExtra("title", "Tagihan Lainnya");
            newopen.putExtra("descnotujuan", "Nomor Pembayaran:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375888")) {
            // "descnotujuan" and "titlenoenduser" carry the same game-ID label here.
            // "textnoenduser" keeps the standard phone-number wording shared with the other
            // entries, because only the title keys were changed for this branch.
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "GAMELAINNYA");
            newopen.putExtra("jenis", "GAMELAIN");
            newopen.putExtra("title", "TOP UP &amp; VOUCHER GAME");
            newopen.putExtra("descnotujuan", "ID GAME / PLAYER TAG");
            // This is the only subcategory entry with both input styles set to "1" and
            // game-specific labels. The quantity title reads "ID SERVER" while the quantity text
            // stays generic.
            newopen.putExtra("styleinput", "1");
            newopen.putExtra("titlenoenduser", "ID GAME / PLAYER TAG");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "1");
            newopen.putExtra("titleqty", "ID SERVER");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375932")) {
            // flowmenu "6" is used only here and by 397476, and both are SubKategoriActivity
            // entries. Every other subcategory entry uses "7".
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "STREAMING");
            newopen.putExtra("jenis", "STREAMING");
            newopen.putExtra("title", "Pilihan Paket Streaming");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(6));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375929")) {
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "VOUCHER");
            newopen.putExtra("jenis", "VOUCHERGAME");
            newopen.putExtra("title", "VOUCHER GAME DLL");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(7));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375889")) {
            // Entries 375889, 375920, 375927, 447595 and 447597 all target IsiPulsaActivity with
            // flowmenu "1" and no "grupkategori". In this they match 375905 earlier in the chain.
            newopen = new Intent(activity, IsiPulsaActivity.class);
            newopen.putExtra("jenis", "COMBO");
            newopen.putExtra("title", "Paket Combo Sakti Telkomsel");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(1));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375920")) {
            newopen = new Intent(activity, IsiPulsaActivity.class);
            newopen.putExtra("jenis", "SAKTINET");
            newopen.putExtra("title", "Paket Internet Sakti Telkomsel");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(1));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375927")) {
            newopen = new Intent(activity, IsiPulsaActivity.class);
            newopen.putExtra("jenis", "SAKTINELP");
            newopen.putExtra("title", "Paket Nelpon Sakti Telkomsel");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(1));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("397476")) {
            // "grupkategori", "jenis" and "title" all carry the same string in this entry.
            newopen = new Intent(activity, SubKategoriActivity.class);
            newopen.putExtra("grupkategori", "OMNI");
            newopen.putExtra("jenis", "OMNI");
            newopen.putExtra("title", "OMNI");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(6));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447595")) {
            // "jenis" holds mixed case and a space, and "title" is empty. The receiving screen
            // therefore has only "jenis" to tell this entry apart from 447597, which differs in
            // nothing else.
            newopen = new Intent(activity, IsiPulsaActivity.class);
            newopen.putExtra("jenis", "Super Seru");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(1));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("447597")) {
            newopen = new Intent(activity, IsiPulsaActivity.class);
            newopen.putExtra("jenis", "Serba 5K");
            newopen.putExtra("title", "");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(1));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("388194")) {
            // This PilihKategoriActivity entry sits among IsiPulsaActivity entries. The chain is
            // not grouped by target class, so the target of each branch has to be read from the
            // branch itself.
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ACTVV");
            newopen.putExtra("title", "Voucher Kosong");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375948")) {
            // The voucher entries from 375948 to 375940 form one block on PilihKategoriActivity
            // with flowmenu "4" and the plain-space text. They change only "jenis" and "title".
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "VOUCHER XL/AXIS");
            newopen.putExtra("title", "Voucher Fisik Axis");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375949")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "VOUCHER TELKOMSEL");
            newopen.putExtra("title", "Voucher Fisik Telkomsel");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375947")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "Voucher Three");
            newopen.putExtra("title", "Voucher Fisik Three");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375955")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "VOUCHER SMARTFREN");
            newopen.putExtra("title", "Voucher Fisik SMARTFREN");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375942")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "VOUCHER XL");
            newopen.putExtra("title", "VOUCHER XL");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375941")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "VOUCHER INDOSAT");
            newopen.putExtra("title", "Voucher Fisik Indosat");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375940")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "VOUCHER LAINNYA");
            newopen.putExtra("title", "Voucher Fisik Lainnya");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375944")) {
            // The entries from 375944 to 375958 repeat the same template once more. Their "jenis"
            // values all begin with "ACTV", as does the earlier entry 388194, and they are passed
            // unchanged like every other "jenis".
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ACTVAX");
            newopen.putExtra("title", "Aktivasi Voucher Kosong Axis");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375939")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ACTVTSEL");
            newopen.putExtra("title", "Aktivasi Voucher Kosong Telkomsel");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375938")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ACTVTRI");
            newopen.putExtra("title", "Aktivasi Voucher Kosong Three");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375956")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ACTVSMART");
            newopen.putExtra("title", "Aktivasi Voucher Kosong Smartfren");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375957")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ACTVXL");
            newopen.putExtra("title", "Aktivasi Voucher Kosong XL");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375937")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ACTVINDOSAT");
            newopen.putExtra("title", "Aktivasi Voucher Kosong Indosat");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375958")) {
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "ACTVLAIN");
            newopen.putExtra("title", "Aktivasi Voucher Kosong Lainnya");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(4));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375964")) {
            // Account, history and contact screens receive only "title" and "jenis", with "jenis"
            // empty. They never receive "modejadwal" or "flowmenu".
            newopen = new Intent(activity, CekSaldoActivity.class);
            // "jenis" is sent as "" rather than left out. getStringExtra on the receiving side
            // therefore returns "" here, not null, which is the same for every account screen in
            // the chain.
            newopen.putExtra("title", "Info Akun");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375976")) {
            newopen = new Intent(activity, PriceListActivity.class);
            newopen.putExtra("title", "Daftar Harga");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375971")) {
            newopen = new Intent(activity, ListDownlineActivity.class);
            newopen.putExtra("title", "List Downline");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375974")) {
            newopen = new Intent(activity, TransaksiDownlineActivity.class);
            newopen.putExtra("title", "Trx Downline");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375983")) {
            // VerifikasiAkunActivity is also opened by sidemenu33653. The two launches differ only
            // in the "title" string.
            newopen = new Intent(activity, VerifikasiAkunActivity.class);
            newopen.putExtra("title", "Status Verifikasi");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375966")) {
            newopen = new Intent(activity, TiketDepositActivity.class);
            newopen.putExtra("title", "Tambah Saldo via Bank");
            newopen.putExtra("jenis", "");
        } else if (link.equals("379146")) {
            // This deposit entry sends the full fourteen-key purchase template, including
            // "modejadwal". The account screens around it get only "title" and "jenis".
            newopen = new Intent(activity, PilihKategoriActivity.class);
            newopen.putExtra("jenis", "DEPOVA");
            newopen.putExtra("title", "Deposit Virtual Account");
            newopen.putExtra("descnotujuan", "Nomor Tujuan:");
            newopen.putExtra("styleinput", "0");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            // This is the only entry with flowmenu "3".
            newopen.putExtra("flowmenu", String.valueOf(3));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375967")) {
            // TransferSaldoActivity is also opened by sidemenu33655. Only the "title" text differs
            // between the two launches.
            newopen = new Intent(activity, TransferSaldoActivity.class);
            newopen.putExtra("title", "Transfer Saldo ke Agen");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375968")) {
            // DaftarkanAgenActivity is also opened by sidemenu33656 with a different title. The
            // "jenis" is empty in both.
            newopen = new Intent(activity, DaftarkanAgenActivity.class);
            newopen.putExtra("title", "Daftar Downline Baru");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375982")) {
            // This entry and "sidemenu33662" open the same screen with the same extras, except
            // that this one also sends "modejadwal".
            newopen = new Intent(activity, PilihProdukActivity.class);
            newopen.putExtra("jenis", "MEMBER");
            newopen.putExtra("title", "Upgrade Status Membership");
            newopen.putExtra("descnotujuan", "Masukkan ID:");
            // Together with the "Masukkan ID:" label, this "1" sets the membership entries apart
            // from every purchase entry except 375888.
            newopen.putExtra("styleinput", "1");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            // This is the only flowmenu "2" value, shared with the side-menu membership entry.
            newopen.putExtra("flowmenu", String.valueOf(2));
            newopen.putExtra("subkategori", "0");
            newopen.putExtra("tujuan", "");
            newopen.putExtra("modejadwal", this.scheduleMode);
        } else if (link.equals("375984")) {
            newopen = new Intent(activity, TukarPoinActivity.class);
            newopen.putExtra("title", "Tukar Poin Hadiah");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375979")) {
            newopen = new Intent(activity, TukarKomisiActivity.class);
            newopen.putExtra("title", "Tukar Komisi");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375981")) {
            // HistoryInboxActivity gets the same two-key payload as the other account screens: a
            // title, and "jenis" set to "".
            newopen = new Intent(activity, HistoryInboxActivity.class);
            newopen.putExtra("title", "Trx via Messenger");
            newopen.putExtra("jenis", "");
        } else if (link.equals("376383")) {
            // This is a plain view intent with no package set, so the system picks the handler and
            // may show a chooser. If nothing can handle the link, startActivity throws
            // ActivityNotFoundException.
            newopen = new Intent("android.intent.action.VIEW");
            // The data URI is the whole payload, and no extras are set. Whichever app resolves the
            // VIEW action receives only the address.
            newopen.setData(Uri.parse("https://wa.me/6280000000001"));
        } else if (link.equals("375970")) {
            newopen = new Intent(activity, StrukActivity.class);
            newopen.putExtra("title", "Cetak Struk");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375972")) {
            // The settings gate asks for the password only when the app lock is on and a non-empty
            // password is stored. With the lock on but no password, settings open directly.
            SharedPreferences sp = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
            // With the default false, a device that has never saved this preference skips the
            // gate, and the settings screen opens directly.
            boolean useapplock = sp.getBoolean("gunakanapplock", false);
            // Worked example: with the lock off and "1234" stored, the condition below is false at
            // its first term, so settings open with no prompt. The flag alone decides whether the
            // stored password is ever asked for.
            String valPass = sp.getString("setpassword", null);
            // A stored empty string counts as no password here. This matches onPasswordEntered,
            // which would reject every entry against it.
            if (useapplock && valPass != null && !valPass.isEmpty()) {
                showPasswordDialog();
                // Returning here hands control to the prompt. Settings open later only from
                // onPasswordEntered on a match, so nothing is started by this method on this path.
                return;
            }
            // Settings open with no extras when the gate does not apply.
            newopen = new Intent(activity, SettingsActivity.class);
        } else if (link.equals("375969")) {
            // CsoActivity is also opened by sidemenu33654. Only the "title" text differs between
            // the two launches.
            newopen = new Intent(activity, CsoActivity.class);
            newopen.putExtra("title", "Hubungi CS Messenger");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375973")) {
            // This uses the same plain VIEW pattern as 376383 with its own address. Both launches
            // depend on an installed app resolving the action at the moment of the tap.
            newopen = new Intent("android.intent.action.VIEW");
            newopen.setData(Uri.parse("https://wa.me/6280000000002"));
        } else if (link.equals("375991")) {
            // Both "title" and "jenis" are empty for this history screen. Nothing in the extras
            // identifies the launch beyond its target class.
            newopen = new Intent(activity, HistoryTrxActivity.class);
            newopen.putExtra("title", "");
            newopen.putExtra("jenis", "");
        } else if (link.equals("375989")) {
            // The three history entries open the same activity and differ only in "jenis". Its
            // value "tukarkomisi", "tambahsaldo" or "transfersaldo" is the only thing that tells
            // them apart.
            newopen = new Intent(activity, HistoryMutasiActivity.class);
            newopen.putExtra("title", "");
            newopen.putExtra("jenis", "tukarkomisi");
        } else if (link.equals("375992")) {
            newopen = new Intent(activity, HistoryMutasiActivity.class);
            newopen.putExtra("title", "");
            newopen.putExtra("jenis", "tambahsaldo");
        } else if (link.equals("375993")) {
            newopen = new Intent(activity, HistoryMutasiActivity.class);
            newopen.putExtra("title", "");
            newopen.putExtra("jenis", "transfersaldo");
        } else if (link.equals("sidemenu33653")) {
            newopen = new Intent(activity, VerifikasiAkunActivity.class);
            newopen.putExtra("title", "Verifikasi Akun");
            newopen.putExtra("jenis", "");
        } else if (link.equals("sidemenu33662")) {
            // The side menu entry does not pass the schedule mode.
            newopen = new Intent(activity, PilihProdukActivity.class);
            newopen.putExtra("jenis", "MEMBER");
            newopen.putExtra("title", "Upgrade Status Membership");
            newopen.putExtra("descnotujuan", "Masukkan ID:");
            newopen.putExtra("styleinput", "1");
            newopen.putExtra("titlenoenduser", "Nomor HP Pembeli");
            newopen.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            newopen.putExtra("styleinputenduser", "0");
            newopen.putExtra("titleqty", "Tentukan Jumlah");
            newopen.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            newopen.putExtra("styleinputqty", "0");
            newopen.putExtra("flowmenu", String.valueOf(2));
            newopen.putExtra("subkategori", "0");
            // The branch ends after "tujuan", so this intent carries thirteen of the fourteen
            // template keys. "modejadwal" is absent here rather than null, and getStringExtra on
            // it returns null in the started screen.
            newopen.putExtra("tujuan", "");
        } else if (link.equals("sidemenu33654")) {
            newopen = new Intent(activity, CsoActivity.class);
            newopen.putExtra("title", "Customer Service");
            newopen.putExtra("jenis", "");
        } else if (link.equals("sidemenu33656")) {
            newopen = new Intent(activity, DaftarkanAgenActivity.class);
            newopen.putExtra("title", "Daftarkan Agen");
            newopen.putExtra("jenis", "");
        } else if (link.equals("sidemenu33655")) {
            newopen = new Intent(activity, TransferSaldoActivity.class);
            newopen.putExtra("title", "Transfer Saldo");
            newopen.putExtra("jenis", "");
        } else if (link.equals("sidemenu33657")) {
            // ListPengirim is started only from this side-menu entry in this method.
            newopen = new Intent(activity, ListPengirim.class);
            newopen.putExtra("title", "Pengirim Terdaftar");
            newopen.putExtra("jenis", "");
        } else if (link.equals("sidemenu33658")) {
            // This is the same gate as the "375972" entry. Both must read the same keys with the
            // same defaults, or one path will skip the prompt the other shows.
            SharedPreferences sp2 = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
            boolean useapplock2 = sp2.getBoolean("gunakanapplock", false);
            String valPass2 = sp2.getString("setpassword", null);
            if (useapplock2 && valPass2 != null && !valPass2.isEmpty()) {
                showPasswordDialog();
                return;
            }
            // This is the same launch with no extras as the 375972 path. The behaviour for a given
            // pair of preference values is the same whichever of the two ids was tapped.
            newopen = new Intent(activity, SettingsActivity.class);
        } else if (link.equals("sidemenu33659")) {
            // Settings2Activity opens with no password gate, whatever the app lock setting.
            newopen = new Intent(activity, Settings2Activity.class);
        } else if (link.equals("sidemenu33663")) {
            // "target" carries the page address, and "modekhusus" is sent as the string "1", not a
            // boolean.
            newopen = new Intent(activity, WebViewActivity.class);
            // The address travels as a String extra and not as the intent's data URI, so getData
            // on the started screen is null for this launch.
            newopen.putExtra("target", "https://portal.example/privacypolicy.php");
            newopen.putExtra("modekhusus", "1");
        } else if (link.equals("sidemenu33660")) {
            // The logout request is a boolean extra on an ordinary launch with no task flags.
            // MainActivity is started on top of the current task, not as a restart.
            newopen = new Intent(activity, MainActivity.class);
            newopen.putExtra("logout", true);
        } else if (link.equals("sidemenu33661")) {
            // This exit entry builds the same restart intent as the two password-cancel paths.
            // Keep the flags and the "keluar" extra identical across all three.
            newopen = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
            // makeRestartActivityTask already sets FLAG_ACTIVITY_NEW_TASK, so adding it here
            // changes nothing. FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NO_HISTORY are the
            // additions that matter.
            newopen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newopen.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            newopen.putExtra("keluar", true);
        } else {
            // An id that matches no branch starts nothing and raises no error, so a mistyped id
            // fails silently.
            return;
        }
        // Java's definite-assignment rule guarantees every branch that reaches this line has set
        // newopen. A new branch that forgets to assign it will not compile, and branches that must
        // not launch anything have to return earlier.
        activity.startActivity(newopen);
    }

    /**
     * Shows the modal settings password prompt. It is public, so a caller can open it even when no
     * password is stored. In that case every entry is rejected by onPasswordEntered.
     */
    public void showPasswordDialog() {
        // The inflater comes from the activity, so the prompt layout is inflated with the
        // activity's theme.
        LayoutInflater li = LayoutInflater.from(activity);
        // Passing a null root means the layout_ attributes on the layout's top element are not
        // applied. The dialog sizes the view itself.
        View promptsView = li.inflate(R.layout.dialog_logininput, (ViewGroup) null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(promptsView);
        // A fresh view is inflated on every call, so a retried prompt always starts with an empty
        // field. The field is final so the OK lambda can capture it.
        final EditText editText = (EditText) promptsView.findViewById(R.id.etxtinput1);
        // Making the prompt non-cancelable disables back and outside touches, so the only ways out
        // are the two buttons. The negative button, labelled OK, checks the password. The positive
        // one, labelled Cancel, restarts the main screen with the exit extra.
        alertDialogBuilder.setCancelable(false).setNegativeButton(activity.getString(R.string.OK), (dialog, id) -> onPasswordEntered(editText, dialog, id)).setPositiveButton("Cancel", (dialog, id) -> onPasswordCancel(dialog, id));
        // No reference to the dialog is kept. Code outside the two button callbacks has no handle
        // with which to dismiss or update it.
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Each call shows a separate prompt. Two calls in a row put two prompts on screen, each
        // with its own field and its own callbacks bound to that field.
        alertDialog.show();
    }
}
