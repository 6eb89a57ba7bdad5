package com.a.a.a;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import com.a.a.p;

/**
 * Stands for Volley's JsonObjectRequest under its short name: g() is what getHeaders returns.
 */
public class m extends JsonObjectRequest {
    public m(int method, String url, JSONObject body, p.b<JSONObject> listener, p.a errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return g();
    }

    public Map<String, String> g() {
        return Collections.emptyMap();
    }
}
