// Stand-in for the mediation SDK (com.quatatix.vivatb): lets one network init run at a time; proxies
// that start while it runs wait for its result.
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.ArrayList;
import java.util.List;

public class WMInitManager {
    public interface InitListener {
        void onSuccess();

        void onError(int code, String msg);
    }

    private static final WMInitManager INSTANCE = new WMInitManager();
    private boolean initiating;
    private final List<InitListener> listeners = new ArrayList<>();

    public static WMInitManager sharedInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInitiating() {
        return initiating;
    }

    public synchronized void setInitiating(boolean initiating) {
        this.initiating = initiating;
    }

    public synchronized void addInitListener(WMCustomAdapterProxy proxy, InitListener listener) {
        listeners.add(listener);
    }

    public void callInitSuccess() {
        for (InitListener l : finish()) {
            l.onSuccess();
        }
    }

    public void callInitFail(int code, String msg) {
        for (InitListener l : finish()) {
            l.onError(code, msg);
        }
    }

    private synchronized List<InitListener> finish() {
        initiating = false;
        List<InitListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        return waiting;
    }
}
