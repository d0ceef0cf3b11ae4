// Stand-in for the mediation SDK (com.quatatix.vivatb): one image of a native ad.
package com.quatatix.vivatb.natives;

public interface WMImage {
    int getHeight();

    int getWidth();

    String getImageUrl();

    boolean isValid();
}
