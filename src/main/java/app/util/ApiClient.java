package app.util;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The one HTTP client that every list screen sends its requests through.
 */
public class ApiClient {

    public static AsyncHttpClient client = new AsyncHttpClient();

    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * The API's base address: the "api.host" system property when it is set, otherwise the given
     * one. For example, with api.host set to http://127.0.0.1:8080, "http://videoapi.example"
     * becomes "http://127.0.0.1:8080".
     */
    public static String host(String given) {
        return System.getProperty("api.host", given);
    }
}
