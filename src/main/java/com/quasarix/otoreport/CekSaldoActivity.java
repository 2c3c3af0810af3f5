/*
 * Asks for "saldo" rows once on creation, then swaps the inherited ListView for a RecyclerView.
 * showRows runs after RowsActivity has filled rows, so SummaryAdapter gets the complete reply; no
 * paging is set up, so one reply is all it shows.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.SummaryAdapter;

/** "Info Akun": the member's account rows through SummaryAdapter. */
public class CekSaldoActivity extends RowsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request("saldo", "", "");
    }

    @Override
    protected void showRows() {
        RecyclerView recycler = findViewById(R.id.list_recycler);
        listView.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new SummaryAdapter(rows));
    }
}
