package com.quasarix.otoreport;

import app.home.MenuHandler;
import app.ResultListener;
import app.ScheduleAdapter;
import app.SessionViewModel;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MemberProfile;
import com.quasarix.otoreport.library.MenuEntry;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResultListener: onCreate sets callback to this, so list replies come back into
 * onResult. As the OnItemSelectedListener it receives both spinners of the schedule form and tells
 * them apart by view id.
 */
public class JadwalTrxActivity extends AppCompatActivity implements ResultListener, AdapterView.OnItemSelectedListener {
    /**
     * Holds the reply last posted by ActionRequest or InitRequest, assigned just before the reply
     * is returned to TaskRunner. Being static, it is shared by every instance of this activity and
     * outlives any one of them.
     */
    static JSONObject lastResponse;
    /**
     * Receives the code of every tapped tile through openMenuItem.
     */
    MenuHandler requestHandler;

    GlobalVariables globals;
    setting settings;
    private BroadcastReceiver updateReceiver;
    /**
     * Read once in onCreate from the pesanalertaktif preference, with true when the key is
     * missing. While it is false the receiver shows no alert dialog at all; a change made while
     * this activity exists takes effect only when it is created again.
     */
    boolean alertEnabled;
    /**
     * paramOne to paramThree are the second to fourth values of the last list request, written by
     * ScheduleRequest on the worker thread before it sends. dismissAndCallback hands them to
     * onResult, which binds them into the click listener so that the more row asks for the next
     * page with the same filter.
     */
    String paramOne;
    String paramTwo;
    String paramThree;
    ListView listView;
    ScheduleAdapter adapter;
    /**
     * Rows of the list, one HashMap per schedule plus at most one trailing more row. onResult
     * replaces the list on a first page and appends to it on later pages; onItemClick and its
     * popup read rows back by position.
     */
    ArrayList scheduleItems;
    /**
     * Rows delivered so far as reported under 0110 in the last list reply. It is the offset the
     * more row asks for next, and a value of 20 or less makes onResult start a new list and attach
     * a new adapter.
     */
    int loadedRows = 0;
    /**
     * Offset for which the more row was last removed; onResult resets it to 0 whenever a first
     * page arrives.
     */
    int shownCount = 0;
    String pendingFilter = "";
    /**
     * Becomes main when the launching intent's back extra is main; onBackPressed then opens
     * MainActivity with a reload instead of the default back handling.
     */
    String origin = "";
    /**
     * Starts as an empty profile and is replaced by the session LiveData's value in handleIntent.
     * The three Callable classes read the member id, session token and password from it on their
     * worker threads, so a request made before the session arrives uses the empty profile.
     */
    MemberProfile session = new MemberProfile();
    /**
     * Lets handleIntent load the list only for the first session it receives with a member id;
     * later session updates only refresh which tiles are visible.
     */
    boolean searchHandled = false;
    /**
     * Target of dismissAndCallback; onCreate sets it to this, so it stays null until onCreate has
     * run past that point.
     */
    public ResultListener callback = null;
    private BottomSheetBehavior bottomSheet;
    /**
     * MenuEntry objects pairing each tile's code with its layout, filled in onCreate and walked
     * again by handleIntent whenever the session supplies a new code filter.
     */
    private ArrayList menuItems;
    /**
     * The add or edit form last created by showScheduleForm. Only the newest form is kept, and
     * reloadSchedules, dismissDialog and onResultConfirmed close it through this field.
     */
    private AlertDialog dialog;
    /**
     * Three frequency labels in the order the form's picker shows them; onFrequencySelected maps
     * their positions 0, 1 and 2 to frequency 1, 2 and 3, so the order of the add calls in
     * onCreate matters.
     */
    private ArrayList tabTitles = new ArrayList();
    /**
     * Either 1 or 2, set by showScheduleForm and the form's radio buttons. It goes out unencrypted
     * as 3010 and tells onSaveConfirmed whether date and time or frequency and time are required.
     */
    private String scheduleType = "1";
    /**
     * Date of a one-time schedule in the d MMM yyyy pattern of dateFormat, set by showScheduleForm
     * and by onDatePicked.
     */
    private String dateText = "";
    /**
     * Repeat frequency 1, 2 or 3, the picker position plus one; the default 2 matches position 1,
     * the weekly choice.
     */
    private String frequency = "2";
    /**
     * Time last picked or defaulted, shared by all four time fields of the form. The defaults come
     * from timeFormat as HH:mm, while the picker listeners write hour and minute without padding,
     * so 9 and 5 become 9:5.
     */
    private String timeText = "";
    /**
     * Weekday as text 1 to 7, the weekly spinner position plus one.
     */
    private String dayOfWeek = "";
    /**
     * Day of month as text 1 to 28, the monthly spinner position plus one.
     */
    private String dayOfMonth = "";
    /**
     * B for a new schedule and E for an edit, set by showScheduleForm and sent unencrypted as
     * j101.
     */
    private String mode = "";
    /**
     * Id of the schedule being edited, or of the row an activate, suspend or delete action
     * targets. Row actions overwrite it, but showScheduleForm sets it again for every form, empty
     * for a new schedule, so a later save sends the form's own id.
     */
    private String scheduleId = "";
    private String productName = "";
    private String providerName = "";
    private SessionViewModel viewModel;
    /**
     * Adapter of the frequency picker, recreated for each form; onFrequencySelected and the radio
     * listener move its selection and refresh it.
     */
    private DayPickerAdapter dayPickerAdapter;
    /**
     * outputArray and outputObject come from the output extra in onCreate: the parsed object and
     * its 0101 array of products, searched for the entry whose kode equals productCode.
     */
    private JSONArray outputArray;
    private JSONObject outputObject = null;
    /**
     * Set by showScheduleForm so that a picked date lands in that form's date field;
     * showDatePicker hands it to each new DatePickerDialog.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * dateFormat and timeFormat render the form's date and time fields, and dateTimeFormat parses
     * the yyyy-MM-dd HH:mm:ss value stored with a schedule. All three use Locale.US, so month
     * names do not follow the device language.
     */
    SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateTimeFormat;
    /**
     * One calendar for the whole activity: the date picker moves its date, the form reads its
     * weekday and day-of-month defaults from it, and a new schedule resets it to the current time.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * dayAdapter holds the seven weekday labels and dateAdapter the 28 day labels; both are built
     * once in onCreate and reused by every form's spinners.
     */
    ArrayAdapter dayAdapter;
    ArrayAdapter dateAdapter;
    /**
     * Mirrors whether the bottom sheet is expanded; the sheet's state callback keeps it current,
     * and onBackPressed and onScreenTouched read it to collapse the sheet first.
     */
    boolean sheetExpanded = false;
    /**
     * Tile codes to hide, taken from session.getCode() in handleIntent; it is empty until then.
     */
    private String menuFilter = "";
    /**
     * productCode to quantityTitle are the form values InitRequest sends, each encrypted unless
     * empty. onCreate fills them from intent extras, and showScheduleForm replaces them with the
     * values of the schedule it shows.
     */
    private String productCode = "";
    private String destination = "";
    private String endUser = "";
    private String quantity = "";
    private String destinationDesc = "";
    private String endUserTitle = "";
    private String quantityTitle = "";

