/*
 * Requests "kategori" rows for the "jenis" extra once, then shows them through ReportAdapter and
 * reveals the search field. Every text change passes the whole current text to the adapter's
 * filter; no paging is set up.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.home.ReportAdapter;

/** The purchase categories of the "jenis" extra through ReportAdapter, filtered by the search field. */
public class PilihKategoriActivity extends RowsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request("kategori", getIntent().getStringExtra("jenis"), "");
    }

    @Override
    protected void showRows() {
        ReportAdapter adapter = new ReportAdapter(this, rows);
        listView.setAdapter(adapter);
        EditText search = findViewById(R.id.list_search);
        // Made visible only here; the other list screens leave it as the layout sets it.
        search.setVisibility(View.VISIBLE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged receives the full new text, so typing "u" after "p" filters by
                // "pu", not by "u".
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
