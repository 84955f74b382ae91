/*
 * Holds the five strings describing one ad entry, all set once by the constructor and read back
 * unchanged through the getters; AdConfig keeps a list of these.
 */
package com.ads.control.bean;

/**
 * Ad
 * <p>Bean</p>
 */

public class Ad {
    private String mAdPlacementId;
    private String mAdPlatform;
    private String mAdType;
    private String mImgUrl;
    private String mDownUrl;

    /**
     * The argument order is platform, type, placement id, image URL, download URL; the placement
     * id comes third here even though it is the first field.
     */
    public Ad(String adPlatform, String adType, String adPlacementId, String imgUrl, String downUrl) {
        mAdPlacementId = adPlacementId;
        mAdPlatform = adPlatform;
        mAdType = adType;
        mImgUrl = imgUrl;
        mDownUrl = downUrl;
    }

    public String getmAdPlatform() {
        return mAdPlatform;
    }

    public String getmAdType() {
        return mAdType;
    }

    public String getmAdPlacementId() {
        return mAdPlacementId;
    }

    public String getmImgUrl() {
        return mImgUrl;
    }

    public String getmDownUrl() {
        return mDownUrl;
    }
}
