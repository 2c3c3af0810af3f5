/*
 * Immutable value that ties a menu tile's view to its menu code and a filter string. All three are
 * fixed when the object is built and are read back through getters.
 */
package com.quasarix.otoreport.library;

import android.view.View;

/**
 * One menu tile: its menu code, the filter codes it is matched against, and its view.
 */
public class MenuEntry {
    private final String code;
    private final String filter;
    private final View view;

    public MenuEntry(String code, String filter, View view) {
        this.code = code;
        this.filter = filter;
        this.view = view;
    }

    public String getCode() {
        return code;
    }

    public String getFilter() {
        return filter;
    }

    public View getView() {
        return view;
    }
}
