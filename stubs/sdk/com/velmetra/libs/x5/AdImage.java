/*
 * Stand-in for the Pangle/CSJ-style ad SDK that the project carries renamed under
 * com.velmetra.libs.x5 (readable and obfuscated names of the same SDK): only the members the
 * gromore and toutiao adapters call. Loads answer from stubs/data/ad_networks.properties (network
 * "pangle"): a known code id loads an unpaid ad (eCPM "0"), any other id fails with onError; show
 * runs the listener callbacks.
 */
package com.velmetra.libs.x5;

public class AdImage {
    private final String imageUrl;
    private final int width;
    private final int height;

    public AdImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty() && width > 0 && height > 0;
    }
}
