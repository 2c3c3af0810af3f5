/*
 * Gives each test a fresh StubServer listening on the port of the app's server_url resource, so
 * the app's requests reach it, and stops it after the test. storeMember writes a member record the
 * way a login would, which lets tests start on the home tabs. waitFor pumps the main looper until
 * an asynchronous reply has had its effect.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.quasarix.otoreport.library.UserStore;
import com.quasarix.otoreport.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in at the app's server address (server_url) for each test, with fresh state. */
public abstract class StubTestBase {
    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        // Only the port is taken from server_url. URL.getPort gives -1 when the address names no
        // port.
        stub = StubServer.start(new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Stores the stand-in's member as the login stores it, with a session that the stand-in issued. */
    protected void storeMember(String id) throws Exception {
        JSONObject member = stub.member(id);
        ContentValues values = new ContentValues();
        values.put("idmember", id);
        values.put("password", member.getString("password"));
        // The token comes from issueToken, so the session is one the server knows. Issuing another
        // one for the same id afterwards makes it stale.
        values.put("token", stub.issueToken(id));
        values.put("nama", member.getString("nama"));
        values.put("level", member.getString("level"));
        values.put("saldo", member.getString("saldo"));
        values.put("komisi", member.getString("komisi"));
        values.put("poin", member.getString("poin"));
        values.put("flashnews", member.getString("flashnews"));
        // The record's kode column takes the member's menu field, and its template column takes
        // the info field.
        values.put("kode", member.getString("menu"));
        values.put("template", member.getString("info"));
        UserStore.store(RuntimeEnvironment.getApplication(), values);
    }

    /** Runs the main looper until the condition holds, while replies come from the stand-in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries at most 1200 rounds with a 25 ms sleep each, about 30 seconds, before the test
        // fails. idle runs what is due on the main looper, and the sleep gives work off the main
        // thread real time to go on.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }
}
