/*
 * Base for list screens: subclasses call request in onCreate, and the asynchronous reply is parsed
 * into rows before their showRows builds the adapter. Each item of the reply's array becomes a
 * String map appended to the shared rows list, and the paging fields are updated from the same
 * reply. For paged screens, onShowMore installs a click listener that removes the load-more row
 * and requests the page at nextOffset, while addShowMore, called from showRows, appends a new
 * load-more row when nextOffset is below total.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.ApiHelper;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.MemberProfile;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.UserStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A screen that asks the server for the member's rows of one kind and shows them through one of
 * the list adapters. Paged screens show a "showmore" row while rows remain.
 */
public abstract class RowsActivity extends TitledActivity {
    protected ListView listView;
    /**
     * Grows across pages; nothing here clears it, so each page is appended to the rows already
     * shown.
     */
    protected ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    /** The offset after the last page and the total count that the server gave. */
    protected int nextOffset, total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        listView = findViewById(R.id.list_rows);
    }

    /**
     * Loads the member afresh for each call; value1 and value2 fill the two positions after code,
     * and the remaining arguments are fixed.
     */
    protected void request(String code, String value1, String value2) {
        MemberProfile member = UserStore.load(this);
        String pushId = PreferenceManager.getDefaultSharedPreferences(this).getString("regID", null);
        new TaskRunner().executeAsync(() -> new ApiHelper().request(member.getMemberId(), pushId, code, value1, value2, "", "", "0", "0", "", ""),
                value -> onReply((JSONObject) value));
    }

    private void onReply(JSONObject reply) {
        TextView message = findViewById(R.id.list_message);
        try {
            if (reply == null) {
                message.setText(R.string.netfail);
                return;
            }
            // A missing "0001" reads as "" and is handled like any reply other than "00": its
            // "0101" is decrypted and shown as the message.
            if (!reply.optString("0001").equals("00")) {
                message.setText(new String(new CryptoHelper().decrypt(reply.getString("0101"), "")));
                return;
            }
            // On this path "0101" must be an array of objects; any other shape throws into the
            // catch.
            JSONArray array = reply.getJSONArray("0101");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, item.getString(key));
                }
                rows.add(row);
            }
            // optInt gives 0 for a missing field, so a reply without paging fields leaves both at
            // 0 and addShowMore adds nothing.
            nextOffset = reply.optInt("0110");
            total = reply.optInt("1001");
            message.setText(reply.optString("0111"));
            // Called once per successful reply, after rows holds the new page.
            showRows();
        } catch (Exception e) {
            message.setText(R.string.netfail);
        }
    }

    /** Adds the "showmore" row, keyed by idKey with its text under textKey, while rows remain. */
    protected void addShowMore(String idKey, String textKey) {
        // E.g. nextOffset 20 and total 45 adds the row; nextOffset 45 and total 45 does not.
        if (nextOffset < total) {
            HashMap<String, String> more = new HashMap<>();
            more.put(idKey, "showmore");
            more.put(textKey, getString(R.string.more));
            rows.add(more);
        }
    }

    /** A tap on the "showmore" row drops it and asks for the next page. */
    protected void onShowMore(String idKey, String code, String value2) {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if ("showmore".equals(rows.get(position).get(idKey))) {
                // The load-more row is removed before asking, so a second tap before the reply
                // finds no such row and sends nothing.
                rows.remove(position);
                // The paged subclasses set a new adapter in showRows once the reply arrives, which
                // shows the removal and the new page together.
                request(code, String.valueOf(nextOffset), value2);
            }
        });
    }

    /**
     * Runs after each successful reply; implementations build the list view from rows.
     */
    protected abstract void showRows();
}
