/*
 * Pages through "mutasi" rows: the first request starts at offset 0, and a tap on the load-more
 * row re-sends the same jenis with the next offset. showRows appends that row keyed idmutasi, with
 * its text under jumlah.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import app.home.MutationListAdapter;

/** The member's balance movements of the "jenis" extra through MutationListAdapter, page by page. */
public class HistoryMutasiActivity extends RowsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jenis = getIntent().getStringExtra("jenis");
        onShowMore("idmutasi", "mutasi", jenis);
        request("mutasi", "0", jenis);
    }

    @Override
    protected void showRows() {
        addShowMore("idmutasi", "jumlah");
        listView.setAdapter(new MutationListAdapter(this, rows));
    }
}