    /**
     * Builds the screen in a fixed order: toolbar, session observer, tiles, bottom sheet, list
     * adapter, spinner adapters, date formats, callback, then the intent's product values. The
     * form can only be opened after all of these exist, because showScheduleForm uses dayAdapter,
     * dateAdapter, tabTitles and the formats. The list itself is not requested here; the session
     * observer does that once a member id is known.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The application object is GlobalVariables; the current activity is registered with it
        // here and again in onResume.
        globals = (GlobalVariables) getApplicationContext();
        globals.setCurrentActivity(this);
        settings = new setting(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackToMain(v);
            }
        });
        // The launching intent is captured once and reused by the session observer, so every later
        // session emission still sees the original extras and action.
        Intent intent = getIntent();
        if (intent.getStringExtra("back") != null) {
            if (intent.getStringExtra("back").equals("main")) {
                origin = "main";
            }
        }
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchHandled = false;
        }
        viewModel = new ViewModelProvider(this).get(SessionViewModel.class);
        // The observer is called once the activity is started and again on every later change of
        // the session; handleIntent decides whether that change loads anything.
        viewModel.getSession().observe(this, sessionData -> {
            handleIntent(intent, sessionData);
        });
        // The handler gets the MemberProfile object the field holds now. handleIntent later puts a
        // different object in the field.
        requestHandler = new MenuHandler(this, session, "1");
        menuItems = new ArrayList();
        // Every tile follows the same four steps: load its icon at 144 by 144 pixels with Glide,
        // find its layout, bind the method that passes its code to requestHandler, and record the
        // code with the layout in menuItems for the visibility filter.
        ImageView menuIcon375918 = (ImageView) findViewById(R.id.menuicon1);
        Glide.with(this).load(R.drawable.icon_uuser).override(144, 144).into(menuIcon375918);
        LinearLayout tile375918 = (LinearLayout) findViewById(R.id.tile_1);
        tile375918.setOnClickListener(this::openMenu375918);
        menuItems.add(new MenuEntry("375918", "", tile375918));
        ImageView menuIcon375896 = (ImageView) findViewById(R.id.menuicon2);
        Glide.with(this).load(R.drawable.icon_transfer).override(144, 144).into(menuIcon375896);
        LinearLayout tile375896 = (LinearLayout) findViewById(R.id.tile_2);
        tile375896.setOnClickListener(this::openMenu375896);
        menuItems.add(new MenuEntry("375896", "", tile375896));
        ImageView menuIcon375897 = (ImageView) findViewById(R.id.menuicon3);
        Glide.with(this).load(R.drawable.icon_rekapsaldo).override(144, 144).into(menuIcon375897);
        LinearLayout tile375897 = (LinearLayout) findViewById(R.id.tile_3);
        tile375897.setOnClickListener(this::openMenu375897);
        menuItems.add(new MenuEntry("375897", "", tile375897));
        ImageView menuIcon375898 = (ImageView) findViewById(R.id.menuicon4);
        Glide.with(this).load(R.drawable.icon_laporan).override(144, 144).into(menuIcon375898);
        LinearLayout tile375898 = (LinearLayout) findViewById(R.id.tile_4);
        tile375898.setOnClickListener(this::openMenu375898);
        menuItems.add(new MenuEntry("375898", "", tile375898));
        ImageView menuIcon375899 = (ImageView) findViewById(R.id.menuicon5);
        Glide.with(this).load(R.drawable.icon_mutasi).override(144, 144).into(menuIcon375899);
        LinearLayout tile375899 = (LinearLayout) findViewById(R.id.tile_5);
        tile375899.setOnClickListener(this::openMenu375899);
        menuItems.add(new MenuEntry("375899", "", tile375899));
        ImageView menuIcon386051 = (ImageView) findViewById(R.id.menuicon6);
        Glide.with(this).load(R.drawable.icon_komisiagt).override(144, 144).into(menuIcon386051);
        LinearLayout tile386051 = (LinearLayout) findViewById(R.id.tile_6);
        tile386051.setOnClickListener(this::openMenu386051);
        menuItems.add(new MenuEntry("386051", "", tile386051));
        ImageView menuIcon375903 = (ImageView) findViewById(R.id.menuicon7);
        Glide.with(this).load(R.drawable.icon_rekapbulanan).override(144, 144).into(menuIcon375903);
        LinearLayout tile375903 = (LinearLayout) findViewById(R.id.tile_7);
        tile375903.setOnClickListener(this::openMenu375903);
        menuItems.add(new MenuEntry("375903", "", tile375903));
        ImageView menuIcon375907 = (ImageView) findViewById(R.id.menuicon8);
        Glide.with(this).load(R.drawable.icon_callbank).override(144, 144).into(menuIcon375907);
        LinearLayout tile375907 = (LinearLayout) findViewById(R.id.tile_8);
        tile375907.setOnClickListener(this::openMenu375907);
        menuItems.add(new MenuEntry("375907", "", tile375907));
        ImageView menuIcon375905 = (ImageView) findViewById(R.id.menuicon9);
        Glide.with(this).load(R.drawable.icon_komisi).override(144, 144).into(menuIcon375905);
        LinearLayout tile375905 = (LinearLayout) findViewById(R.id.tile_9);
        tile375905.setOnClickListener(this::openMenu375905);
        menuItems.add(new MenuEntry("375905", "", tile375905));
        ImageView menuIcon375904 = (ImageView) findViewById(R.id.menuicon10);
        Glide.with(this).load(R.drawable.icon_cashout).override(144, 144).into(menuIcon375904);
        LinearLayout tile375904 = (LinearLayout) findViewById(R.id.tile_10);
        tile375904.setOnClickListener(this::openMenu375904);
        menuItems.add(new MenuEntry("375904", "", tile375904));
        ImageView menuIcon375914 = (ImageView) findViewById(R.id.menuicon11);
        Glide.with(this).load(R.drawable.logo_biller).override(144, 144).into(menuIcon375914);
        LinearLayout tile375914 = (LinearLayout) findViewById(R.id.tile_11);
        tile375914.setOnClickListener(this::openMenu375914);
        menuItems.add(new MenuEntry("375914", "", tile375914));
        ImageView menuIcon375915 = (ImageView) findViewById(R.id.menuicon12);
        Glide.with(this).load(R.drawable.logo_buysell).override(144, 144).into(menuIcon375915);
        LinearLayout tile375915 = (LinearLayout) findViewById(R.id.tile_12);
        tile375915.setOnClickListener(this::openMenu375915);
        menuItems.add(new MenuEntry("375915", "", tile375915));
        ImageView menuIcon375916 = (ImageView) findViewById(R.id.menuicon13);
        Glide.with(this).load(R.drawable.logo_feed).override(144, 144).into(menuIcon375916);
        LinearLayout tile375916 = (LinearLayout) findViewById(R.id.tile_13);
        tile375916.setOnClickListener(this::openMenu375916);
        menuItems.add(new MenuEntry("375916", "", tile375916));
        ImageView menuIcon375917 = (ImageView) findViewById(R.id.menuicon14);
        Glide.with(this).load(R.drawable.logo_knd).override(144, 144).into(menuIcon375917);
        LinearLayout tile375917 = (LinearLayout) findViewById(R.id.tile_14);
        tile375917.setOnClickListener(this::openMenu375917);
        menuItems.add(new MenuEntry("375917", "", tile375917));
        ImageView menuIcon375906 = (ImageView) findViewById(R.id.menuicon15);
        Glide.with(this).load(R.drawable.icon_sms).override(144, 144).into(menuIcon375906);
        LinearLayout tile375906 = (LinearLayout) findViewById(R.id.tile_15);
        tile375906.setOnClickListener(this::openMenu375906);
        menuItems.add(new MenuEntry("375906", "", tile375906));
        ImageView menuIcon375908 = (ImageView) findViewById(R.id.menuicon16);
        Glide.with(this).load(R.drawable.icon_call).override(144, 144).into(menuIcon375908);
        LinearLayout tile375908 = (LinearLayout) findViewById(R.id.tile_16);
        tile375908.setOnClickListener(this::openMenu375908);
        menuItems.add(new MenuEntry("375908", "", tile375908));
        ImageView menuIcon375912 = (ImageView) findViewById(R.id.menuicon17);
        Glide.with(this).load(R.drawable.icon_rekapproduk).override(144, 144).into(menuIcon375912);
        LinearLayout tile375912 = (LinearLayout) findViewById(R.id.tile_17);
        tile375912.setOnClickListener(this::openMenu375912);
        menuItems.add(new MenuEntry("375912", "", tile375912));
        ImageView menuIcon375910 = (ImageView) findViewById(R.id.menuicon18);
        Glide.with(this).load(R.drawable.icon_masukkantransaksi).override(144, 144).into(menuIcon375910);
        LinearLayout tile375910 = (LinearLayout) findViewById(R.id.tile_18);
        tile375910.setOnClickListener(this::openMenu375910);
        menuItems.add(new MenuEntry("375910", "", tile375910));
        ImageView menuIcon375911 = (ImageView) findViewById(R.id.menuicon19);
        Glide.with(this).load(R.drawable.icon_periksatransaksi).override(144, 144).into(menuIcon375911);
        LinearLayout tile375911 = (LinearLayout) findViewById(R.id.tile_19);
        tile375911.setOnClickListener(this::openMenu375911);
        menuItems.add(new MenuEntry("375911", "", tile375911));
        ImageView menuIcon375913 = (ImageView) findViewById(R.id.menuicon20);
        Glide.with(this).load(R.drawable.icon_reserver).override(144, 144).into(menuIcon375913);
        LinearLayout tile375913 = (LinearLayout) findViewById(R.id.tile_20);
        tile375913.setOnClickListener(this::openMenu375913);
        menuItems.add(new MenuEntry("375913", "", tile375913));
        ImageView menuIcon447578 = (ImageView) findViewById(R.id.menuicon21);
        Glide.with(this).load(R.drawable.menu_sms).override(144, 144).into(menuIcon447578);
        LinearLayout tile447578 = (LinearLayout) findViewById(R.id.tile_21);
        tile447578.setOnClickListener(this::openMenu447578);
        menuItems.add(new MenuEntry("447578", "", tile447578));
        ImageView menuIcon447579 = (ImageView) findViewById(R.id.menuicon22);
        Glide.with(this).load(R.drawable.menu_permanen).override(144, 144).into(menuIcon447579);
        LinearLayout tile447579 = (LinearLayout) findViewById(R.id.tile_22);
        tile447579.setOnClickListener(this::openMenu447579);
        menuItems.add(new MenuEntry("447579", "", tile447579));
        ImageView menuIcon447580 = (ImageView) findViewById(R.id.menuicon23);
        Glide.with(this).load(R.drawable.menu_datakartu).override(144, 144).into(menuIcon447580);
        LinearLayout tile447580 = (LinearLayout) findViewById(R.id.tile_23);
        tile447580.setOnClickListener(this::openMenu447580);
        menuItems.add(new MenuEntry("447580", "", tile447580));
        ImageView menuIcon447581 = (ImageView) findViewById(R.id.menuicon24);
        Glide.with(this).load(R.drawable.menu_jadwaltrx).override(144, 144).into(menuIcon447581);
        LinearLayout tile447581 = (LinearLayout) findViewById(R.id.tile_24);
        tile447581.setOnClickListener(this::openMenu447581);
        menuItems.add(new MenuEntry("447581", "", tile447581));
        ImageView menuIcon375936 = (ImageView) findViewById(R.id.menuicon1a);
        Glide.with(this).load(R.drawable.icon_list).override(144, 144).into(menuIcon375936);
        LinearLayout tile375936 = (LinearLayout) findViewById(R.id.tile_1a);
        tile375936.setOnClickListener(this::openMenu375936);
        menuItems.add(new MenuEntry("375936", "", tile375936));
        ImageView menuIcon375921 = (ImageView) findViewById(R.id.menuicon2a);
        Glide.with(this).load(R.drawable.icon_cari).override(144, 144).into(menuIcon375921);
        LinearLayout tile375921 = (LinearLayout) findViewById(R.id.tile_2a);
        tile375921.setOnClickListener(this::openMenu375921);
        menuItems.add(new MenuEntry("375921", "", tile375921));
        ImageView menuIcon375922 = (ImageView) findViewById(R.id.menuicon3a);
        Glide.with(this).load(R.drawable.icon_refresh).override(144, 144).into(menuIcon375922);
        LinearLayout tile375922 = (LinearLayout) findViewById(R.id.tile_3a);
        tile375922.setOnClickListener(this::openMenu375922);
        menuItems.add(new MenuEntry("375922", "", tile375922));
        ImageView menuIcon375923 = (ImageView) findViewById(R.id.menuicon4a);
        Glide.with(this).load(R.drawable.icon_add).override(144, 144).into(menuIcon375923);
        LinearLayout tile375923 = (LinearLayout) findViewById(R.id.tile_4a);
        tile375923.setOnClickListener(this::openMenu375923);
        menuItems.add(new MenuEntry("375923", "", tile375923));
        ImageView menuIcon375924 = (ImageView) findViewById(R.id.menuicon5a);
        Glide.with(this).load(R.drawable.icon_exit).override(144, 144).into(menuIcon375924);
        LinearLayout tile375924 = (LinearLayout) findViewById(R.id.tile_5a);
        tile375924.setOnClickListener(this::openMenu375924);
        menuItems.add(new MenuEntry("375924", "", tile375924));
        ImageView menuIcon375925 = (ImageView) findViewById(R.id.menuicon6a);
        Glide.with(this).load(R.drawable.icon_rsdinfo).override(144, 144).into(menuIcon375925);
        LinearLayout tile375925 = (LinearLayout) findViewById(R.id.tile_6a);
        tile375925.setOnClickListener(this::openMenu375925);
        menuItems.add(new MenuEntry("375925", "", tile375925));
        ImageView menuIcon375926 = (ImageView) findViewById(R.id.menuicon7a);
        Glide.with(this).load(R.drawable.icon_restok).override(144, 144).into(menuIcon375926);
        LinearLayout tile375926 = (LinearLayout) findViewById(R.id.tile_7a);
        tile375926.setOnClickListener(this::openMenu375926);
        menuItems.add(new MenuEntry("375926", "", tile375926));
        ImageView menuIcon375933 = (ImageView) findViewById(R.id.menuicon8a);
        Glide.with(this).load(R.drawable.icon_feed).override(144, 144).into(menuIcon375933);
        LinearLayout tile375933 = (LinearLayout) findViewById(R.id.tile_8a);
        tile375933.setOnClickListener(this::openMenu375933);
        menuItems.add(new MenuEntry("375933", "", tile375933));
        ImageView menuIcon375885 = (ImageView) findViewById(R.id.menuicon9a);
        Glide.with(this).load(R.drawable.menu_myagentpro).override(144, 144).into(menuIcon375885);
        LinearLayout tile375885 = (LinearLayout) findViewById(R.id.tile_9a);
        tile375885.setOnClickListener(this::openMenu375885);
        menuItems.add(new MenuEntry("375885", "", tile375885));
        ImageView menuIcon447582 = (ImageView) findViewById(R.id.menuicon30);
        Glide.with(this).load(R.drawable.menu_bc1).override(144, 144).into(menuIcon447582);
        LinearLayout tile447582 = (LinearLayout) findViewById(R.id.tile_30);
        tile447582.setOnClickListener(this::openMenu447582);
        menuItems.add(new MenuEntry("447582", "", tile447582));
        ImageView menuIcon447583 = (ImageView) findViewById(R.id.menuicon31);
        Glide.with(this).load(R.drawable.menu_bc2).override(144, 144).into(menuIcon447583);
        LinearLayout tile447583 = (LinearLayout) findViewById(R.id.tile_31);
        tile447583.setOnClickListener(this::openMenu447583);
        menuItems.add(new MenuEntry("447583", "", tile447583));
        ImageView menuIcon447584 = (ImageView) findViewById(R.id.menuicon32);
        Glide.with(this).load(R.drawable.menu_bc3).override(144, 144).into(menuIcon447584);
        LinearLayout tile447584 = (LinearLayout) findViewById(R.id.tile_32);
        tile447584.setOnClickListener(this::openMenu447584);
        menuItems.add(new MenuEntry("447584", "", tile447584));
        ImageView menuIcon447585 = (ImageView) findViewById(R.id.menuicon33);
        Glide.with(this).load(R.drawable.menu_bc4).override(144, 144).into(menuIcon447585);
        LinearLayout tile447585 = (LinearLayout) findViewById(R.id.tile_33);
        tile447585.setOnClickListener(this::openMenu447585);
        menuItems.add(new MenuEntry("447585", "", tile447585));
        ImageView menuIcon447586 = (ImageView) findViewById(R.id.menuicon34);
        Glide.with(this).load(R.drawable.menu_cp).override(144, 144).into(menuIcon447586);
        LinearLayout tile447586 = (LinearLayout) findViewById(R.id.tile_34);
        tile447586.setOnClickListener(this::openMenu447586);
        menuItems.add(new MenuEntry("447586", "", tile447586));
        ImageView menuIcon375931 = (ImageView) findViewById(R.id.menuicon35);
        Glide.with(this).load(R.drawable.icon_cpl).override(144, 144).into(menuIcon375931);
        LinearLayout tile375931 = (LinearLayout) findViewById(R.id.tile_35);
        tile375931.setOnClickListener(this::openMenu375931);
        menuItems.add(new MenuEntry("375931", "", tile375931));
        ImageView menuIcon375888 = (ImageView) findViewById(R.id.menuicon36);
        Glide.with(this).load(R.drawable.icon_maintenance).override(144, 144).into(menuIcon375888);
        LinearLayout tile375888 = (LinearLayout) findViewById(R.id.tile_36);
        tile375888.setOnClickListener(this::openMenu375888);
        menuItems.add(new MenuEntry("375888", "", tile375888));
        ImageView menuIcon375932 = (ImageView) findViewById(R.id.menuicon37);
        Glide.with(this).load(R.drawable.icon_lockscreen).override(144, 144).into(menuIcon375932);
        LinearLayout tile375932 = (LinearLayout) findViewById(R.id.tile_37);
        tile375932.setOnClickListener(this::openMenu375932);
        menuItems.add(new MenuEntry("375932", "", tile375932));
        ImageView menuIcon375929 = (ImageView) findViewById(R.id.menuicon38);
        Glide.with(this).load(R.drawable.icon_pos).override(144, 144).into(menuIcon375929);
        LinearLayout tile375929 = (LinearLayout) findViewById(R.id.tile_38);
        tile375929.setOnClickListener(this::openMenu375929);
        menuItems.add(new MenuEntry("375929", "", tile375929));
        ImageView menuIcon375889 = (ImageView) findViewById(R.id.menuicon39);
        Glide.with(this).load(R.drawable.icon_keranjang).override(144, 144).into(menuIcon375889);
        LinearLayout tile375889 = (LinearLayout) findViewById(R.id.tile_39);
        tile375889.setOnClickListener(this::openMenu375889);
        menuItems.add(new MenuEntry("375889", "", tile375889));
        ImageView menuIcon375920 = (ImageView) findViewById(R.id.menuicon40);
        Glide.with(this).load(R.drawable.icon_deposit).override(144, 144).into(menuIcon375920);
        LinearLayout tile375920 = (LinearLayout) findViewById(R.id.tile_40);
        tile375920.setOnClickListener(this::openMenu375920);
        menuItems.add(new MenuEntry("375920", "", tile375920));
        ImageView menuIcon375927 = (ImageView) findViewById(R.id.menuicon41);
        Glide.with(this).load(R.drawable.icon_poskeluar).override(144, 144).into(menuIcon375927);
        LinearLayout tile375927 = (LinearLayout) findViewById(R.id.tile_41);
        tile375927.setOnClickListener(this::openMenu375927);
        menuItems.add(new MenuEntry("375927", "", tile375927));
        ImageView menuIcon397476 = (ImageView) findViewById(R.id.menuicon42);
        Glide.with(this).load(R.drawable.icon_suksesresvr).override(144, 144).into(menuIcon397476);
        LinearLayout tile397476 = (LinearLayout) findViewById(R.id.tile_42);
        tile397476.setOnClickListener(this::openMenu397476);
        menuItems.add(new MenuEntry("397476", "", tile397476));
        ImageView menuIcon447595 = (ImageView) findViewById(R.id.menuicon43);
        Glide.with(this).load(R.drawable.icon_topup).override(144, 144).into(menuIcon447595);
        LinearLayout tile447595 = (LinearLayout) findViewById(R.id.tile_43);
        tile447595.setOnClickListener(this::openMenu447595);
        menuItems.add(new MenuEntry("447595", "", tile447595));
        ImageView menuIcon447597 = (ImageView) findViewById(R.id.menuicon44);
        Glide.with(this).load(R.drawable.icon_customersiab).override(144, 144).into(menuIcon447597);
        LinearLayout tile447597 = (LinearLayout) findViewById(R.id.tile_44);
        tile447597.setOnClickListener(this::openMenu447597);
        menuItems.add(new MenuEntry("447597", "", tile447597));
        ImageView menuIcon388194 = (ImageView) findViewById(R.id.menuicon45);
        Glide.with(this).load(R.drawable.menu_eform).override(144, 144).into(menuIcon388194);
        LinearLayout tile388194 = (LinearLayout) findViewById(R.id.tile_45);
        tile388194.setOnClickListener(this::openMenu388194);
        menuItems.add(new MenuEntry("388194", "", tile388194));
        ImageView menuIcon375948 = (ImageView) findViewById(R.id.menuicon46);
        Glide.with(this).load(R.drawable.icon_settingdp).override(144, 144).into(menuIcon375948);
        LinearLayout tile375948 = (LinearLayout) findViewById(R.id.tile_46);
        tile375948.setOnClickListener(this::openMenu375948);
        menuItems.add(new MenuEntry("375948", "", tile375948));
        ImageView menuIcon375949 = (ImageView) findViewById(R.id.menuicon47);
        Glide.with(this).load(R.drawable.icon_setprinter).override(144, 144).into(menuIcon375949);
        LinearLayout tile375949 = (LinearLayout) findViewById(R.id.tile_47);
        tile375949.setOnClickListener(this::openMenu375949);
        menuItems.add(new MenuEntry("375949", "", tile375949));
        ImageView menuIcon375947 = (ImageView) findViewById(R.id.menuicon48);
        Glide.with(this).load(R.drawable.icon_settingapps).override(144, 144).into(menuIcon375947);
        LinearLayout tile375947 = (LinearLayout) findViewById(R.id.tile_48);
        tile375947.setOnClickListener(this::openMenu375947);
        menuItems.add(new MenuEntry("375947", "", tile375947));
        ImageView menuIcon375955 = (ImageView) findViewById(R.id.menuicon49);
        Glide.with(this).load(R.drawable.icon_home).override(144, 144).into(menuIcon375955);
        LinearLayout tile375955 = (LinearLayout) findViewById(R.id.tile_49);
        tile375955.setOnClickListener(this::openMenu375955);
        menuItems.add(new MenuEntry("375955", "", tile375955));
        ImageView menuIcon375942 = (ImageView) findViewById(R.id.menuicon50);
        Glide.with(this).load(R.drawable.icon_backup).override(144, 144).into(menuIcon375942);
        LinearLayout tile375942 = (LinearLayout) findViewById(R.id.tile_50);
        tile375942.setOnClickListener(this::openMenu375942);
        menuItems.add(new MenuEntry("375942", "", tile375942));
        ImageView menuIcon375941 = (ImageView) findViewById(R.id.menuicon51);
        Glide.with(this).load(R.drawable.icon_restore).override(144, 144).into(menuIcon375941);
        LinearLayout tile375941 = (LinearLayout) findViewById(R.id.tile_51);
        tile375941.setOnClickListener(this::openMenu375941);
        menuItems.add(new MenuEntry("375941", "", tile375941));
        ImageView menuIcon375940 = (ImageView) findViewById(R.id.menuicon52);
        Glide.with(this).load(R.drawable.icon_kontak).override(144, 144).into(menuIcon375940);
        LinearLayout tile375940 = (LinearLayout) findViewById(R.id.tile_52);
        tile375940.setOnClickListener(this::openMenu375940);
        menuItems.add(new MenuEntry("375940", "", tile375940));
        ImageView menuIcon375944 = (ImageView) findViewById(R.id.menuicon53);
        Glide.with(this).load(R.drawable.icon_reset).override(144, 144).into(menuIcon375944);
        LinearLayout tile375944 = (LinearLayout) findViewById(R.id.tile_53);
        tile375944.setOnClickListener(this::openMenu375944);
        menuItems.add(new MenuEntry("375944", "", tile375944));
        ImageView menuIcon375939 = (ImageView) findViewById(R.id.menuicon54);
        Glide.with(this).load(R.drawable.icon_resetapk).override(144, 144).into(menuIcon375939);
        LinearLayout tile375939 = (LinearLayout) findViewById(R.id.tile_54);
        tile375939.setOnClickListener(this::openMenu375939);
        menuItems.add(new MenuEntry("375939", "", tile375939));
        ImageView menuIcon375938 = (ImageView) findViewById(R.id.menuicon55);
        Glide.with(this).load(R.drawable.icon_setting).override(144, 144).into(menuIcon375938);
        LinearLayout tile375938 = (LinearLayout) findViewById(R.id.tile_55);
        tile375938.setOnClickListener(this::openMenu375938);
        menuItems.add(new MenuEntry("375938", "", tile375938));
        ImageView menuIcon375956 = (ImageView) findViewById(R.id.menuicon56);
        Glide.with(this).load(R.drawable.icon_profile).override(144, 144).into(menuIcon375956);
        LinearLayout tile375956 = (LinearLayout) findViewById(R.id.tile_56);
        tile375956.setOnClickListener(this::openMenu375956);
        menuItems.add(new MenuEntry("375956", "", tile375956));
        ImageView menuIcon375957 = (ImageView) findViewById(R.id.menuicon57);
        Glide.with(this).load(R.drawable.icon_keamanan).override(144, 144).into(menuIcon375957);
        LinearLayout tile375957 = (LinearLayout) findViewById(R.id.tile_57);
        tile375957.setOnClickListener(this::openMenu375957);
        menuItems.add(new MenuEntry("375957", "", tile375957));
        ImageView menuIcon375937 = (ImageView) findViewById(R.id.menuicon58);
        Glide.with(this).load(R.drawable.icon_scanqr).override(144, 144).into(menuIcon375937);
        LinearLayout tile375937 = (LinearLayout) findViewById(R.id.tile_58);
        tile375937.setOnClickListener(this::openMenu375937);
        menuItems.add(new MenuEntry("375937", "", tile375937));
        ImageView menuIcon375958 = (ImageView) findViewById(R.id.menuicon59);
        Glide.with(this).load(R.drawable.icon_listcetak).override(144, 144).into(menuIcon375958);
        LinearLayout tile375958 = (LinearLayout) findViewById(R.id.tile_59);
        tile375958.setOnClickListener(this::openMenu375958);
        menuItems.add(new MenuEntry("375958", "", tile375958));
        ImageView menuIcon379146 = (ImageView) findViewById(R.id.menuicon60);
        Glide.with(this).load(R.drawable.menu_comprof).override(144, 144).into(menuIcon379146);
        LinearLayout tile379146 = (LinearLayout) findViewById(R.id.tile_60);
        tile379146.setOnClickListener(this::openMenu379146);
        menuItems.add(new MenuEntry("379146", "", tile379146));
        ImageView menuIcon375982 = (ImageView) findViewById(R.id.menuicon61);
        Glide.with(this).load(R.drawable.icon_alamat).override(144, 144).into(menuIcon375982);
        LinearLayout tile375982 = (LinearLayout) findViewById(R.id.tile_61);
        tile375982.setOnClickListener(this::openMenu375982);
        menuItems.add(new MenuEntry("375982", "", tile375982));

        // tiles whose code is listed in the hidden-menu filter are not shown
        for (int i = 0; i < menuItems.size(); i++) {
            // The tile's code is matched against the wrapped filter, and its layout is shown or
            // hidden accordingly.
            MenuEntry tile = (MenuEntry) menuItems.get(i);
            // The filter is wrapped in "|" so its first and last codes are delimited like the
            // rest; for example, "375918|375896" becomes "|375918|375896|". menuFilter is still ""
            // here, since the session is delivered only once the activity starts; handleIntent
            // sets it and hides the listed tiles then.
            boolean match = ApiHelper.contains(tile.getCode(), "|" + menuFilter + "|");
            View tileView = tile.getView();
            if (match) {
                tileView.setVisibility(View.GONE);
            } else {
                tileView.setVisibility(View.VISIBLE);
            }
        }
        // Only the default shared preferences are read here.
        alertEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pesanalertaktif", true);
        // Any touch on the main layout closes an open sheet and the keyboard; onScreenTouched
        // returns false so the touch still reaches the layout.
        findViewById(R.id.rl_layout2).setOnTouchListener((view, motionEvent) -> onScreenTouched(view, motionEvent));
        View bottomSheetView = findViewById(R.id.bottom_sheet);
        // The sheet holds the menu tiles; its callback keeps sheetExpanded in step with the
        // sheet's state.
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int newState) {
                // Dragging is turned off while the sheet is expanded, so it closes only through
                // the close view, a touch on the main layout, the back key, or another setState
                // call.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setDraggable(false);
                    sheetExpanded = true;
                } else {
                    bottomSheet.setDraggable(true);
                    sheetExpanded = false;
                }
            }
        });
        View sheetClose = findViewById(R.id.sheet_close);
        sheetClose.setOnClickListener(this::collapseSheet);
        // An empty list and adapter stand until the first reply; onResult replaces both whenever a
        // first page arrives.
        scheduleItems = new ArrayList();
        adapter = new ScheduleAdapter(this, scheduleItems);
        // Positions 0, 1 and 2 of these labels become frequency 1, 2 and 3 in onFrequencySelected.
        tabTitles.add(getApplicationContext().getString(R.string.daily));
        tabTitles.add(getApplicationContext().getString(R.string.weekly));
        tabTitles.add(getApplicationContext().getString(R.string.monthly));
        List dayLabels = new ArrayList();
        // Seven labels in a fixed order; onItemSelected stores the position plus one, and the
        // default computed in showScheduleForm puts Calendar.MONDAY at position 0 and
        // Calendar.SUNDAY at position 6.
        dayLabels.add(getApplicationContext().getString(R.string.senin));
        dayLabels.add(getApplicationContext().getString(R.string.selasa));
        dayLabels.add(getApplicationContext().getString(R.string.rabu));
        dayLabels.add(getApplicationContext().getString(R.string.kamis));
        dayLabels.add(getApplicationContext().getString(R.string.jumat));
        dayLabels.add(getApplicationContext().getString(R.string.sabtu));
        dayLabels.add(getApplicationContext().getString(R.string.minggu));
        dayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dayLabels);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Only days 1 to 28 are offered, a day every month has; showScheduleForm falls back to the
        // first entry when the calendar is on day 29, 30 or 31.
        String[] dateLabels = new String[]{
                "   1 ", "   2 ", "   3 ", "   4 ", "   5 ", "   6 ", "   7 ", "   8 ", "   9 ", "  10  ",
                "  11  ", "  12  ", "  13  ", "  14  ", "  15  ", "  16  ", "  17  ", "  18  ", "  19  ",
                "  20  ", "  21  ", "  22  ", "  23  ", "  24  ", "  25  ", "  26  ", "  27  ", "  28  "
        };
        dateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dateLabels);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // dateFormat uses the same pattern that onDatePicked writes, so a picked date and a
        // default one look alike in the form.
        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        shownCount = 0;
        // From here on dismissAndCallback can deliver list replies to onResult.
        callback = this;
        // Each form value falls back to an empty string when its extra is missing.
        if (intent.hasExtra("id")) {
            productCode = intent.getStringExtra("id");
        } else {
            productCode = "";
        }
        if (intent.hasExtra("namaproduk")) {
            productName = intent.getStringExtra("namaproduk");
        } else {
            productName = "";
        }
        if (intent.hasExtra("namaprovider")) {
            providerName = intent.getStringExtra("namaprovider");
        } else {
            providerName = "";
        }
        if (intent.hasExtra("tujuan")) {
            destination = intent.getStringExtra("tujuan");
        } else {
            destination = "";
        }
        if (intent.hasExtra("qty")) {
            quantity = intent.getStringExtra("qty");
        } else {
            quantity = "";
        }
        if (intent.hasExtra("enduser")) {
            endUser = intent.getStringExtra("enduser");
        } else {
            endUser = "";
        }
        if (intent.hasExtra("descnotujuan")) {
            destinationDesc = intent.getStringExtra("descnotujuan");
        } else {
            destinationDesc = "";
        }
        if (intent.hasExtra("titleqty")) {
            quantityTitle = intent.getStringExtra("titleqty");
        } else {
            quantityTitle = "";
        }
        if (intent.hasExtra("titlenoenduser")) {
            endUserTitle = intent.getStringExtra("titlenoenduser");
        } else {
            endUserTitle = "";
        }

        // Without an output list, the form opens straight from the extras, but only when both id
        // and tujuan are non-empty; otherwise only the list is shown.
        if (!intent.hasExtra("output") || intent.getStringExtra("output").equals("")) {
            if (intent.hasExtra("id") && intent.hasExtra("tujuan") && !intent.getStringExtra("id").equals("") && !intent.getStringExtra("tujuan").equals("")) {
                showScheduleForm("", productCode, providerName, productName, destination, quantity, endUser, destinationDesc, quantityTitle, endUserTitle, "", "", "", "", "");
            }
        } else {
            // With an output list, the form takes the provider and product names from the entry
            // whose kode equals the id extra. No match opens no form; several matching entries
            // open several forms, and the dialog field keeps the last one.
            try {
                outputObject = new JSONObject(intent.getStringExtra("output"));
                outputArray = outputObject.getJSONArray("0101");
                if (outputArray.length() > 0) {
                    for (int i = 0; i < outputArray.length(); i++) {
                        JSONObject item = outputArray.getJSONObject(i);
                        if (productCode.equals(item.getString("kode"))) {
                            showScheduleForm("", item.getString("kode"), item.getString("bnama"), item.getString("nama"), destination, quantity, endUser, destinationDesc, quantityTitle, endUserTitle, "", "", "", "", "");
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed output extra is only logged; forms opened before the failure stay
                // open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the refresh, add and search items and colours the search field's text and hint with
     * the snow colour. The maximum width lets the expanded search view take the whole toolbar.
     * Returning false from both query callbacks leaves SearchView to its default, which sends the
     * submitted query as a search intent built from this activity's searchable info; handleIntent
     * reads SearchManager.QUERY from such an intent.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_jadwal, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        EditText searchEditor = searchView.findViewById(R.id.search_src_text);
        searchEditor.setHintTextColor(ContextCompat.getColor(this, R.color.snow));
        searchEditor.setTextColor(ContextCompat.getColor(this, R.color.snow));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.tfinstruction));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }

    /**
     * Stores the picked time in the shared timeText and shows it in the daily field. Because the
     * value is not padded, 8 and 5 become 8:5, which the pickers can still split and parse.
     */
    private void onDailyTimeSelected(EditText editText, TimePicker timePicker, int hourOfDay, int minute) {
        timeText = hourOfDay + ":" + minute;
        editText.setText(timeText);
    }

