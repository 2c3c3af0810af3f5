/*
 * Holds one member's values read from the current row of a cursor over the table user, matched to
 * the columns by name. Each value is a string and never null: a missing column or an SQL NULL
 * becomes "". A profile built with the no-argument constructor is all empty strings, which
 * UserStore.load returns when row 1 is absent.
 */
package com.quasarix.otoreport.library;

import android.database.Cursor;

/**
 * The stored member: the row with id 1 of the table user. Every value is a string, "" when
 * unknown, so callers can test it with isEmpty().
 */
public class MemberProfile {
    /**
     * Every field starts as "", so a profile from the no-argument constructor already keeps the
     * never-null rule.
     */
    private String memberId = "";
    private String name = "";
    private String balance = "";
    private String commission = "";
    private String points = "";
    private String code = "";
    private String infoTemplate = "";
    private String password = "";
    private String sessionToken = "";

    public MemberProfile() {
    }

    /** Reads the current row of a cursor over the table user. */
    public static MemberProfile fromCursor(Cursor cursor) {
        // Reads only the cursor's current row. The caller must move the cursor to a row first and
        // close it afterwards, as UserStore.load does.
        MemberProfile profile = new MemberProfile();
        profile.memberId = column(cursor, "idmember");
        profile.name = column(cursor, "nama");
        profile.balance = column(cursor, "saldo");
        profile.commission = column(cursor, "komisi");
        profile.points = column(cursor, "poin");
        profile.code = column(cursor, "kode");
        profile.infoTemplate = column(cursor, "template");
        profile.password = column(cursor, "password");
        profile.sessionToken = column(cursor, "token");
        return profile;
    }

    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        // A negative index means the cursor has no such column. That case and an SQL NULL both
        // give "", so getters never return null.
        if (index < 0 || cursor.isNull(index)) return "";
        return cursor.getString(index);
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    /**
     * Kept as the stored text and not parsed, so a formatted value such as "990.000" comes back
     * unchanged.
     */
    public String getBalance() {
        return balance;
    }

    public String getCommission() {
        return commission;
    }

    public String getPoints() {
        return points;
    }

    /** The hidden menu codes, e.g. "375918|375896". */
    public String getCode() {
        return code;
    }

    /** The info text with placeholders such as [idmember], [saldo], [komisi], [poin], [nama]. */
    public String getInfoTemplate() {
        return infoTemplate;
    }

    public String getPassword() {
        return password;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
