/*
 * Requests the "hadiah" rows once and shows them through PrizeAdapter; with no load-more handling,
 * the first reply is the whole list.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import app.home.PrizeAdapter;

/** "Tukar Poin Hadiah": the prizes through PrizeAdapter. */
public class TukarPoinActivity extends RowsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request("hadiah", "", "");
    }

    @Override
    protected void showRows() {
        listView.setAdapter(new PrizeAdapter(this, rows));
    }
}
