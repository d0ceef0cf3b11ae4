/*
 * Sends a POST to the given URL through the shared Volley queue with no body, a five-second
 * timeout, no retries and no caching. The raw response is passed through unparsed, and its bytes
 * are read as a string but not used further, while failures are only logged.
 */
package com.quatatix.vivatb.strategy;

import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.common.network.SigmobRequest;
import com.quatatix.vivatb.base.WMLogUtil;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public class WMGdtRequest extends SigmobRequest<NetworkResponse> {

    /**
     * Callback for request results.
     */
    public interface Callback{
        void onSuccess();
        void onError(VolleyError error);
    }

    public WMGdtRequest(String req) {
        super(req, Request.Method.POST, null);
        // 是否应该自动重试server error Bool
        setShouldRetryServerErrors(true);

        // 重试策略
        setRetryPolicy(new DefaultRetryPolicy(
                5*1000,
                0, // 0 不重试
                0));
        // 不缓存请求到本地
        setShouldCache(false);
    }

    public void addRequest() {
        // Volley later calls parseNetworkResponse and then either deliverResponse or deliverError.
        Networking.getRequestQueue().add(this);
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse
    response) {
        // A null cache entry keeps the response out of the cache, in line with
        // setShouldCache(false).
        return Response.success(response, null);
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        try {
            // Decodes with the platform default charset, and any exception here is swallowed.
            String data = new String(response.data);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        WMLogUtil.i("-------WMGDTReq deliverError " + error.getMessage());
    }

    @Override
    public byte[] getBody() {
        // Returning null sends the POST with no payload even though the content type is JSON.
        return null;
    }
    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() {
        return super.getHeaders();
    }
}
