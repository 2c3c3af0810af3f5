/*
 * Pages through "tiket" rows from offset 0; the load-more row is keyed iddata with its text under
 * kode, and a tap on it asks for the next page.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import app.home.OrderListAdapter;

/** "Tambah Saldo via Bank": the member's deposit tickets through OrderListAdapter, page by page. */
public class TiketDepositActivity extends RowsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onShowMore("iddata", "tiket", "");
        request("tiket", "0", "");
    }

    @Override
    protected void showRows() {
        addShowMore("iddata", "kode");
        listView.setAdapter(new OrderListAdapter(this, rows));
    }
}
