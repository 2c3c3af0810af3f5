package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that MenuHandler or JadwalTrxActivity opens and whose content is not part of this
 * source: it shows the "title" extra that its caller puts as its title.
 */
public class TitledActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
