/*
 * Contract for a loaded native ad. It offers text, image and size fields for custom layouts and
 * ready-made views the ad builds itself, plus calls to register click views, set bitmaps and
 * release resources.
 */
package com.velmetra.libs.ads2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public interface NativeAdData
{
    enum AdKind
    {
        CONTENT,
        APP_INSTALL
    }

    String getTitle();
    String getDescription();
    String getSource();
    String getImageUrl();
    String getIconUrl();
    String getButtonText();
    int getPictureWidth();
    int getPictureHeight();
    boolean isExpress();
    boolean hasVideo();
    View getMediaView();
    int getInteractionType();
    int getAppType();
    ArrayList<String> getImageUrls();
    /**
     * The listener taken here is the same interaction type that setDislikeCallback accepts.
     */
    void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews, com.velmetra.libs.interaction.AdInteractionListener listener);
    void unregisterView();
    void destroy();
    int getMaterialType();

    View getAdView(Context context);
    View getSecondaryView(Context ctx);
    void resizeTo(ViewGroup viewGroup,final int width, final float ratio);

    com.velmetra.libs.compliance.ComplianceInfo getComplianceInfo();
    Bitmap getAdLogo(Context ctx);
    void setLogo(Bitmap btm);

	void setIcon(Bitmap bmp);
    void setDislikeCallback(com.velmetra.libs.interaction.AdInteractionListener callback);
}
