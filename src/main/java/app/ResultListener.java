/*
 * Single-method callback type that pairs a JSON list reply with the filter values of its request.
 */
package app;

import org.json.JSONObject;

/**
 * Receives a list reply together with the three filter values of the request that produced it.
 */
public interface ResultListener {
    void onResult(JSONObject result, String ip1, String ip2, String ip3);
}
