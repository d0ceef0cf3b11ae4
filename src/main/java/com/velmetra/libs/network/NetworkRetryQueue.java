/*
 * Keeps a list of URLs to request and retries them in the background while a network connection is
 * available. enqueue adds a URL and starts a shared Timer that fires every 10 seconds. On each
 * tick, under the queue's lock, the task takes entries from the front while the network is up and
 * sends a Request for each entry that has failed fewer than 3 times. A request whose result is
 * missing or a connection failure is appended again with its count raised, and the timer is
 * restarted. The timer cancels itself when the queue empties or when the weakly held context has
 * been collected.
 */
package com.velmetra.libs.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velmetra.libs.json.ErrorType;
import com.velmetra.libs.json.Request;
import com.velmetra.libs.json.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkRetryQueue {
    /**
     * Lazily created by getInstance without locking, so the first caller's context decides the
     * permission check.
     */
    public static NetworkRetryQueue instance = null;

    public class PendingRequest {
        public int retryCount;
        public String url;

        public PendingRequest(String url) {
            this.url = url;
            this.retryCount = 0;
        }
    }

    public ArrayList pendingRequests = new ArrayList();
    public Timer timer;
    /**
     * Stays false when the constructor gets a null context, which makes isNetworkAvailable report
     * true without checking.
     */
    public boolean hasNetworkPermission;

    public NetworkRetryQueue(Context context) {
        boolean granted = true;
        if (context != null) {
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
            this.hasNetworkPermission = granted;
        }
    }

    public static NetworkRetryQueue getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkRetryQueue(context);
        }
        return instance;
    }

    public final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Synchronized with the timer task, which also locks this instance while it reads and removes
     * entries.
     */
    public synchronized void enqueue(String url, Context context) {
        this.pendingRequests.add(new PendingRequest(url));
        startTimer(context);
    }

    /**
     * Without the network-state permission the connection cannot be queried, so the method answers
     * true. With the permission, a null context, a missing ConnectivityManager or an unconnected
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean connected;
        boolean available = true;
        if (this.hasNetworkPermission) {
            if (context != null) {
                NetworkInfo activeNetworkInfo;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                if (connectivityManager != null) {
                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                } else {
                    activeNetworkInfo = null;
                }
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    connected = false;
                }
                else {
                    connected = true;
                }
                if (connected) {
                    return connected;
                }
                available = false;
            } else {
                available = false;
            }
        }

        return available;
    }

    public final void startTimer(Context context) {
        if (this.timer == null) {
            // Only a call made while no timer runs creates one. The context is held weakly so the
            // queue does not keep it alive.
            final WeakReference<Context> weakReference = new WeakReference<Context>(context);
            this.timer = new Timer();
            this.timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    synchronized (NetworkRetryQueue.this) {
                    Context context = weakReference.get();
                    if (context != null) {
                        while (NetworkRetryQueue.this.pendingRequests.isEmpty() != true && NetworkRetryQueue.this.isNetworkAvailable(context)) {
                            final PendingRequest pendingRequest = (PendingRequest) NetworkRetryQueue.this.pendingRequests.get(0);
                            // The entry is removed before sending, so a failed request returns to
                            // the list only through onResult. Entries with 3 or more failures are
                            // dropped here without being sent.
                            NetworkRetryQueue.this.pendingRequests.remove(0);
                            if (pendingRequest.retryCount < 3) {
                                new Request(false) {
                                    @Override
                                    public String getUrl() {
                                        return pendingRequest.url;
                                    }

                                    @Override
                                    public void onResult(Response obj) {
                                        // Requeue when there is no response or the connection failed.
                                        if (obj == null || !obj.isSuccess() && obj.getErrorType() == ErrorType.CONNECTION_FAILURE) {
                                            synchronized (NetworkRetryQueue.this) {
                                                pendingRequest.retryCount++;
                                                NetworkRetryQueue.this.pendingRequests.add(pendingRequest);
                                                // Restarts the timer if it stopped while this request was in flight.
                                                NetworkRetryQueue.this.startTimer(weakReference.get());
                                            }
                                        }
                                    }
                                }.execute();
                            }
                        }
                        // Cancelling sets timer to null, so the next enqueue or requeue starts a
                        // fresh timer.
                        if (NetworkRetryQueue.this.pendingRequests.isEmpty()) {
                            NetworkRetryQueue.this.cancelTimer();
                            return;
                        }
                        return;
                    }
                    // Reached when the weakly held context has been collected.
                    NetworkRetryQueue.this.cancelTimer();
                    }
                }
            }, 10000, 10000);
        }
    }
}