    /**
     * Returning false leaves the touch unconsumed so the layout's normal handling continues;
     * collapsing the sheet and hiding the keyboard happen on every touch.
     */
    private boolean onScreenTouched(View view, MotionEvent motionEvent) {
        if (sheetExpanded) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        return false;
    }

    /**
     * Each openMenu method forwards one fixed tile code to requestHandler.openMenuItem.
     */
    private void openMenu375918(View v) {
        requestHandler.openMenuItem("375918");
    }

    /**
     * Seeds the picker from the field's own text split at the colon, so the field must hold hour
     * and minute digits joined by a colon, which showScheduleForm and the listeners write;
     * anything else throws NumberFormatException or ArrayIndexOutOfBoundsException. The false flag
     * shows a 12-hour picker while the result still arrives as an hour from 0 to 23. The keyboard
     * is hidden because tapping the edit text can raise it.
     */
    private void showDailyTimePicker(EditText editText, View view) {
        String[] timeParts = editText.getText().toString().split(":");
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay, minute) -> onDailyTimeSelected(editText, view1, hourOfDay, minute), Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), false);
        timePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    private void openMenu375896(View v) {
        requestHandler.openMenuItem("375896");
    }

    private void openMenu375897(View v) {
        requestHandler.openMenuItem("375897");
    }

    /**
     * Bound to the sheet's close view; the state callback then restores dragging and clears
     * sheetExpanded.
     */
    private void collapseSheet(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void openMenu375898(View v) {
        requestHandler.openMenuItem("375898");
    }

    private void openMenu375899(View v) {
        requestHandler.openMenuItem("375899");
    }

    private void openMenu386051(View v) {
        requestHandler.openMenuItem("386051");
    }

    private void openMenu375903(View v) {
        requestHandler.openMenuItem("375903");
    }

    private void openMenu375907(View v) {
        requestHandler.openMenuItem("375907");
    }

    private void openMenu375905(View v) {
        requestHandler.openMenuItem("375905");
    }

    private void openMenu375904(View v) {
        requestHandler.openMenuItem("375904");
    }

    private void openMenu375914(View v) {
        requestHandler.openMenuItem("375914");
    }

    private void openMenu375915(View v) {
        requestHandler.openMenuItem("375915");
    }

    private void openMenu375916(View v) {
        requestHandler.openMenuItem("375916");
    }

    private void openMenu375917(View v) {
        requestHandler.openMenuItem("375917");
    }

    private void openMenu375906(View v) {
        requestHandler.openMenuItem("375906");
    }

    private void openMenu375908(View v) {
        requestHandler.openMenuItem("375908");
    }

    private void openMenu375912(View v) {
        requestHandler.openMenuItem("375912");
    }

    private void openMenu375910(View v) {
        requestHandler.openMenuItem("375910");
    }

    private void openMenu375911(View v) {
        requestHandler.openMenuItem("375911");
    }

    private void openMenu375913(View v) {
        requestHandler.openMenuItem("375913");
    }

    private void openMenu447578(View v) {
        requestHandler.openMenuItem("447578");
    }

    private void openMenu447579(View v) {
        requestHandler.openMenuItem("447579");
    }

    private void openMenu447580(View v) {
        requestHandler.openMenuItem("447580");
    }

    private void openMenu447581(View v) {
        requestHandler.openMenuItem("447581");
    }

    private void openMenu375936(View v) {
        requestHandler.openMenuItem("375936");
    }

    private void openMenu375921(View v) {
        requestHandler.openMenuItem("375921");
    }

    private void openMenu375922(View v) {
        requestHandler.openMenuItem("375922");
    }

    private void openMenu375923(View v) {
        requestHandler.openMenuItem("375923");
    }

    private void openMenu375924(View v) {
        requestHandler.openMenuItem("375924");
    }

    private void openMenu375925(View v) {
        requestHandler.openMenuItem("375925");
    }

    private void openMenu375926(View v) {
        requestHandler.openMenuItem("375926");
    }

    private void openMenu375933(View v) {
        requestHandler.openMenuItem("375933");
    }

    private void openMenu375885(View v) {
        requestHandler.openMenuItem("375885");
    }

    private void openMenu447582(View v) {
        requestHandler.openMenuItem("447582");
    }

    private void openMenu447583(View v) {
        requestHandler.openMenuItem("447583");
    }

    private void openMenu447584(View v) {
        requestHandler.openMenuItem("447584");
    }

    private void openMenu447585(View v) {
        requestHandler.openMenuItem("447585");
    }

    private void openMenu447586(View v) {
        requestHandler.openMenuItem("447586");
    }

    private void openMenu375931(View v) {
        requestHandler.openMenuItem("375931");
    }

    private void openMenu375888(View v) {
        requestHandler.openMenuItem("375888");
    }

    private void openMenu375932(View v) {
        requestHandler.openMenuItem("375932");
    }

    private void openMenu375929(View v) {
        requestHandler.openMenuItem("375929");
    }

    private void openMenu375889(View v) {
        requestHandler.openMenuItem("375889");
    }

    private void openMenu375920(View v) {
        requestHandler.openMenuItem("375920");
    }

    private void openMenu375927(View v) {
        requestHandler.openMenuItem("375927");
    }

    private void openMenu397476(View v) {
        requestHandler.openMenuItem("397476");
    }

    private void openMenu447595(View v) {
        requestHandler.openMenuItem("447595");
    }

    private void openMenu447597(View v) {
        requestHandler.openMenuItem("447597");
    }

    private void openMenu388194(View v) {
        requestHandler.openMenuItem("388194");
    }

    private void openMenu375948(View v) {
        requestHandler.openMenuItem("375948");
    }

    private void openMenu375949(View v) {
        requestHandler.openMenuItem("375949");
    }

    private void openMenu375947(View v) {
        requestHandler.openMenuItem("375947");
    }

    private void openMenu375955(View v) {
        requestHandler.openMenuItem("375955");
    }

    private void openMenu375942(View v) {
        requestHandler.openMenuItem("375942");
    }

    private void openMenu375941(View v) {
        requestHandler.openMenuItem("375941");
    }

    private void openMenu375940(View v) {
        requestHandler.openMenuItem("375940");
    }

    private void openMenu375944(View v) {
        requestHandler.openMenuItem("375944");
    }

    private void openMenu375939(View v) {
        requestHandler.openMenuItem("375939");
    }

    private void openMenu375938(View v) {
        requestHandler.openMenuItem("375938");
    }

    private void openMenu375956(View v) {
        requestHandler.openMenuItem("375956");
    }

    private void openMenu375957(View v) {
        requestHandler.openMenuItem("375957");
    }

    private void openMenu375937(View v) {
        requestHandler.openMenuItem("375937");
    }

    private void openMenu375958(View v) {
        requestHandler.openMenuItem("375958");
    }

    private void openMenu379146(View v) {
        requestHandler.openMenuItem("379146");
    }

    private void openMenu375982(View v) {
        requestHandler.openMenuItem("375982");
    }

    /**
     * Shared by both form spinners and told apart by view id. The first child is the closed
     * spinner's text view, recoloured on each selection; the stored value is the position plus
     * one, so the third weekday entry gives 3 and the first date entry gives 1.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.weekly_list) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.spinner));
            dayOfWeek = String.valueOf(pos + 1);
        } else if (spinner.getId() == R.id.monthly_list) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.spinner));
            dayOfMonth = String.valueOf(pos + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }

    /**
     * Refresh reloads from offset 0 with empty filter values, which also drops a destination
     * search; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.menu_refresh) {
            if (id != R.id.menu_add) {
                return super.onOptionsItemSelected(item);
            }
            // The add item opens the menu sheet rather than the form.
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            return true;
        }
        loadSchedules("0", "", "", "");
        return true;
    }

    /**
     * Toolbar navigation always opens MainActivity, whatever origin says, after posting true to
     * its reloadFlag.
     */
    private void goBackToMain(View view) {
        MainActivity.reloadFlag.postValue(Boolean.TRUE);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Moves only the year, month and day of the shared calendar, keeping its time of day, and
     * writes the date in the same pattern as dateFormat. Forms opened later read their weekday and
     * day-of-month defaults from this moved calendar.
     */
    private void onDatePicked(EditText editText, DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based like Calendar's, so no adjustment is needed.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        dateText = dateFormat.format(calendar.getTime());
        editText.setText(dateText);
    }

    /**
     * Opens on the calendar's current date and reports through dateSetListener, so the result
     * lands in the date field of the form that set the listener. The minimum is one second before
     * now, which keeps today selectable and blocks every earlier day.
     */
    private void showDatePicker(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as onDailyTimeSelected, for the one-time field. All four listeners share timeText, so
     * the time field picked last is the time InitRequest sends, whichever section is visible.
     */
    private void onOnceTimeSelected(EditText editText, TimePicker timePicker, int hourOfDay, int minute) {
        timeText = hourOfDay + ":" + minute;
        editText.setText(timeText);
    }

    /**
     * Follows the same rules as showDailyTimePicker, for the one-time schedule's time field.
     */
    private void showOnceTimePicker(EditText editText, View view) {
        String[] timeParts = editText.getText().toString().split(":");
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay, minute) -> onOnceTimeSelected(editText, view1, hourOfDay, minute), Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), false);
        timePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    private void onWeeklyTimeSelected(EditText editText, TimePicker timePicker, int hourOfDay, int minute) {
        timeText = hourOfDay + ":" + minute;
        editText.setText(timeText);
    }

    /**
     * Follows the same rules as showDailyTimePicker, for the weekly time field.
     */
    private void showWeeklyTimePicker(EditText editText, View view) {
        String[] timeParts = editText.getText().toString().split(":");
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay, minute) -> onWeeklyTimeSelected(editText, view1, hourOfDay, minute), Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), false);
        timePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    private void onMonthlyTimeSelected(EditText editText, TimePicker timePicker, int hourOfDay, int minute) {
        timeText = hourOfDay + ":" + minute;
        editText.setText(timeText);
    }

    /**
     * Follows the same rules as showDailyTimePicker, for the monthly time field.
     */
    private void showMonthlyTimePicker(EditText editText, View view) {
        String[] timeParts = editText.getText().toString().split(":");
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay, minute) -> onMonthlyTimeSelected(editText, view1, hourOfDay, minute), Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), false);
        timePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Copies the text of the row's popup_menu_0 view and confirms with a toast. Returning true
     * consumes the long press, so the row's click listener does not fire as well.
     */
    private boolean copyItemText(AdapterView<?> adapterView, View view, int position, long id) {
        TextView textView = (TextView) view.findViewById(R.id.popup_menu_0);
        String text = textView.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("dikopi", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), text + " " + getApplicationContext().getString(R.string.favcopied), Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Unregisters the receiver and nulls the field; the null lets onStop, which follows onPause,
     * skip a second unregisterReceiver, which would throw IllegalArgumentException for a receiver
     * no longer registered.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * Creates a new receiver on every resume and registers it for this package's .updsts action,
     * so alert broadcasts are handled only between onResume and onPause. The receiver shows one of
     * three dialogs: a success alert with a link to the receipt, a banner dialog with optional
     * link buttons, or a plain message.
     */
    @Override
    protected void onResume() {
        super.onResume();
        globals.setCurrentActivity(this);
        updateReceiver = new BroadcastReceiver() {
            private static void dismissInfoDialog(DialogInterface d, int w) {
                d.cancel();
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // All five conditions must hold: the .updsts action, act equal to alert, a title
                // in judul, a message in pesan, and alertEnabled. Notification id 0 is cancelled
                // for every such alert, including the banner case that returns early.
                if (intent.getAction().equals(getPackageName() + ".updsts") && intent.getStringExtra("act").equals("alert") && intent.getStringExtra("judul") != null && intent.getStringExtra("pesan") != null && alertEnabled) {
                    ((NotificationManager)
                            getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                    String alertMsg = intent.getStringExtra("pesan");
                    AlertDialog.Builder dialog;
                    // A success alert needs a numeric idtrx other than 0 and a message containing
                    // sukses, berhasil or success in any letter case; for example idtrx 125 with
                    // the message Transaksi SUKSES qualifies, while idtrx 0 falls through to the
                    // later branches.
                    if (intent.getStringExtra("idtrx") != null && StringUtils.isNumeric(intent.getStringExtra("idtrx")) && !intent.getStringExtra("idtrx").equals("0") && (alertMsg.toLowerCase().contains("sukses") || alertMsg.toLowerCase().contains("berhasil") || alertMsg.toLowerCase().contains("success"))) {
                        // OK only closes the alert; the second button opens the receipt for this
                        // idtrx.
                        dialog = new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(intent.getStringExtra("judul")).setMessage(alertMsg).setPositiveButton("OK", (d, w) -> dismissInfoDialog(d, w)).setNegativeButton(getApplicationContext().getString(R.string.show), (d, w) -> openTransactionDetail(intent, d, w));
                    } else if (intent.getStringExtra("gbc") != null && !intent.getStringExtra("gbc").equals("")) {
                        // A non-empty gbc selects the banner dialog, and Glide loads gbc as the
                        // image source. The other extras default to empty, except trgbc, which
                        // defaults to 2 and so opens links outside the app.
                        String banner = intent.getStringExtra("gbc") != null ? intent.getStringExtra("gbc") : "";
                        String link = intent.getStringExtra("lbc") != null ? intent.getStringExtra("lbc") : "";
                        String label1 = intent.getStringExtra("tb1") != null ? intent.getStringExtra("tb1") : "";
                        String label2 = intent.getStringExtra("tb2") != null ? intent.getStringExtra("tb2") : "";
                        String linkTarget = intent.getStringExtra("trgbc") != null ? intent.getStringExtra("trgbc") : "2";
                        Dialog flexDialog = new Dialog(JadwalTrxActivity.this);
                        // The title must be removed before setContentView.
                        flexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        flexDialog.setContentView(R.layout.dialog_alert);
                        // A transparent window background shows only the layout's own background.
                        flexDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Not cancelable, so back and outside touches are ignored and only
                        // clickLabel2 closes it.
                        flexDialog.setCancelable(false);
                        Button clickLabel1 = flexDialog.findViewById(R.id.clickLabel1);
                        Button clickLabel2 = flexDialog.findViewById(R.id.clickLabel2);
                        ImageView alertImage = flexDialog.findViewById(R.id.alertImage);
                        TextView alertTitle = flexDialog.findViewById(R.id.alertTitle);
                        TextView alertBody = flexDialog.findViewById(R.id.alertMsg);
                        alertTitle.setText(intent.getStringExtra("judul"));
                        alertBody.setText(alertMsg);
                        alertImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(JadwalTrxActivity.this).load(banner).into(alertImage);
                        // The image becomes clickable only when a link is given.
                        if (!link.equals("")) {
                            String target = linkTarget;
                            String url = link;
                            alertImage.setOnClickListener(v -> openLinkFromImage(target, url, v));
                        }
                        // clickLabel1 appears only with both a label and a link. clickLabel2 is
                        // always bound to close the dialog and keeps its layout text unless tb2 is
                        // given.
                        if (!label1.equals("") && !link.equals("")) {
                            clickLabel1.setText(label1);
                            clickLabel1.setVisibility(View.VISIBLE);
                            String target = linkTarget;
                            String url = link;
                            clickLabel1.setOnClickListener(v -> openLinkFromButton(target, url, v));
                        } else {
                            clickLabel1.setVisibility(View.GONE);
                        }
                        if (!label2.equals("")) {
                            clickLabel2.setText(label2);
                        }
                        clickLabel2.setOnClickListener(v -> dismissDialogView(flexDialog, v));
                        flexDialog.show();
                        // Returns because this dialog is already shown; the builder variable is
                        // never set on this path.
                        return;
                    } else {
                        dialog = new AlertDialog.Builder(JadwalTrxActivity.this).setTitle(intent.getStringExtra("judul")).setMessage(alertMsg).setPositiveButton("OK", (d, w) -> dismissReceiverDialog(d, w));
                    }
                    // Reached by the success and plain branches only.
                    dialog.show();
                }
            }

            private static void dismissReceiverDialog(DialogInterface d, int w) {
                d.cancel();
            }

            // Opens StrukTransaksi with the alert's idtrx as kodedata, then closes the alert.
            private void openTransactionDetail(Intent intent, DialogInterface d, int w) {
                Intent detail = new Intent(getApplicationContext(), StrukTransaksi.class);
                detail.putExtra("kodedata", intent.getStringExtra("idtrx"));
                startActivity(detail);
                d.cancel();
            }

            private static void dismissDialogView(Dialog d, View view) {
                d.cancel();
            }

            // Target 1 opens the link in WebViewActivity; any other value, including the default
            // 2, hands it to ACTION_VIEW for another app to open.
            private void openLinkFromImage(String target, String url, View view) {
                Intent linkIntent;
                if (target.equals("1")) {
                    linkIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                    linkIntent.putExtra("target", url);
                } else {
                    linkIntent = new Intent("android.intent.action.VIEW");
                    linkIntent.setData(Uri.parse(url));
                }
                startActivity(linkIntent);
            }

            // Same rule as openLinkFromImage, for the first button.
            private void openLinkFromButton(String target, String url, View view) {
                Intent linkIntent;
                if (target.equals("1")) {
                    linkIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                    linkIntent.putExtra("target", url);
                } else {
                    linkIntent = new Intent("android.intent.action.VIEW");
                    linkIntent.setData(Uri.parse(url));
                }
                startActivity(linkIntent);
            }
        };
        // Registration errors are only logged, and the screen keeps working without alert dialogs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Only this app's own broadcasts reach the receiver.
                registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".updsts"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Older platforms ignore that flag: the signature permission of the manifest keeps
                // other apps' broadcasts out instead.
                registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".updsts"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the onPause cleanup for a receiver still registered; after a normal onPause the
     * field is already null and nothing happens.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example O'Neil becomes O''Neil; text with no quote comes back unchanged.
        return value.replace("'", "''");
    }

    /**
     * Sorts a list reply into four outcomes: a normal reply saves the user fields and goes on to
     * onResult, a store reply offers this app's store page, a 04 reply forces a new login, and
     * anything else shows the network error with a way back to the main menu. Each outcome closes
     * the loading dialog through runOnUiThread, which runs at once on the main thread and posts
     * otherwise, so the handler works on whichever thread TaskRunner calls it.
     */
    private void handleScheduleResponse(AlertDialog alertDialog, JSONObject responseJSON) {
        CryptoHelper crypto = new CryptoHelper();
        try {
            // This branch needs a "0001" code and a non-null saldo. A reply without a code, such as
            // the update reply, goes on to the branches below.
            if (responseJSON != null && !responseJSON.isNull("0001") && !responseJSON.isNull("saldo")) {
                // The user values are escaped and joined into one assignment list such as
                // level='A', saldo='100', and saved through the view model before the list is
                // handled. A missing level, komisi, poin, nama or flashnews makes getString throw
                // JSONException, and the reply ends in the error dialog instead.
                viewModel.saveUser("user", "level='" + escapeSql(responseJSON.getString("level")) + "', saldo='" + escapeSql(responseJSON.getString("saldo")) + "', komisi='" + escapeSql(responseJSON.getString("komisi")) + "', poin='" + escapeSql(responseJSON.getString("poin")) + "', nama='" + escapeSql(responseJSON.getString("nama")) + "', flashnews='" + escapeSql(responseJSON.getString("flashnews")) + "'", "1");
                runOnUiThread(() -> dismissAndCallback(alertDialog, responseJSON));
            } else if (responseJSON != null && !responseJSON.isNull("0101") && !responseJSON.isNull("0102") && !responseJSON.isNull("0103")) {
                // The three texts are decrypted before any dialog exists, so a decryption error
                // reaches the general catch and shows the error dialog.
                String title = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                String message = new String(crypto.decrypt(responseJSON.getString("0102"), ""));
                String linkText = new String(crypto.decrypt(responseJSON.getString("0103"), ""));
                runOnUiThread(() -> showStoreDialog(alertDialog, title, message, linkText));
            } else if (responseJSON != null && !responseJSON.isNull("0001") && !responseJSON.isNull("0101") && !responseJSON.isNull("0102")) {
                String code = responseJSON.getString("0001");
                // Only code 04 is told apart here; every other code that comes with a title and
                // message also ends in the error dialog.
                if (code.equals("04")) {
                    String title = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                    String message = new String(crypto.decrypt(responseJSON.getString("0102"), ""));
                    runOnUiThread(() -> showLogoutDialog(alertDialog, title, message));
                } else {
                    runOnUiThread(() -> showErrorDialog(alertDialog));
                }
            } else {
                runOnUiThread(() -> showErrorDialog(alertDialog));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(() -> showErrorDialog(alertDialog));
        } catch (Exception e2) {
            e2.printStackTrace();
            runOnUiThread(() -> showErrorDialog(alertDialog));
        }
    }

    /**
     * Packs the offset and three filter values for ScheduleRequest, which sends the first as the
     * page start and keeps the other three as paramOne to paramThree. For example loadSchedules
     * with 0, tujuan=abc and two empty strings asks for the first page filtered by destination
     * abc.
     */
    public void loadSchedules(String p1, String p2, String p3, String p4) {
        ArrayList requestParams = new ArrayList();
        requestParams.add(p1);
        requestParams.add(p2);
        requestParams.add(p3);
        requestParams.add(p4);
        requestSchedule(requestParams);
    }

    /**
     * Turns a list reply into rows. A reply counts as data when 0101 is a JSON array and 1001, the
     * total, is above 0; 0110 gives the rows delivered so far and 0111 the page label. With a
     * total of 45, replies reporting 20, 40 and 45 rows build a new list, append, and append
     * again; the first two end with a more row and the last does not, since 45 is not below 45.
     */
    @Override
    public void onResult(JSONObject resultJSON, String ip1, String ip2, String ip3) {
        int totalCount = 0;
        ApiHelper helper = new ApiHelper();
        try {
            if (helper.isJsonArray(resultJSON.getString("0101")) && resultJSON.getInt("1001") > 0) {
                String pageInfo = resultJSON.getString("0111");
                totalCount = resultJSON.getInt("1001");
                loadedRows = resultJSON.getInt("0110");
                ((TextView) findViewById(R.id.currpage)).setText(pageInfo);
                // the first page starts a new list, later pages are appended
                if (loadedRows <= 20) {
                    scheduleItems = new ArrayList();
                    adapter = new ScheduleAdapter(this, scheduleItems);
                    shownCount = 0;
                }
                JSONArray dataArray = resultJSON.getJSONArray("0101");
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject row = dataArray.getJSONObject(i);
                        // Every key is read with getString, so a row missing one throws
                        // JSONException. Rows added before it stay, and the rest of the method
                        // still runs with the counts already read, so the more row can still be
                        // added.
                        HashMap entry = new HashMap();
                        entry.put("iddata", row.getString("id"));
                        entry.put("kodereseller", row.getString("kode_reseller"));
                        // keterangan and pesancp both take infotujuan; pesancp is what the popup's
                        // copy action puts on the clipboard.
                        entry.put("keterangan", row.getString("infotujuan"));
                        entry.put("pesancp", row.getString("infotujuan"));
                        entry.put("jenisjadwal", row.getString("jenistxt"));
                        entry.put("waktujadwal", row.getString("infowaktu"));
                        entry.put("jenis", row.getString("jenis"));
                        entry.put("frekuensi", row.getString("frekuensi"));
                        entry.put("tanggal", row.getString("tanggal"));
                        entry.put("tgl", row.getString("tgl"));
                        entry.put("hari", row.getString("hari"));
                        entry.put("status", row.getString("status"));
                        entry.put("kodeproduk", row.getString("kodeproduk"));
                        entry.put("tujuan", row.getString("tujuan"));
                        entry.put("qty", row.getString("qty"));
                        entry.put("enduser", row.getString("enduser"));
                        entry.put("namaproduk", row.getString("namaproduk"));
                        entry.put("namaprovider", row.getString("namaprovider"));
                        entry.put("descnotujuan", row.getString("descnotujuan"));
                        entry.put("textnoenduser", row.getString("textnoenduser"));
                        entry.put("textqty", row.getString("textqty"));
                        scheduleItems.add(entry);
                    }
                }
            } else {
                // A reply with no rows replaces the list with an empty one and shows the no-record
                // label, while loadedRows keeps its previous value.
                scheduleItems = new ArrayList();
                adapter = new ScheduleAdapter(this, scheduleItems);
                ((TextView) findViewById(R.id.currpage)).setText(getString(R.string.norecord));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listView = (ListView) findViewById(R.id.scheduleview);
        // The more row is added only when some rows are loaded and fewer than the total. It
        // carries the same keys as a data row, with showmore as iddata, the more label as
        // jenisjadwal and every other value empty.
        if (loadedRows > 0 && loadedRows < totalCount) {
            HashMap moreItem = new HashMap();
            moreItem.put("iddata", "showmore");
            moreItem.put("kodereseller", "");
            moreItem.put("keterangan", "");
            moreItem.put("keterangan2", "");
            moreItem.put("pesancp", "");
            moreItem.put("jenisjadwal", getString(R.string.more));
            moreItem.put("waktujadwal", "");
            moreItem.put("jenis", "");
            moreItem.put("frekuensi", "");
            moreItem.put("tanggal", "");
            moreItem.put("tgl", "");
            moreItem.put("hari", "");
            moreItem.put("status", "");
            moreItem.put("kodeproduk", "");
            moreItem.put("tujuan", "");
            moreItem.put("qty", "");
            moreItem.put("enduser", "");
            moreItem.put("namaproduk", "");
            moreItem.put("namaprovider", "");
            moreItem.put("descnotujuan", "");
            moreItem.put("textnoenduser", "");
            moreItem.put("textqty", "");
            scheduleItems.add(moreItem);
        }
        // The listeners are set again on every reply, so the click lambda captures this reply's
        // paramOne to paramThree as ip1 to ip3.
        adapter.notifyDataSetChanged();
        listView.setOnItemLongClickListener((view, view1, position, id) -> copyItemText(view, view1, position, id));
        listView.setOnItemClickListener((view, view1, position, id) -> onItemClick(ip1, ip2, ip3, view, view1, position, id));
        // A first page attaches the new adapter; later pages keep the one already attached, which
        // notifyDataSetChanged has refreshed with the appended rows.
        if (loadedRows <= 20) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * A row counts as the more row when its tversion view reads showmore, the iddata given to that
     * row. The more row fetches the next page from loadedRows with the filter values of the reply
     * that built the list and removes itself; any other row opens a popup whose menu depends on
     * the row's status: 9, 1, or anything else.
     */
    private void onItemClick(String ip1, String ip2, String ip3, AdapterView adapterView, View view, int position, long id) {
        ArrayList items = scheduleItems;
        String clickedInfo = ((TextView) view.findViewById(R.id.tversion)).getText().toString();
        HashMap item = (HashMap) items.get(position);
        if (clickedInfo.equals("showmore")) {
            loadSchedules(Integer.toString(loadedRows), ip1, ip2, ip3);
            // The more row is removed only the first time a given offset is requested. shownCount
            // remembers that offset, so a repeat tap before the next page arrives does not remove
            // another row at the same position. A first page clears it.
            if (shownCount != loadedRows) {
                // With 20 rows loaded, the first tap requests offset 20 and removes the more row
                // at position 20; a second tap before the reply finds shownCount already 20 and
                // only repeats the request.
                scheduleItems.remove(position);
            }
            shownCount = loadedRows;
            adapter.notifyDataSetChanged();
        } else {
            TextView anchor = view.findViewById(R.id.popup_menu);
            PopupMenu popupMenu = new PopupMenu(getApplicationContext(), anchor);
            // status is cast to String and compared directly, so every row is expected to carry
            // it, as onResult gives both data rows and the more row.
            if (((String) item.get("status")).equals("9")) {
                popupMenu.getMenuInflater().inflate(R.menu.popup_schedule_disabled, popupMenu.getMenu());
            } else if (((String) item.get("status")).equals("1")) {
                popupMenu.getMenuInflater().inflate(R.menu.popup_schedule_suspended, popupMenu.getMenu());
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.popup_schedule, popupMenu.getMenu());
            }
            popupMenu.show();
            // The listener reads the row again, by the same position, from the list captured at
            // click time.
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                HashMap selItem = (HashMap) items.get(position);
                switch (menuItem.getItemId()) {
                    // Activate and suspend send A and N with the row's id at once, with no
                    // confirmation; only delete asks first.
                    case R.id.menu_activate:
                        scheduleId = (String) selItem.get("iddata");
                        requestScheduleAction("A", scheduleId);
                        return true;

                    case R.id.menu_cpl: {
                        String pesan = (String) selItem.get("pesancp");
                        ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cb.setPrimaryClip(ClipData.newPlainText("dikopi", pesan));
                        Toast.makeText(getApplicationContext(), pesan + " " + getApplicationContext().getString(R.string.trxcopied), Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    // Edit reopens the form with the row's stored values; a non-empty jenis makes
                    // it an edit with mode E and this row's id, while an empty one would open it
                    // as a new schedule.
                    case R.id.menu_edit:
                        showScheduleForm((String) selItem.get("iddata"), (String) selItem.get("kodeproduk"), (String) selItem.get("namaprovider"), (String) selItem.get("namaproduk"), (String) selItem.get("tujuan"), (String) selItem.get("qty"), (String) selItem.get("enduser"), (String) selItem.get("descnotujuan"), (String) selItem.get("textqty"), (String) selItem.get("textnoenduser"), (String) selItem.get("jenis"), (String) selItem.get("frekuensi"), (String) selItem.get("tanggal"), (String) selItem.get("tgl"), (String) selItem.get("hari"));
                        return true;

                    case R.id.menu_delete: {
                        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
                        confirmBuilder.setTitle(R.string.removetitle);
                        confirmBuilder.setMessage(R.string.removefavorite);
                        // Yes goes through deleteSchedule to an action request with D; no only
                        // closes the confirmation.
                        confirmBuilder.setPositiveButton(R.string.yes, (di, which) -> deleteSchedule(selItem, di, which));
                        confirmBuilder.setNegativeButton(R.string.no, (di, which) -> cancelAction(di, which));
                        confirmBuilder.show();
                        return true;
                    }

                    case R.id.menu_suspend:
                        scheduleId = (String) selItem.get("iddata");
                        requestScheduleAction("N", scheduleId);
                        return true;

                    default:
                        return true;
                }
            });
        }
    }

    private static void cancelAction(DialogInterface d, int w) {
        d.cancel();
    }

    /**
     * Runs when the user accepts a successful action result. After a delete, the form dialog is
     * also closed if one was ever created; every action then reloads from offset 0 without
     * filters.
     */
    private void onResultConfirmed(String value, DialogInterface d, int w) {
        d.cancel();
        if (value.equals("D")) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        loadSchedules("0", "", "", "");
    }

    /**
     * Closes the loading dialog, then hands the reply to callback, which onCreate set to this
     * activity, together with the filter values ScheduleRequest saved.
     */
    private void dismissAndCallback(AlertDialog alertDialog, JSONObject responseJSON) {
        alertDialog.dismiss();
        callback.onResult(responseJSON, paramOne, paramTwo, paramThree);
    }

    /**
     * The reply's third text labels the only button, which opens this app's store page.
     */
    private void showStoreDialog(AlertDialog alertDialog, String title, String message, String linkText) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(linkText, (dialogInterface, i) -> openAppInStore(dialogInterface, i)).show();
    }

    /**
     * Tries the store app first through the market scheme; if no activity can handle that, the web
     * store page for the same package name is opened instead.
     */
    private void openAppInStore(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        String packageName = getPackageName();
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The login button starts MainActivity with the logout extra set to true.
     */
    private void showLogoutDialog(AlertDialog alertDialog, String title, String message) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.login, (dialogInterface, i) -> logoutAndOpenMain(dialogInterface, i)).show();
    }

    /**
     * Used for every failed list request; its button goes to the main menu rather than retrying.
     */
    private void showErrorDialog(AlertDialog alertDialog) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.error_title).setMessage(R.string.netfail).setPositiveButton(R.string.mainmenu, (dialogInterface, i) -> goToMain(dialogInterface, i)).show();
    }

    private void logoutAndOpenMain(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        Intent loginIntent = new Intent(getApplicationContext(), MainActivity.class);
        loginIntent.putExtra("logout", true);
        startActivity(loginIntent);
    }

    /**
     * Posts true to MainActivity.reloadFlag before starting it, as goBackToMain does.
     */
    private void goToMain(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        MainActivity.reloadFlag.postValue(Boolean.TRUE);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }

    /**
     * Callable run by TaskRunner for a list request. It records the three filter values in
     * paramOne to paramThree before sending, gathers GSM cell data when allowed, and returns the
     * reply of ApiHelper.request for the jdwl call, with the page offset first and the cell values
     * after the filters.
     */
    class ScheduleRequest implements Callable {
        private ArrayList params;

        @Override
        public JSONObject call() {
            String userId = session.getMemberId();
            ArrayList requestParams = params;
            ApiHelper helper = new ApiHelper();
            // regID comes from the default preferences and is null when it was never stored; it is
            // passed on as is.
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            paramOne = (String) requestParams.get(1);
            paramTwo = (String) requestParams.get(2);
            paramThree = (String) requestParams.get(3);
            int cellId = 0;
            int areaCode = 0;
            String mcc = "";
            String mnc = "";
            // Cell data is read only when both the fine-location and phone-state permissions are
            // granted, the phone is GSM and an operator is known. Otherwise cell id and area code
            // stay 0 and both network codes stay empty.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = tm.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        GsmCellLocation loc = (GsmCellLocation) tm.getCellLocation();
                        if (loc != null) {
                            cellId = loc.getCid();
                            // The mask keeps the low 16 bits, so -1, which GsmCellLocation reports
                            // for an unknown area code, becomes 65535.
                            areaCode = loc.getLac() & 65535;
                            // The operator string is the three-digit country code followed by the
                            // network code: 12345 splits into 123 and 45.
                            if (networkOperator.length() >= 3) {
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            } else {
                                mcc = "";
                            }
                        }
                    }
                }
            }

            String cellIdStr = Integer.toString(cellId);
            String lacStr = Integer.toString(areaCode);
            String pageStr = (String) requestParams.get(0);
            return helper.request(userId, regId, "jdwl", pageStr, paramOne, paramTwo, paramThree, cellIdStr, lacStr, mcc, mnc);
        }

        public ScheduleRequest(ArrayList params) {
            this.params = params;
        }
    }

    /**
     * Sends one row action, A, N or D, with the schedule id, behind a non-cancelable loading
     * dialog. The action value also travels to requestHandled, so the success dialog can later
     * tell a delete apart.
     */
    private void requestScheduleAction(String primaryValue, String secondaryValue) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setView(R.layout.loading);
        AlertDialog loadingDialog = alertDialog.create();
        // This method runs on the main thread, so runOnUiThread shows the loading dialog before
        // the request starts.
        runOnUiThread(() -> showDialogNow(loadingDialog));
        TaskRunner runner = new TaskRunner();
        runner.executeAsync(new ActionRequest(primaryValue, secondaryValue), value -> requestHandled(loadingDialog, primaryValue, (JSONObject) value));
    }

    private static void showLoadingNow(AlertDialog d) {
        d.show();
    }

    /**
     * Same branch order as handleScheduleResponse, but the normal branch reads the code and does
     * not go on to onResult. Replies without saldo end in an information dialog rather than the
     * main-menu error dialog, and failures show the network text.
     */
    private void requestHandled(AlertDialog alertDialog, String decidedValue, JSONObject responseJSON) {
        CryptoHelper crypto = new CryptoHelper();
        String code;
        try {
            // The branch order matches handleScheduleResponse. When saldo is present the reply is
            // normal and its code is read: "00" and "01" are shown, and other codes only update
            // the stored user values and close the loading dialog.
            if (responseJSON != null && !responseJSON.isNull("0001") && !responseJSON.isNull("saldo")) {
                code = responseJSON.getString("0001");
                viewModel.saveUser("user", "level='" + escapeSql(responseJSON.getString("level")) + "', saldo='" + escapeSql(responseJSON.getString("saldo")) + "', komisi='" + escapeSql(responseJSON.getString("komisi")) + "', poin='" + escapeSql(responseJSON.getString("poin")) + "', nama='" + escapeSql(responseJSON.getString("nama")) + "', flashnews='" + escapeSql(responseJSON.getString("flashnews")) + "'", "1");
                if (code.equals("00")) {
                    String pesan = responseJSON.getString("0101");
                    String message = new String(crypto.decrypt(pesan, ""));
                    // In this reply 1001 carries the encrypted title, not the total count it holds
                    // in list replies.
                    String judul = responseJSON.getString("1001");
                    String title = new String(crypto.decrypt(judul, ""));
                    runOnUiThread(() -> showResultDialog(alertDialog, title, message, decidedValue));
                } else if (code.equals("01")) {
                    final String message;
                    if (responseJSON.isNull("0101")) {
                        message = getApplicationContext().getString(R.string.netfail);
                    } else {
                        message = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                    }
                    runOnUiThread(() -> showInfoMessage(alertDialog, message));
                } else {
                    runOnUiThread(alertDialog::dismiss);
                }
            } else if (responseJSON != null && !responseJSON.isNull("0101") && !responseJSON.isNull("0102") && !responseJSON.isNull("0103")) {
                String title = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                String message = new String(crypto.decrypt(responseJSON.getString("0102"), ""));
                String linkText = new String(crypto.decrypt(responseJSON.getString("0103"), ""));
                runOnUiThread(() -> showStoreDialogLink(alertDialog, title, message, linkText));
            } else if (responseJSON == null || responseJSON.isNull("0001") || responseJSON.isNull("0101") || responseJSON.isNull("0102")) {
                final String message;
                if (responseJSON == null || responseJSON.isNull("0101")) {
                    message = getApplicationContext().getString(R.string.netfail);
                } else {
                    message = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                }
                runOnUiThread(() -> showInfoDialog(alertDialog, message));
            } else {
                // All of 0001, 0101 and 0102 are present here; only 04 leads to a new login.
                code = responseJSON.getString("0001");
                if (code.equals("04")) {
                    String title = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                    String message = new String(crypto.decrypt(responseJSON.getString("0102"), ""));
                    runOnUiThread(() -> showLogoutDialogLink(alertDialog, title, message));
                } else {
                    runOnUiThread(() -> showInfoDialog(alertDialog, getString(R.string.netfail)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(() -> showInfoDialog(alertDialog, getString(R.string.netfail)));
        } catch (Exception e2) {
            e2.printStackTrace();
            runOnUiThread(() -> showInfoDialog(alertDialog, getString(R.string.netfail)));
        }
    }

    /**
     * OK passes the action value on to onResultConfirmed, which reloads the list.
     */
    private void showResultDialog(AlertDialog alertDialog, String title, String message, String value) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", (dialogInterface, i) -> onResultConfirmed(value, dialogInterface, i)).show();
    }

    private void showStoreDialogLink(AlertDialog alertDialog, String title, String message, String linkText) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(linkText, (dialogInterface, i) -> openAppInStoreFromAlert(dialogInterface, i)).show();
    }

    private void showLogoutDialogLink(AlertDialog alertDialog, String title, String message) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.login, (dialogInterface, i) -> logoutFromInfo(dialogInterface, i)).show();
    }

    /**
     * The information dialogs only close; the list is not reloaded, so it keeps showing the state
     * before the failed action.
     */
    private void showInfoDialog(AlertDialog alertDialog, String message) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.information_title).setMessage(message).setPositiveButton("OK", (dialog, w) -> cancelInfo(dialog, w)).show();
    }

    private static void cancelInfo(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    private void showInfoMessage(AlertDialog alertDialog, String message) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.information_title).setMessage(message).setPositiveButton("OK", (dialog, w) -> cancelResult(dialog, w)).show();
    }

    private static void cancelResult(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    /**
     * Starts MainActivity with logout set to true, as logoutAndOpenMain does.
     */
    private void logoutFromInfo(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        Intent loginIntent = new Intent(getApplicationContext(), MainActivity.class);
        loginIntent.putExtra("logout", true);
        startActivity(loginIntent);
    }

    private void openAppInStoreFromAlert(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        String packageName = getPackageName();
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void cancelSilently(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    private static void cancelError(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    /**
     * Callable behind requestScheduleAction. It builds the 1001s request from the member id, a
     * password-keyed value, the session token, the action as 0101 and the schedule id as k001,
     * each encrypted when non-empty, adds the same cell data as ScheduleRequest and the keys from
     * setting, and posts it to setting.apiUrl.
     */
    class ActionRequest implements Callable {
        private String primaryValue;
        private String secondaryValue;

        @Override
        public JSONObject call() {
            ApiClient client = new ApiClient();
            String userId = session.getMemberId();
            String sessionToken = session.getSessionToken();
            String password = session.getPassword();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            new ApiHelper();
            int cellId = 0;
            int areaCode = 0;
            String mcc = "";
            String mnc = "";
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = tm.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        GsmCellLocation loc = (GsmCellLocation) tm.getCellLocation();
                        if (loc != null) {
                            cellId = loc.getCid();
                            areaCode = loc.getLac() & 65535;
                            if (networkOperator.length() >= 3) {
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            } else {
                                mcc = "";
                            }
                        }
                    }
                }
            }

            String cellIdStr = Integer.toString(cellId);
            String lacStr = Integer.toString(areaCode);
            HashMap requestParams = new HashMap();
            CryptoHelper crypto = new CryptoHelper();
            String userIdEnc = "";
            String passwordEnc = "";
            String txnUuidEnc = "";
            String primaryEnc = "";
            String secondaryEnc = "";
            // If any step throws, the values not yet reached keep what they held before the try,
            // and the request is still posted.
            try {
                userIdEnc = CryptoHelper.encode(crypto.encrypt(userId, ""));
                // The 1011 field carries the member id encrypted with the password as key, not the
                // password itself.
                passwordEnc = CryptoHelper.encode(crypto.encrypt(userId, password));
                txnUuidEnc = CryptoHelper.encode(crypto.encrypt(regId, ""));
                // An empty session token is sent unchanged; a null one puts null into the map.
                if (sessionToken != null && !sessionToken.equals("")) {
                    sessionToken = CryptoHelper.encode(crypto.encrypt(sessionToken, password));
                }
                if (secondaryValue != null && !secondaryValue.equals("")) {
                    secondaryEnc = CryptoHelper.encode(crypto.encrypt(secondaryValue, password));
                }
                if (primaryValue != null && !primaryValue.equals("")) {
                    primaryEnc = CryptoHelper.encode(crypto.encrypt(primaryValue, password));
                }
                if (cellIdStr != null && !cellIdStr.equals("")) {
                    cellIdStr = CryptoHelper.encode(crypto.encrypt(cellIdStr, ""));
                }
                if (lacStr != null && !lacStr.equals("")) {
                    lacStr = CryptoHelper.encode(crypto.encrypt(lacStr, ""));
                }
                if (mcc != null && !mcc.equals("")) {
                    mcc = CryptoHelper.encode(crypto.encrypt(mcc, ""));
                }
                if (mnc != null && !mnc.equals("")) {
                    mnc = CryptoHelper.encode(crypto.encrypt(mnc, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            requestParams.put("D0001", "1001s");
            requestParams.put("1001", userIdEnc);
            requestParams.put("1011", passwordEnc);
            requestParams.put("1110", sessionToken);
            requestParams.put("0101", primaryEnc);
            requestParams.put("k001", secondaryEnc);
            requestParams.put("1111", txnUuidEnc);
            requestParams.put("2020", cellIdStr);
            requestParams.put("2121", lacStr);
            requestParams.put("2222", mcc);
            requestParams.put("1212", mnc);
            requestParams.put("K0101", setting.appKey);
            requestParams.put("N0101", setting.userKey);
            requestParams.put("N0111", setting.deviceKey);
            requestParams.put("V1001", "11");
            requestParams.put("V1002", "67");
            requestParams.put("V1003", "1");
            // The reply is also stored in the static lastResponse before TaskRunner receives it.
            return lastResponse = client.post(setting.apiUrl, requestParams);
        }

        public ActionRequest(String primaryVal, String secondaryVal) {
            primaryValue = primaryVal;
            secondaryValue = secondaryVal;
        }
    }

    /**
     * OK of the save success dialog: closes it and the form, then reloads from offset 0.
     */
    private void reloadSchedules(DialogInterface d, int w) {
        d.cancel();
        dialog.dismiss();
        loadSchedules("0", "", "", "");
    }

    /**
     * An empty query loads nothing, and since searchHandled is already set, the list stays empty
     * until a refresh. A query abc becomes the filter tujuan=abc in the second slot, which
     * onItemClick keeps for later pages.
     */
    private void searchDestination(final String destination) {
        if (!destination.equals("")) {
            loadSchedules("0", "tujuan=" + destination, "", "");
        }
    }

    /**
     * Runs for every session value. It stores the session for the request classes and, only when
     * the member id is non-empty, applies the tile filter and, the first time, loads either the
     * search results or the whole list. An empty member id leaves tiles and list as they are, so
     * the screen waits for a later session.
     */
    private void handleIntent(final Intent intent, final MemberProfile sessionData) {
        session = sessionData;
        if (!session.getMemberId().isEmpty()) {
            menuFilter = session.getCode();
            for (Object item : menuItems) {
                MenuEntry tile = (MenuEntry) item;
                tile.getView().setVisibility(ApiHelper.contains(tile.getCode(), "|" + menuFilter + "|") ? View.GONE : View.VISIBLE);
            }
            if (!searchHandled) {
                searchHandled = true;
                if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                    searchDestination(intent.getStringExtra(SearchManager.QUERY));
                } else {
                    loadSchedules("0", "", "", "");
                }
            }
        }
    }

    /**
     * Back first closes an open sheet; otherwise, when launched with back set to main, it opens
     * MainActivity with a reload, and in every other case the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (sheetExpanded) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (origin.equals("main")) {
            MainActivity.reloadFlag.postValue(Boolean.TRUE);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Callable behind submitSchedule. It reads the form values from the activity fields when it
     * runs, encrypts each non-empty one with the password, and posts a 1001j request carrying mode
     * and scheduleType in clear; cell data and keys are gathered as in ActionRequest, but through
     * the settings instance.
     */
    class InitRequest implements Callable {
        @Override
        public JSONObject call() {
            ApiClient client = new ApiClient();
            String userId = session.getMemberId();
            String sessionToken = session.getSessionToken();
            String password = session.getPassword();
            String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            int cellId = 0;
            int areaCode = 0;
            String mcc = "";
            String mnc = "";
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = tm.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.equals("")) {
                        GsmCellLocation loc = (GsmCellLocation) tm.getCellLocation();
                        if (loc != null) {
                            cellId = loc.getCid();
                            areaCode = loc.getLac() & 65535;
                            if (networkOperator.length() >= 3) {
                                mcc = networkOperator.substring(0, 3);
                                mnc = networkOperator.substring(3);
                            } else {
                                mcc = "";
                            }
                        }
                    }
                }
            }

            String cellIdStr = Integer.toString(cellId);
            String lacStr = Integer.toString(areaCode);
            HashMap requestParams = new HashMap();
            CryptoHelper crypto = new CryptoHelper();
            String userIdEnc = "";
            String passwordEnc = "";
            String txnUuidEnc = "";
            String scheduleIdEnc = "";
            String primaryEnc = "";
            String tujuanEnc = "";
            String enduserEnc = "";
            String qtyEnc = "";
            String destinationDescEnc = "";
            String endUserTitleEnc = "";
            String quantityTitleEnc = "";
            String dateEnc = "";
            String freqEnc = "";
            String timeEnc = "";
            String dayEnc = "";
            String monthEnc = "";
            try {
                userIdEnc = CryptoHelper.encode(crypto.encrypt(userId, ""));
                passwordEnc = CryptoHelper.encode(crypto.encrypt(userId, password));
                txnUuidEnc = CryptoHelper.encode(crypto.encrypt(regId, ""));
                if (sessionToken != null && !sessionToken.equals("")) {
                    sessionToken = CryptoHelper.encode(crypto.encrypt(sessionToken, password));
                }
                // scheduleId is empty for a new schedule, so k001 goes out empty.
                if (scheduleId != null && !scheduleId.equals("")) {
                    scheduleIdEnc = CryptoHelper.encode(crypto.encrypt(scheduleId, password));
                }
                // Each value goes out as an empty string when null or empty; otherwise it is
                // encrypted with the password and encoded.
                primaryEnc = (productCode == null || productCode.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(productCode, password));
                tujuanEnc = (destination == null || destination.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(destination, password));
                enduserEnc = (endUser == null || endUser.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(endUser, password));
                qtyEnc = (quantity == null || quantity.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(quantity, password));
                destinationDescEnc = (destinationDesc == null || destinationDesc.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(destinationDesc, password));
                endUserTitleEnc = (endUserTitle == null || endUserTitle.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(endUserTitle, password));
                quantityTitleEnc = (quantityTitle == null || quantityTitle.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(quantityTitle, password));
                // Every schedule value is sent whatever the type: dateText for repeating schedules
                // too, frequency, weekday and day of month for one-time schedules too, and
                // timeText from whichever time field was set last.
                dateEnc = (dateText == null || dateText.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(dateText, password));
                freqEnc = (frequency == null || frequency.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(frequency, password));
                timeEnc = (timeText == null || timeText.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(timeText, password));
                dayEnc = (dayOfWeek == null || dayOfWeek.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(dayOfWeek, password));
                monthEnc = (dayOfMonth == null || dayOfMonth.equals(""))
                    ? ""
                    : CryptoHelper.encode(crypto.encrypt(dayOfMonth, password));
                if (cellIdStr != null && !cellIdStr.equals("")) {
                    cellIdStr = CryptoHelper.encode(crypto.encrypt(cellIdStr, ""));
                }
                if (lacStr != null && !lacStr.equals("")) {
                    lacStr = CryptoHelper.encode(crypto.encrypt(lacStr, ""));
                }
                if (mcc != null && !mcc.equals("")) {
                    mcc = CryptoHelper.encode(crypto.encrypt(mcc, ""));
                }
                if (mnc != null && !mnc.equals("")) {
                    mnc = CryptoHelper.encode(crypto.encrypt(mnc, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            requestParams.put("D0001", "1001j");
            requestParams.put("1001", userIdEnc);
            requestParams.put("1011", passwordEnc);
            requestParams.put("1110", sessionToken);
            // mode and scheduleType are the only form values sent unencrypted.
            requestParams.put("j101", mode);
            requestParams.put("1101", primaryEnc);
            requestParams.put("0101", tujuanEnc);
            requestParams.put("1010", enduserEnc);
            requestParams.put("0100", qtyEnc);
            requestParams.put("k001", scheduleIdEnc);
            requestParams.put("3010", scheduleType);
            requestParams.put("3110", dateEnc);
            requestParams.put("3101", freqEnc);
            requestParams.put("3011", timeEnc);
            requestParams.put("3001", dayEnc);
            requestParams.put("3111", monthEnc);
            requestParams.put("4001", destinationDescEnc);
            requestParams.put("4010", endUserTitleEnc);
            requestParams.put("4110", quantityTitleEnc);
            requestParams.put("1111", txnUuidEnc);
            requestParams.put("2020", cellIdStr);
            requestParams.put("2121", lacStr);
            requestParams.put("2222", mcc);
            requestParams.put("1212", mnc);
            requestParams.put("K0101", settings.appKey);
            requestParams.put("N0101", settings.userKey);
            requestParams.put("N0111", settings.deviceKey);
            requestParams.put("V1001", "11");
            requestParams.put("V1002", "67");
            requestParams.put("V1003", "1");
            return lastResponse = client.post(settings.apiUrl, requestParams);
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then runs InitRequest in the background and passes
     * its reply to handleSubmitResponse.
     */
    private void submitSchedule() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setView(R.layout.loading);
        AlertDialog loadingDialog = alertDialog.create();
        runOnUiThread(() -> showProgressNow(loadingDialog));
        TaskRunner runner = new TaskRunner();
        runner.executeAsync(new InitRequest(), value -> handleSubmitResponse(loadingDialog, (JSONObject) value));
    }

    private static void showProgressNow(AlertDialog d) {
        d.show();
    }

    /**
     * Mirrors requestHandled for a save. A 00 reply shows the decrypted title and message with an
     * OK that closes the form and reloads; 01 shows the 0101 message or the network text; other
     * codes with saldo only close the loading dialog. Decryption errors inside the 00 and 01
     * branches are caught there and shown as the network text, and the outer catch does the same
     * for everything else.
     */
    private void handleSubmitResponse(AlertDialog alertDialog, JSONObject responseJSON) {
        try {
            CryptoHelper crypto = new CryptoHelper();
            if (responseJSON != null && !responseJSON.isNull("0001") && !responseJSON.isNull("saldo")) {
                String code = responseJSON.getString("0001");
                viewModel.saveUser("user", "level='" + escapeSql(responseJSON.getString("level")) + "', saldo='" + escapeSql(responseJSON.getString("saldo")) + "', komisi='" + escapeSql(responseJSON.getString("komisi")) + "', poin='" + escapeSql(responseJSON.getString("poin")) + "', nama='" + escapeSql(responseJSON.getString("nama")) + "', flashnews='" + escapeSql(responseJSON.getString("flashnews")) + "'", "1");
                if (code.equals("00")) {
                    try {
                        String pesan = responseJSON.getString("0101");
                        String message = new String(crypto.decrypt(pesan, ""));
                        String judul = responseJSON.getString("1001");
                        String title = new String(crypto.decrypt(judul, ""));
                        runOnUiThread(() -> showSuccessDialog(alertDialog, title, message));
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> showErrorMessage(alertDialog, getString(R.string.netfail)));
                    }
                } else if (code.equals("01")) {
                    try {
                        final String message;
                        if (responseJSON.isNull("0101")) {
                            message = getApplicationContext().getString(R.string.netfail);
                        } else {
                            message = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                        }
                        runOnUiThread(() -> showMessageDialog(alertDialog, message));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        runOnUiThread(() -> showErrorMessage(alertDialog, getString(R.string.netfail)));
                    }
                } else {
                    runOnUiThread(alertDialog::dismiss);
                }
            } else if (responseJSON != null && !responseJSON.isNull("0101") && !responseJSON.isNull("0102") && !responseJSON.isNull("0103")) {
                String judul = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                String message = new String(crypto.decrypt(responseJSON.getString("0102"), ""));
                String linkText = new String(crypto.decrypt(responseJSON.getString("0103"), ""));
                runOnUiThread(() -> showStoreDialogWithLink(alertDialog, judul, message, linkText));
            } else if (responseJSON == null || responseJSON.isNull("0001") || responseJSON.isNull("0101") || responseJSON.isNull("0102")) {
                final String message;
                if (responseJSON == null || responseJSON.isNull("0101")) {
                    message = getApplicationContext().getString(R.string.netfail);
                } else {
                    message = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                }
                runOnUiThread(() -> showErrorMessage(alertDialog, message));
            } else {
                String code = responseJSON.getString("0001");
                if (code.equals("04")) {
                    String judul = new String(crypto.decrypt(responseJSON.getString("0101"), ""));
                    String message = new String(crypto.decrypt(responseJSON.getString("0102"), ""));
                    runOnUiThread(() -> showLogoutMessage(alertDialog, judul, message));
                } else {
                    runOnUiThread(() -> showErrorMessage(alertDialog, getString(R.string.netfail)));
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            runOnUiThread(() -> showErrorMessage(alertDialog, getString(R.string.netfail)));
        }
    }

    private static void showDialogNow(AlertDialog d) {
        d.show();
    }

    /**
     * Its OK runs reloadSchedules, which also closes the form through the dialog field.
     */
    private void showSuccessDialog(AlertDialog alertDialog, String title, String message) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", (dialogInterface, i) -> reloadSchedules(dialogInterface, i)).show();
    }

    private void showStoreDialogWithLink(AlertDialog alertDialog, String title, String message, String linkText) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(linkText, (dialogInterface, i) -> openAppInStoreFromPrompt(dialogInterface, i)).show();
    }

    private void showLogoutMessage(AlertDialog alertDialog, String title, String message) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.login, (dialogInterface, i) -> logoutConfirmed(dialogInterface, i)).show();
    }

    private void showErrorMessage(AlertDialog alertDialog, String message) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.information_title).setMessage(message).setPositiveButton("OK", (dialog, w) -> cancelError(dialog, w)).show();
    }

    private void showMessageDialog(AlertDialog alertDialog, String message) {
        alertDialog.dismiss();
        new AlertDialog.Builder(this).setTitle(R.string.information_title).setMessage(message).setPositiveButton("OK", (dialogInterface, i) -> cancelSilently(dialogInterface, i)).show();
    }

    private void logoutConfirmed(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        Intent loginIntent = new Intent(getApplicationContext(), MainActivity.class);
        loginIntent.putExtra("logout", true);
        startActivity(loginIntent);
    }

    private void openAppInStoreFromPrompt(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        String packageName = getPackageName();
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * scheduleId here is the form's argument, empty for a new schedule, not the field. A new
     * schedule with productCode set, type 2, frequency 3 and time 8:0 is submitted; type 1 with an
     * empty dateText shows the enter-value toast and leaves the form open for another try.
     */
    private void onSaveConfirmed(final String scheduleId, DialogInterface dialogInterface, int w) {
        // a one-time schedule needs date and time, a repeating one needs frequency and time
        if (!scheduleType.equals("") && (!scheduleId.equals("") || !productCode.equals(""))
                && (scheduleType.equals("1") && !dateText.equals("") && !timeText.equals("")
                || scheduleType.equals("2") && !frequency.equals("") && !timeText.equals(""))) {
            submitSchedule();
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.entervalue), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound to the form's OK button, which closes the form without sending anything.
     */
    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Bound to the form's remove button; choosing yes runs the checks in onSaveConfirmed and, when
     * they pass, submitSchedule.
     */
    private void confirmSave(final String scheduleId, View view) {
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
        confirmBuilder.setTitle(R.string.removetitle);
        confirmBuilder.setMessage(R.string.removefavorite);
        confirmBuilder.setPositiveButton(R.string.yes, (dialogInterface, i) -> onSaveConfirmed(scheduleId, dialogInterface, i));
        confirmBuilder.setNegativeButton(R.string.no, (dialogInterface, i) -> cancelDialog(dialogInterface, i));
        confirmBuilder.show();
    }

    private static void cancelDialog(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    /**
     * Stores the row id in scheduleId before the request; the D value later makes
     * onResultConfirmed close the form dialog too.
     */
    private void deleteSchedule(HashMap scheduleInfo, DialogInterface dialog, int whichButton) {
        scheduleId = (String) scheduleInfo.get("iddata");
        requestScheduleAction("D", scheduleId);
    }

    /**
     * Picker callback: moves the highlight, sets frequency to the position plus one and shows only
     * the matching daily, weekly or monthly section. Positions other than 0, 1 and 2 only move the
     * highlight.
     */
    private void onFrequencySelected(LinearLayout dailySchedule, LinearLayout weeklySchedule, LinearLayout monthlySchedule, int position, String label, View view) {
        dayPickerAdapter.setSelectedPosition(position);
        dayPickerAdapter.notifyDataSetChanged();
        if (position == 0) {
            frequency = "1";
            dailySchedule.setVisibility(View.VISIBLE);
            weeklySchedule.setVisibility(View.GONE);
            monthlySchedule.setVisibility(View.GONE);
        } else if (position == 1) {
            frequency = "2";
            dailySchedule.setVisibility(View.GONE);
            weeklySchedule.setVisibility(View.VISIBLE);
            monthlySchedule.setVisibility(View.GONE);
        } else if (position == 2) {
            frequency = "3";
            dailySchedule.setVisibility(View.GONE);
            weeklySchedule.setVisibility(View.GONE);
            monthlySchedule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the add or edit dialog. It first copies the product and destination values into the
     * fields InitRequest sends, picks mode and scheduleType from whether scheduleType is empty,
     * then builds the form, filling defaults for weekday, day of month, date and time where the
     * arguments are empty. Each call replaces dialog, dayPickerAdapter and dateSetListener, so
     * only the newest form stays wired to the fields.
     */
    private void showScheduleForm(final String scheduleId, final String productCode, final String providerName, final String productName, final String destination, final String quantity, final String endUser, final String destinationDesc, final String quantityTitle, final String endUserTitle, final String scheduleType, final String frequency, final String dateTime, final String dayOfMonth, String dayOfWeek) {
        String dayDefault = dayOfWeek;
        this.productCode = productCode;
        this.destination = destination;
        this.quantity = quantity;
        this.endUser = endUser;
        this.destinationDesc = destinationDesc;
        this.quantityTitle = quantityTitle;
        this.endUserTitle = endUserTitle;
        // An empty scheduleType means a new schedule: mode B, type 1 and no id, whatever
        // scheduleId was passed.
        if (scheduleType.equals("")) {
            this.mode = "B";
            this.scheduleType = "1";
            this.scheduleId = "";
        } else {
            this.mode = "E";
            this.scheduleType = scheduleType;
            this.scheduleId = scheduleId;
        }
        dialog = new AlertDialog.Builder(this).create();
        View formView = getLayoutInflater().inflate(R.layout.dialog_addfav_duration, null);
        TextView tvFavoriteTitle = formView.findViewById(R.id.queryFavorite);
        TextView tvTujuan = formView.findViewById(R.id.tujuan);
        TextView tvProductName = formView.findViewById(R.id.namaprodukfavorite);
        TextView formTitle = formView.findViewById(R.id.textView5);
        TextView formTitle3 = formView.findViewById(R.id.destinationDesc);
        TextView formTitle4 = formView.findViewById(R.id.destinationNumber);
        TextView formTitle5 = formView.findViewById(R.id.quantityTitle);
        TextView formTitle6 = formView.findViewById(R.id.quantityNumber);
        TextView formTitle7 = formView.findViewById(R.id.endUserTitle);
        TextView formTitle8 = formView.findViewById(R.id.endUserNumber);
        LinearLayout qtyLayout = formView.findViewById(R.id.quantityLayout);
        LinearLayout endUserLayout = formView.findViewById(R.id.endUserLayout);
        formTitle3.setText(this.destinationDesc);
        formTitle4.setText(this.destination);
        // The quantity row is hidden when the quantity is empty or 0, and the end-user row when
        // the end user is empty.
        if (!this.quantity.equals("") && !this.quantity.equals("0")) {
            qtyLayout.setVisibility(View.VISIBLE);
            formTitle5.setText(this.quantityTitle);
            formTitle6.setText(this.quantity);
        } else {
            qtyLayout.setVisibility(View.GONE);
        }
        if (!this.endUser.equals("")) {
            endUserLayout.setVisibility(View.VISIBLE);
            formTitle7.setText(this.endUserTitle);
            formTitle8.setText(this.endUser);
        } else {
            endUserLayout.setVisibility(View.GONE);
        }
        // The header shows provider name, product code and product name; the destination rows
        // above show description and value.
        tvFavoriteTitle.setText(providerName);
        tvTujuan.setText(this.productCode);
        tvProductName.setText(productName);

        final LinearLayout dailyLayout = formView.findViewById(R.id.daily);
        final LinearLayout weeklyLayout = formView.findViewById(R.id.weekly);
        final LinearLayout dailySchedule = formView.findViewById(R.id.daily_schedule);
        final LinearLayout weeklySchedule = formView.findViewById(R.id.weekly_schedule);
        final LinearLayout monthlySchedule = formView.findViewById(R.id.monthly_schedule);
        RecyclerView rvRadioOptions = formView.findViewById(R.id.radio_options);
        dayPickerAdapter = new DayPickerAdapter(tabTitles, (position, label, holder) -> onFrequencySelected(dailySchedule, weeklySchedule, monthlySchedule, position, label, holder));

        // default weekday: today, with Monday as the first spinner entry
        if (dayOfWeek.equals("")) {
            // Calendar.DAY_OF_WEEK runs from SUNDAY as 1 to SATURDAY as 7, so subtracting 2 gives
            // MONDAY 0 and SUNDAY -1, which wraps to 6. A calendar on a Wednesday, 4, gives 2,
            // stored as 3 and selecting the third label. The calendar is the shared one and is
            // reset to now only further down, so an earlier date pick moves this default.
            int defaultDay = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            if (defaultDay == -1) {
                defaultDay = 6;
            }
            dayDefault = String.valueOf(defaultDay + 1);
        }
        this.dayOfWeek = dayDefault;
        Spinner weeklySpinner = formView.findViewById(R.id.weekly_list);
        Spinner monthlySpinner = formView.findViewById(R.id.monthly_list);
        weeklySpinner.setAdapter(dayAdapter);
        // The stored weekday must be digit text; parseInt throws NumberFormatException on anything
        // else.
        weeklySpinner.setSelection(Integer.parseInt(this.dayOfWeek) - 1);
        weeklySpinner.setOnItemSelectedListener(this);
        String dateDefault = dayOfMonth;
        // default day of month: today, or the 1st when past the 28th
        if (dayOfMonth.equals("")) {
            // Day 15 gives 14, stored as 15; days 29 to 31 give 28 to 30, which pass 27 and wrap
            // to position 0, stored as 1.
            int defaultDate = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            if (defaultDate > 27) {
                defaultDate = 0;
            }
            dateDefault = String.valueOf(defaultDate + 1);
        }
        this.dayOfMonth = dateDefault;
        monthlySpinner.setAdapter(dateAdapter);
        monthlySpinner.setSelection(Integer.parseInt(this.dayOfMonth) - 1);
        monthlySpinner.setOnItemSelectedListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvRadioOptions.setLayoutManager(linearLayoutManager);
        rvRadioOptions.setItemAnimator(new DefaultItemAnimator());
        rvRadioOptions.setAdapter(dayPickerAdapter);

        RadioGroup dayGroup = formView.findViewById(R.id.scheduleday);
        RadioButton rbDaily = formView.findViewById(R.id.dailyradio);
        RadioButton rbWeekly = formView.findViewById(R.id.weeklyradio);

        // Type 1 shows the date and time fields and clears the frequency highlight; type 2 shows
        // the repeat picker with the stored frequency, or the weekly choice when none is stored.
        if (this.scheduleType.equals("1")) {
            rbDaily.setChecked(true);
            rbWeekly.setChecked(false);
            dailyLayout.setVisibility(View.VISIBLE);
            weeklyLayout.setVisibility(View.GONE);
            dayPickerAdapter.setSelectedPosition(100);
            dayPickerAdapter.notifyDataSetChanged();
            dailySchedule.setVisibility(View.GONE);
            weeklySchedule.setVisibility(View.GONE);
            monthlySchedule.setVisibility(View.GONE);
        } else {
            rbWeekly.setChecked(true);
            rbDaily.setChecked(false);
            dailyLayout.setVisibility(View.GONE);
            weeklyLayout.setVisibility(View.VISIBLE);
            if (frequency.equals("")) {
                this.frequency = "2";
                dayPickerAdapter.setSelectedPosition(1);
                dailySchedule.setVisibility(View.GONE);
                weeklySchedule.setVisibility(View.VISIBLE);
                monthlySchedule.setVisibility(View.GONE);
            } else {
                this.frequency = frequency;
                // parseInt throws NumberFormatException on non-digit frekuensi; a value other than
                // 1, 2 or 3 leaves all three sections as the layout defines them.
                dayPickerAdapter.setSelectedPosition(Integer.parseInt(frequency) - 1);
                if (frequency.equals("1")) {
                    dailySchedule.setVisibility(View.VISIBLE);
                    weeklySchedule.setVisibility(View.GONE);
                    monthlySchedule.setVisibility(View.GONE);
                }
                if (frequency.equals("2")) {
                    dailySchedule.setVisibility(View.GONE);
                    weeklySchedule.setVisibility(View.VISIBLE);
                    monthlySchedule.setVisibility(View.GONE);
                }
                if (frequency.equals("3")) {
                    dailySchedule.setVisibility(View.GONE);
                    weeklySchedule.setVisibility(View.GONE);
                    monthlySchedule.setVisibility(View.VISIBLE);
                }
            }
            dayPickerAdapter.notifyDataSetChanged();
        }
        // Switching the radio buttons rewrites the activity fields directly. Choosing the repeat
        // option resets frequency to 2 and shows the weekly section; going back to the one-time
        // option keeps frequency as it was, and it is still sent.
        dayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.dailyradio) {
                    JadwalTrxActivity.this.scheduleType = "1";
                    dailyLayout.setVisibility(View.VISIBLE);
                    weeklyLayout.setVisibility(View.GONE);
                    dayPickerAdapter.setSelectedPosition(100);
                    dayPickerAdapter.notifyDataSetChanged();
                    dailySchedule.setVisibility(View.GONE);
                    weeklySchedule.setVisibility(View.GONE);
                } else {
                    JadwalTrxActivity.this.scheduleType = "2";
                    JadwalTrxActivity.this.frequency = "2";
                    dailyLayout.setVisibility(View.GONE);
                    weeklyLayout.setVisibility(View.VISIBLE);
                    dayPickerAdapter.setSelectedPosition(1);
                    dayPickerAdapter.notifyDataSetChanged();
                    dailySchedule.setVisibility(View.GONE);
                    weeklySchedule.setVisibility(View.VISIBLE);
                }
                monthlySchedule.setVisibility(View.GONE);
            }
        });

        final EditText dateInput = formView.findViewById(R.id.date_input);
        final EditText timeInput = formView.findViewById(R.id.time_input);
        final EditText weeklyTimeInput = formView.findViewById(R.id.weekly_time_input);
        final EditText monthlyTimeInput = formView.findViewById(R.id.monthly_time_input);
        final EditText dailyTimeInput = formView.findViewById(R.id.daily_time_input);
        // a new schedule starts five minutes from now
        if (dateTime.equals("")) {
            // The five minutes are added to the shared calendar's time, which is set to now here
            // and then moved by the date picker. Date and time come from the same instant, so a
            // base of 23:58 gives the next day's date and "00:03".
            calendar.setTimeInMillis(System.currentTimeMillis());
            this.dateText = dateFormat.format(Long.valueOf(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5L)));
            this.timeText = timeFormat.format(Long.valueOf(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5L)));
        } else {
            Date parsedDate;
            try {
                // tanggal must match "yyyy-MM-dd HH:mm:ss". Anything else throws a
                // RuntimeException out of this method, and the form is never shown.
                parsedDate = dateTimeFormat.parse(dateTime);
            } catch (ParseException parseError) {
                throw new RuntimeException(parseError);
            }
            this.dateText = dateFormat.format(parsedDate);
            this.timeText = timeFormat.format(parsedDate);
        }
        // All four time fields start with the same value, and each field's picker later reads its
        // start time from that field's own text.
        dateInput.setText(this.dateText);
        timeInput.setText(this.timeText);
        weeklyTimeInput.setText(this.timeText);
        monthlyTimeInput.setText(this.timeText);
        dailyTimeInput.setText(this.timeText);
        // The listener is kept in a field because showDatePicker builds the dialog later; it
        // points at this form's date field.
        dateSetListener = (datePicker, year, month, day) -> onDatePicked(dateInput, datePicker, year, month, day);
        dateInput.setOnClickListener(v -> showDatePicker(v));
        timeInput.setOnClickListener(v -> showOnceTimePicker(timeInput, v));
        weeklyTimeInput.setOnClickListener(v -> showWeeklyTimePicker(weeklyTimeInput, v));
        monthlyTimeInput.setOnClickListener(v -> showMonthlyTimePicker(monthlyTimeInput, v));
        dailyTimeInput.setOnClickListener(v -> showDailyTimePicker(dailyTimeInput, v));
        Button btnOk = formView.findViewById(R.id.ok_button);
        Button btnDelete = formView.findViewById(R.id.remove);
        int titleResource;
        // The title follows the scheduleId argument: empty gives the add title, anything else the
        // change title.
        if (scheduleId.equals("")) {
            titleResource = R.string.biladdtitle;
        } else {
            titleResource = R.string.changetitle;
        }
        formTitle.setText(titleResource);
        // ok_button closes the form without saving; the remove button starts confirmSave, the only
        // path from this form to submitSchedule.
        btnOk.setOnClickListener(v -> dismissDialog(v));
        btnDelete.setOnClickListener(v -> confirmSave(scheduleId, v));
        dialog.setView(formView);
        dialog.show();
    }

    /**
     * Shows a non-cancelable loading dialog and runs ScheduleRequest in the background; every
     * branch of handleScheduleResponse closes that dialog.
     */
    private void requestSchedule(ArrayList scheduleParams) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setView(R.layout.loading);
        AlertDialog loadingDialog = alertDialog.create();
        runOnUiThread(() -> showLoadingNow(loadingDialog));
        TaskRunner runner = new TaskRunner();
        runner.executeAsync(new ScheduleRequest(scheduleParams), value -> handleScheduleResponse(loadingDialog, (JSONObject) value));
    }
}
