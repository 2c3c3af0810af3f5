/*
 * Stand-in for the app's HTTP server, which can't be had. A small working replacement that follows
 * the protocol the app speaks (POST /api with form fields, one JSON object back; GET /images/**).
 * Its state lives in memory, seeded at start from stubs/server/stub-data.json (relative to the
 * working directory), and every reply is computed from that state. Tests start it on 127.0.0.1 and
 * read its state back through the accessors below; main() runs it on its own.
 */
package com.quasarix.otoreport.stub;

import com.quasarix.otoreport.library.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {
    static final int PAGE = 20;
    static final String[] DAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    static final String[] FREQUENCIES = {"Harian", "Mingguan", "Bulanan"};

    private final HttpServer http;
    private final CryptoHelper crypto = new CryptoHelper();
    private final JSONObject data;
    private final Map<String, JSONObject> members = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<String> imagePaths = new ArrayList<>();
    private int nextScheduleId = 1;

    private StubServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/stub-data.json")), StandardCharsets.UTF_8));
        JSONArray list = data.getJSONArray("member");
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            members.put(m.getString("id"), m);
            JSONArray jadwal = m.getJSONArray("jadwal");
            for (int j = 0; j < jadwal.length(); j++) {
                nextScheduleId = Math.max(nextScheduleId, Integer.parseInt(jadwal.getJSONObject(j).getString("id")) + 1);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api", this::api);
        http.createContext("/images/", this::image);
    }

    /** Starts the server on 127.0.0.1:port with the state read from stubs/server/stub-data.json. */
    public static StubServer start(int port) throws IOException, JSONException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8181);
        System.out.println("StubServer berjalan di " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- accessors for tests (copies; changing them does not change the server) ----

    /** The member as held: id, password, nama, level, saldo, komisi, poin, flashnews, menu, info, outdated and its lists. */
    public synchronized JSONObject member(String memberId) throws JSONException {
        return new JSONObject(members.get(memberId).toString());
    }

    /** The member's schedules as the "jdwl" rows, newest first, with jenistxt/infowaktu derived. */
    public synchronized JSONArray schedules(String memberId) throws JSONException {
        return scheduleRows(members.get(memberId), new String[0]);
    }

    /** One schedule as a "jdwl" row, or null when the member has none with that id. */
    public synchronized JSONObject schedule(String memberId, String scheduleId) throws JSONException {
        JSONObject m = members.get(memberId);
        int i = findSchedule(m, scheduleId);
        return i < 0 ? null : scheduleRow(m, m.getJSONArray("jadwal").getJSONObject(i));
    }

    /** The session token issued at the member's last login, or null. */
    public synchronized String token(String memberId) {
        return tokens.get(memberId);
    }

    /** Issues a new session token as a login does (the old one stops working) and returns it. */
    public synchronized String issueToken(String memberId) {
        String token = UUID.randomUUID().toString();
        tokens.put(memberId, token);
        return token;
    }

    /** The paths of the images asked for, in order. */
    public synchronized List<String> imagePaths() {
        return new ArrayList<>(imagePaths);
    }

    /** While set, every request of this member gets the update-dialog reply. */
    public synchronized void setOutdated(String memberId, boolean outdated) throws JSONException {
        members.get(memberId).put("outdated", outdated);
    }

    // ---- HTTP ----

    private synchronized void api(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String reply;
        try {
            reply = answer(f).toString();
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"0001\":\"01\",\"0101\":\"" + enc("Kesalahan server: " + e.getMessage(), "") + "\"}";
        }
        send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            imagePaths.add(path);
        }
        boolean banner = path.startsWith("/images/banner/");
        BufferedImage img = new BufferedImage(banner ? 480 : 96, banner ? 200 : 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- protocol ----

    private JSONObject answer(Map<String, String> f) throws Exception {
        String code = f.getOrDefault("D0001", "");
        JSONObject m = members.get(dec(f.get("1001"), ""));
        if (m == null || !m.getString("id").equals(dec(f.get("1011"), m.getString("password")))) {
            return new JSONObject().put("0001", "01").put("0101", enc("ID atau PIN salah", ""));
        }
        String id = m.getString("id");
        String pw = m.getString("password");
        if (m.optBoolean("outdated")) {
            return new JSONObject().put("0101", enc("Pembaruan Aplikasi", ""))
                    .put("0102", enc("Versi aplikasi Anda sudah tidak didukung. Silakan perbarui aplikasi untuk melanjutkan.", ""))
                    .put("0103", enc("Perbarui", ""));
        }
        if (code.equals("login")) {
            return reply("00", m).put("1110", enc(issueToken(id), pw)).put("2001", m.getString("menu")).put("2002", m.getString("info"));
        }
        if (tokens.get(id) == null || !tokens.get(id).equals(dec(f.get("1110"), pw))) {
            return new JSONObject().put("0001", "04").put("0101", enc("Sesi Berakhir", ""))
                    .put("0102", enc("Sesi Anda telah berakhir atau akun dipakai di perangkat lain. Silakan login kembali.", ""));
        }
        String v1 = dec(f.get("0101"), pw);
        String v2 = dec(f.get("0102"), pw);
        switch (code) {
            case "jdwl":
                return page(m, scheduleRows(m, new String[] {v2, dec(f.get("0103"), pw), dec(f.get("0104"), pw)}), v1, PAGE);
            case "1001s":
                return scheduleAction(m, v1, dec(f.get("k001"), pw));
            case "1001j":
                return saveSchedule(m, f, pw);
            case "sldr2": {
                JSONArray rows = copy(data.getJSONArray("banner"));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    row.put("gambar", baseUrl() + "images/banner/" + row.getString("gambar"));
                }
                return page(m, rows, "0", rows.length());
            }
            case "saldo": {
                JSONArray rows = new JSONArray();
                String[][] lines = {{"ID Member", id}, {"Nama", m.getString("nama")}, {"Level", m.getString("level")},
                        {"Saldo", "Rp " + money(m.getLong("saldo"))}, {"Komisi", "Rp " + money(m.getLong("komisi"))},
                        {"Poin", money(m.getLong("poin"))}, {"--", m.getString("flashnews")}};
                for (String[] line : lines) {
                    rows.put(new JSONObject().put("setkiri", line[0]).put("setkanan", line[1]));
                }
                return page(m, rows, "0", rows.length());
            }
            case "kategori": {
                JSONArray rows = copy(data.getJSONObject("kategori").optJSONArray(v1));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (row.getString("gambar").endsWith(".png")) {
                        row.put("gambar", baseUrl() + "images/kategori/" + row.getString("gambar"));
                    }
                }
                return page(m, rows, "0", rows.length());
            }
            case "tiket":
                return page(m, copy(m.getJSONArray("tiket")), v1, PAGE);
            case "mutasi": {
                JSONArray all = m.getJSONArray("mutasi");
                JSONArray rows = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    String jenis = all.getJSONObject(i).getString("jenis");
                    String group = jenis.equals("G") ? "tukarkomisi" : jenis.equals("T") ? "transfersaldo" : "tambahsaldo";
                    if (v2.isEmpty() || v2.equals(group)) {
                        rows.put(all.getJSONObject(i));
                    }
                }
                return page(m, copy(rows), v1, PAGE);
            }
            case "hadiah": {
                JSONArray rows = copy(data.getJSONArray("hadiah"));
                return page(m, rows, "0", rows.length());
            }
            default:
                return reply("01", m).put("0101", enc("Permintaan tidak dikenal: " + code, ""));
        }
    }

    /** A reply with the code and the member's figures in plain. */
    private static JSONObject reply(String code, JSONObject m) throws JSONException {
        return new JSONObject().put("0001", code).put("saldo", money(m.getLong("saldo"))).put("level", m.getString("level"))
                .put("komisi", money(m.getLong("komisi"))).put("poin", money(m.getLong("poin")))
                .put("nama", m.getString("nama")).put("flashnews", m.getString("flashnews"));
    }

    private JSONObject page(JSONObject m, JSONArray rows, String offsetText, int size) throws JSONException {
        int total = rows.length();
        int from = offsetText.matches("\\d+") ? Math.min(Integer.parseInt(offsetText), total) : 0;
        int to = Math.min(total, from + size);
        JSONArray part = new JSONArray();
        for (int i = from; i < to; i++) {
            part.put(rows.get(i));
        }
        return reply("00", m).put("0101", part).put("1001", total).put("0110", to)
                .put("0111", total == 0 ? "0 dari 0" : (from + 1) + "-" + to + " dari " + total);
    }

    private JSONObject scheduleAction(JSONObject m, String action, String scheduleId) throws Exception {
        int i = findSchedule(m, scheduleId);
        if (i < 0) {
            return reply("01", m).put("0101", enc("Jadwal #" + scheduleId + " tidak ditemukan", ""));
        }
        JSONArray jadwal = m.getJSONArray("jadwal");
        String done;
        if (action.equals("A")) {
            jadwal.getJSONObject(i).put("status", "0");
            done = "diaktifkan";
        } else if (action.equals("N")) {
            jadwal.getJSONObject(i).put("status", "1");
            done = "ditangguhkan";
        } else if (action.equals("D")) {
            jadwal.remove(i);
            done = "dihapus";
        } else {
            return reply("01", m).put("0101", enc("Aksi jadwal tidak dikenal: " + action, ""));
        }
        return reply("00", m).put("1001", enc("Jadwal Transaksi", "")).put("0101", enc("Jadwal #" + scheduleId + " berhasil " + done + ".", ""));
    }

    /** "1001j": mode j101 "B" adds a schedule, "E" edits the one named by k001. */
    private JSONObject saveSchedule(JSONObject m, Map<String, String> f, String pw) throws Exception {
        String mode = f.getOrDefault("j101", "");
        String jenis = f.getOrDefault("3010", "");
        String kode = dec(f.get("1101"), pw);
        String tujuan = dec(f.get("0101"), pw);
        String freq = dec(f.get("3101"), pw);
        String hari = dec(f.get("3001"), pw);
        String tgl = dec(f.get("3111"), pw);
        JSONObject s;
        if (mode.equals("E")) {
            int i = findSchedule(m, dec(f.get("k001"), pw));
            if (i < 0) {
                return reply("01", m).put("0101", enc("Jadwal tidak ditemukan", ""));
            }
            s = m.getJSONArray("jadwal").getJSONObject(i);
        } else if (mode.equals("B")) {
            if (kode.isEmpty() || tujuan.isEmpty()) {
                return reply("01", m).put("0101", enc("Produk dan nomor tujuan harus diisi", ""));
            }
            s = new JSONObject().put("status", "0");
        } else {
            return reply("01", m).put("0101", enc("Mode jadwal tidak dikenal", ""));
        }
        String date = dec(f.get("3110"), pw);
        if (jenis.equals("2") && parse("d MMM yyyy", date) == null) {
            date = new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date());
        }
        Date when = parse("d MMM yyyy H:m", date + " " + dec(f.get("3011"), pw));
        boolean ok = when != null && (jenis.equals("1") || jenis.equals("2") && (freq.equals("1")
                || freq.equals("2") && hari.matches("[1-7]") || freq.equals("3") && tgl.matches("[1-9]|1[0-9]|2[0-8]")));
        if (!ok) {
            return reply("01", m).put("0101", enc("Jenis, tanggal, jam atau hari jadwal tidak valid", ""));
        }
        if (mode.equals("B")) {
            s.put("id", String.valueOf(nextScheduleId++));
            m.getJSONArray("jadwal").put(s);
        }
        if (!kode.isEmpty()) {
            s.put("kodeproduk", kode);
        }
        s.put("tujuan", tujuan).put("qty", dec(f.get("0100"), pw)).put("enduser", dec(f.get("1010"), pw))
                .put("jenis", jenis).put("frekuensi", freq).put("hari", hari).put("tgl", tgl)
                .put("tanggal", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(when))
                .put("descnotujuan", dec(f.get("4001"), pw)).put("textnoenduser", dec(f.get("4010"), pw)).put("textqty", dec(f.get("4110"), pw));
        JSONObject row = scheduleRow(m, s);
        return reply("00", m).put("1001", enc(mode.equals("B") ? "Jadwal Ditambahkan" : "Jadwal Diubah", ""))
                .put("0101", enc("Jadwal #" + s.getString("id") + " " + row.getString("infotujuan") + ", " + row.getString("jenistxt")
                        + " " + row.getString("infowaktu") + ", berhasil disimpan.", ""));
    }

    private static int findSchedule(JSONObject m, String scheduleId) throws JSONException {
        JSONArray jadwal = m.getJSONArray("jadwal");
        for (int i = 0; i < jadwal.length(); i++) {
            if (jadwal.getJSONObject(i).getString("id").equals(scheduleId)) {
                return i;
            }
        }
        return -1;
    }

    /** The member's schedules as rows, newest first, kept when each "key=value" filter's field contains the value. */
    private JSONArray scheduleRows(JSONObject m, String[] filters) throws JSONException {
        JSONArray jadwal = m.getJSONArray("jadwal");
        JSONArray rows = new JSONArray();
        for (int i = jadwal.length() - 1; i >= 0; i--) {
            JSONObject row = scheduleRow(m, jadwal.getJSONObject(i));
            boolean keep = true;
            for (String filter : filters) {
                int eq = filter.indexOf('=');
                if (eq > 0 && !row.optString(filter.substring(0, eq)).contains(filter.substring(eq + 1))) {
                    keep = false;
                }
            }
            if (keep) {
                rows.put(row);
            }
        }
        return rows;
    }

    /** A stored schedule with the texts the list shows, derived from its values. */
    private JSONObject scheduleRow(JSONObject m, JSONObject s) throws JSONException {
        JSONObject produk = data.getJSONObject("produk").optJSONObject(s.getString("kodeproduk"));
        String nama = produk != null ? produk.getString("nama") : s.getString("kodeproduk");
        String qty = s.getString("qty");
        String enduser = s.getString("enduser");
        String tanggal = s.getString("tanggal");
        String time = tanggal.substring(11, 16);
        String freq = s.getString("frekuensi");
        String jenistxt;
        String infowaktu;
        if (s.getString("jenis").equals("1")) {
            jenistxt = "Sekali";
            infowaktu = new SimpleDateFormat("d MMM yyyy", Locale.US).format(parse("yyyy-MM-dd HH:mm:ss", tanggal)) + " " + time;
        } else {
            jenistxt = freq.matches("[1-3]") ? FREQUENCIES[Integer.parseInt(freq) - 1] : "Berulang";
            infowaktu = freq.equals("1") ? "Setiap hari " + time
                    : freq.equals("3") ? "Setiap tanggal " + s.getString("tgl") + " " + time
                    : "Setiap " + (s.getString("hari").matches("[1-7]") ? DAYS[Integer.parseInt(s.getString("hari")) - 1] : "hari " + s.getString("hari")) + " " + time;
        }
        return new JSONObject().put("id", s.getString("id")).put("kode_reseller", m.getString("id"))
                .put("infotujuan", nama + " ke " + s.getString("tujuan") + (qty.isEmpty() || qty.equals("0") ? "" : " x" + qty)
                        + (enduser.isEmpty() ? "" : " (pembeli " + enduser + ")"))
                .put("jenistxt", jenistxt).put("infowaktu", infowaktu).put("jenis", s.getString("jenis")).put("frekuensi", freq)
                .put("tanggal", tanggal).put("tgl", s.getString("tgl")).put("hari", s.getString("hari")).put("status", s.getString("status"))
                .put("kodeproduk", s.getString("kodeproduk")).put("tujuan", s.getString("tujuan")).put("qty", qty).put("enduser", enduser)
                .put("namaproduk", nama).put("namaprovider", produk != null ? produk.getString("provider") : "")
                .put("descnotujuan", s.optString("descnotujuan", "Nomor Tujuan:"))
                .put("textnoenduser", s.optString("textnoenduser", "Nomor HP Pembeli"))
                .put("textqty", s.optString("textqty", "Tentukan Jumlah"));
    }

    // ---- helpers ----

    private static Date parse(String pattern, String text) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static String money(long value) {
        return String.format(Locale.US, "%,d", value).replace(',', '.');
    }

    private static JSONArray copy(JSONArray rows) throws JSONException {
        return rows == null ? new JSONArray() : new JSONArray(rows.toString());
    }

    private String enc(String text, String key) {
        try {
            return CryptoHelper.encode(crypto.encrypt(text, key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of an encrypted field; "" when it is empty or does not decrypt with the key. */
    private String dec(String text, String key) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return new String(crypto.decrypt(text, key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
