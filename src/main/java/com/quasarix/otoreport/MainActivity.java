/*
 * Chooses on each creation between the login form and the home screen by loading the stored member
 * and checking for an empty member id. The login path sends the credentials through TaskRunner
 * and, on a matching reply, writes the member to UserStore and switches this same activity to the
 * home layout. The home path shares the member with the tab fragments through MemberViewModel,
 * keeps all three fragments added and toggles which one is shown, and reloads the member whenever
 * reloadFlag turns true. Side-menu choices go by id to MenuHandler.
 */
package com.quasarix.otoreport;

import android.content.ContentValues;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.MemberProfile;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.UserStore;

import org.json.JSONObject;

import app.home.HomeFragment;
import app.home.MemberFragment;
import app.home.MemberViewModel;
import app.home.MenuFragment;

/**
 * The start: the login form while no member is stored, else the home screen with its three tabs
 * and the side menu. "logout" forgets the stored member, "keluar" closes the app.
 */
public class MainActivity extends AppCompatActivity {
    /** Set true by a screen that changed the stored member, so the tabs get it afresh. */
    public static final MutableLiveData<Boolean> reloadFlag = new MutableLiveData<>();

    private MemberViewModel memberViewModel;
    /**
     * Indexed by tab position, in the order the fragments are created in showHome.
     */
    private Fragment[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first, so a close request finishes this activity and those beneath it in the
        // task that share its affinity, without loading anything.
        if (getIntent().getBooleanExtra("keluar", false)) {
            finishAffinity();
            return;
        }
        // Cleared before the load below, so the check that follows sees the store as it is after
        // logout.
        if (getIntent().getBooleanExtra("logout", false)) {
            UserStore.clear(this);
        }
        MemberProfile profile = UserStore.load(this);
        // An empty member id selects the login form; any other id opens home.
        if (profile.getMemberId().isEmpty()) {
            showLogin();
        } else {
            showHome(profile);
        }
    }

    private void showLogin() {
        setContentView(R.layout.login_form);
        EditText memberId = findViewById(R.id.login_id);
        EditText password = findViewById(R.id.login_password);
        Button login = findViewById(R.id.login_button);
        login.setOnClickListener(v -> {
            String id = memberId.getText().toString().trim();
            String pass = password.getText().toString();
            // Disabled until the reply arrives, so repeated taps do not send overlapping logins;
            // onLoginReply enables it again whatever the outcome.
            login.setEnabled(false);
            // The send runs through TaskRunner; its result is cast to JSONObject and handed over
            // with the typed id and password, so a success can store them.
            new TaskRunner().executeAsync(() -> new ApiHelper().send(id, pass, "", pushId(), "login", "", "", "", "", "0", "0", "", ""),
                    value -> onLoginReply(id, pass, (JSONObject) value));
        });
    }

    private String pushId() {
        // The "regID" preference, or null when it was never saved.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("regID", null);
    }

    private void onLoginReply(String id, String pass, JSONObject reply) {
        ((Button) findViewById(R.id.login_button)).setEnabled(true);
        TextView message = findViewById(R.id.login_message);
        CryptoHelper crypto = new CryptoHelper();
        try {
            if (reply == null) {
                message.setText(R.string.netfail);
            } else if (reply.optString("0001").equals("00")) {
                ContentValues member = new ContentValues();
                member.put("idmember", id);
                member.put("password", pass);
                // The "1110" field is decrypted with the typed password as key; a failure here
                // lands in the catch before anything is stored.
                member.put("token", new String(crypto.decrypt(reply.getString("1110"), pass)));
                member.put("kode", reply.optString("2001"));
                member.put("template", reply.optString("2002"));
                // These columns are copied under the same names from the reply, each empty when
                // missing.
                for (String column : new String[]{"nama", "level", "saldo", "komisi", "poin", "flashnews"}) {
                    member.put(column, reply.optString(column));
                }
                UserStore.store(this, member);
                // The member is read back from the store rather than built from the reply, so home
                // shows what was stored.
                showHome(UserStore.load(this));
            } else {
                // Any other reply has its "0101" field decrypted and shown as the message.
                message.setText(new String(crypto.decrypt(reply.getString("0101"), "")));
            }
        } catch (Exception e) {
            // Any JSON or decryption failure shows the network failure text and leaves the form as
            // it was.
            message.setText(R.string.netfail);
        }
    }

    private void showHome(MemberProfile profile) {
        setContentView(R.layout.main_screen);
        // Scoped to this activity; anything that asks this activity's provider for MemberViewModel
        // gets this same instance.
        memberViewModel = new ViewModelProvider(this).get(MemberViewModel.class);
        memberViewModel.setProfile(profile);
        // reloadFlag is static and outlives this activity; observing with this as owner ends
        // delivery when the activity is destroyed, and a value already set is delivered once the
        // observer becomes active.
        reloadFlag.observe(this, reload -> {
            if (reload) {
                memberViewModel.setProfile(UserStore.load(this));
            }
        });
        String id = profile.getMemberId();
        // Each fragment gets its tab index and the member id; the order must match the
        // R.array.main_tabs titles, because the tab position indexes this array.
        tabs = new Fragment[]{HomeFragment.newInstance(0, id), MenuFragment.newInstance(1, id), MemberFragment.newInstance(2, id)};
        // All three are added once and then only hidden or shown, so each keeps its state across
        // tab switches; commitNow makes them present before the tabs are wired.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, tabs[0]).add(R.id.main_content, tabs[1]).add(R.id.main_content, tabs[2])
                .hide(tabs[1]).hide(tabs[2]).commitNow();
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        for (String title : getResources().getStringArray(R.array.main_tabs)) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Paired with onTabUnselected, which hides the previous fragment, this keeps one
                // fragment shown at a time.
                getSupportFragmentManager().beginTransaction().show(tabs[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().hide(tabs[tab.getPosition()]).commit();
            }

            // Tapping the tab already shown changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Parallel to side_menu_labels: the id at a position belongs to the label at the same
        // position, so both arrays must have the same length and order.
        String[] sideIds = getResources().getStringArray(R.array.side_menu_ids);
        ListView sideMenu = findViewById(R.id.side_menu);
        sideMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.side_menu_labels)));
        app.home.MenuHandler menuHandler = new app.home.MenuHandler(this, profile);
        sideMenu.setOnItemClickListener((parent, view, position, rowId) -> {
            ((DrawerLayout) findViewById(R.id.drawer)).closeDrawers();
            // The drawer closes first, then the id for the tapped position goes to MenuHandler.
            menuHandler.openMenuItem(sideIds[position]);
        });
    }
}
