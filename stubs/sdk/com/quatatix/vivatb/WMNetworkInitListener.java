// Stand-in for the mediation SDK (com.quatatix.vivatb): hears each network adapter's init.
package com.quatatix.vivatb;

public interface WMNetworkInitListener {
    void onNetworkInitFailed(int adnId, int code, String msg);

    void onNetworkInitSuccess(int adnId);

    void onNetworkInitBefore(int adnId, Object config);
}
