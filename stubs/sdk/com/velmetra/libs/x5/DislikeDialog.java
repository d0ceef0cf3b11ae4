/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

/** The dislike choices of a feed ad; choosing one closes the ad. */
public class DislikeDialog {
    public interface Callback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    private Callback callback;

    DislikeDialog() {
    }

    public void setDislikeInteractionCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the choices; this stand-in's user takes the first one ("不感兴趣"). */
    public void showDislikeDialog() {
        if (callback != null) {
            callback.onShow();
            callback.onSelected(0, "不感兴趣", true);
        }
    }
}
