/*
 * Sets the title once in onCreate from the "title" extra; a missing extra gives a null title, and
 * subclasses that call super first have it set before their own setup.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that MenuHandler or JadwalTrxActivity opens and whose content is not part of this
 * source: it shows the "title" extra that its caller puts as its title, as HTML (the menu's titles
 * carry entities such as "&amp;").
 */
public class TitledActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? null : Html.fromHtml(title));
    }
}
