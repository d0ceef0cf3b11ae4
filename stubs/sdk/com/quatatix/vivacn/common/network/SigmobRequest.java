/*
 * Stand-in for the Sigmob common library (renamed package com.quatatix.vivacn): only the members
 * the adapters call.
 */
package com.quatatix.vivacn.common.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class SigmobRequest<T> extends Request<T> {
    public SigmobRequest(String url, int method, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    @Override
    public Map<String, String> getHeaders() {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            return new HashMap<>();
        }
    }
}
