/*
 * Holds a single OkHttpClient per process whose cookie handler is a CookieManager over
 * PrefsCookieStore, so cookies set by any response are sent on later calls and survive restarts.
 * getOkHttpManager builds the manager lazily under the class lock, and OkHttpNewCall hands a
 * request to that one client. PrefsCookieStore mirrors a map keyed by cookie name into
 * SharedPreferences: it loads every stored cookie when constructed, writes through on add and
 * remove, and drops expired cookies whenever the list is read. Each stored value is a
 * SerializableHttpCookie written with Java object streams and hex-encoded by DesCrypto.b2Hex, then
 * turned back by the local decode.
 */
package nornezo.android.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nornezo.android.utils.DesCrypto;

/**
 * One okhttp client for the whole process, whose cookies outlive the process.
 */
public class OkHttpManager {

    /**
     * Set once by getOkHttpManager and never cleared, so the context of the first call decides the
     * cookie store for the whole process.
     */
    private static OkHttpManager okHttpManager;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private OkHttpManager(Context context) {
        // ACCEPT_ALL stores every cookie whatever its domain; which cookies go back out is decided
        // by the store's get.
        okHttpClient.setCookieHandler(new CookieManager(new PrefsCookieStore(context),
                CookiePolicy.ACCEPT_ALL));
    }

    /**
     * The first call creates the manager; its application context backs the cookie store.
     */
    public static synchronized OkHttpManager getOkHttpManager(Context context) {
        if (okHttpManager == null) {
            // The application context is kept instead of the caller's, so an Activity passed in is
            // not held by this static instance.
            okHttpManager = new OkHttpManager(context.getApplicationContext());
        }
        return okHttpManager;
    }

    public Call OkHttpNewCall(Request request) {
        return okHttpClient.newCall(request);
    }

    /**
     * Keeps cookies by name, in memory and in the SharedPreferences file "CookiePrefsFile" under
     * "cookie_" + name. Each value is the hex of a serialized SerializableHttpCookie, which is how
     * TipsDetail and JiamaShowActivity read "cookie_JSESSIONID" back for their web views.
     */
    private static class PrefsCookieStore implements CookieStore {

        private static final String KEY_PREFIX = "cookie_";

        private final SharedPreferences prefs;
        /**
         * Keyed by name alone, so two cookies with the same name from different domains or paths
         * replace each other, in memory and on disk.
         */
        private final Map<String, HttpCookie> cookies = new HashMap<String, HttpCookie>();

        PrefsCookieStore(Context context) {
            prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
            // Entries that are not strings or that do not decode are skipped and left untouched in
            // the file.
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getKey().startsWith(KEY_PREFIX) && entry.getValue() instanceof String) {
                    HttpCookie cookie = decode((String) entry.getValue());
                    if (cookie != null) {
                        cookies.put(cookie.getName(), cookie);
                    }
                }
            }
        }

        @Override
        public synchronized void add(URI uri, HttpCookie cookie) {
            // A cookie that arrives already expired, such as one sent with Max-Age 0, deletes the
            // stored cookie of that name instead of being kept.
            if (cookie.hasExpired()) {
                remove(uri, cookie);
                return;
            }
            cookies.put(cookie.getName(), cookie);
            // commit writes synchronously, so the cookie is on disk before this call returns.
            prefs.edit().putString(KEY_PREFIX + cookie.getName(), encode(cookie)).commit();
        }

        @Override
        public synchronized List<HttpCookie> get(URI uri) {
            List<HttpCookie> result = new ArrayList<HttpCookie>();
            for (HttpCookie cookie : getCookies()) {
                if (cookie.getDomain() == null
                        || HttpCookie.domainMatches(cookie.getDomain(), uri.getHost())) {
                    result.add(cookie);
                }
            }
            return result;
        }

        @Override
        public synchronized List<HttpCookie> getCookies() {
            // Expired cookies leave both the map and the file in one editor commit each time the
            // list is read; get goes through here, so an expired cookie is never returned.
            SharedPreferences.Editor editor = prefs.edit();
            for (Iterator<HttpCookie> it = cookies.values().iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();
                if (cookie.hasExpired()) {
                    it.remove();
                    editor.remove(KEY_PREFIX + cookie.getName());
                }
            }
            editor.commit();
            return new ArrayList<HttpCookie>(cookies.values());
        }

        /**
         * Cookies are kept by name only, so no URI is known.
         */
        @Override
        public List<URI> getURIs() {
            return new ArrayList<URI>();
        }

        @Override
        public synchronized boolean remove(URI uri, HttpCookie cookie) {
            // Deletes by name whatever the uri, and returns whether the map held that name.
            prefs.edit().remove(KEY_PREFIX + cookie.getName()).commit();
            return cookies.remove(cookie.getName()) != null;
        }

        @Override
        public synchronized boolean removeAll() {
            boolean hadCookies = !cookies.isEmpty();
            cookies.clear();
            // clear wipes the whole CookiePrefsFile, including any entry without the cookie_
            // prefix.
            prefs.edit().clear().commit();
            return hadCookies;
        }

        private static String encode(HttpCookie cookie) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(new SerializableHttpCookie(cookie));
                // The object stream is closed before toByteArray so that its buffered bytes are
                // flushed into the array.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return DesCrypto.b2Hex(bytes.toByteArray());
        }

        /**
         * Returns null when the text does not hold a cookie.
         */
        private static HttpCookie decode(String hex) {
            try {
                // Two hex digits make one byte, so "0a1f" gives 0x0a and 0x1f; values above 7f
                // wrap to negative bytes, and an odd trailing digit is ignored.
                byte[] bytes = new byte[hex.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
                return ((SerializableHttpCookie) in.readObject()).getCookie();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
