/*
 * Pairs one Scenes with a list of Ad entries, both fixed at construction; the getters return the
 * stored references themselves.
 */
package com.ads.control.bean;

import java.util.List;

/**
 * AdConfig
 * <p>Bean</p>
 */

public class AdConfig {
    private Scenes mScenes;
    private List<Ad> mAd;

    public AdConfig(Scenes scenes, List<Ad> ad) {
        mScenes = scenes;
        mAd = ad;
    }

    public Scenes getmScenes() {
        return mScenes;
    }

    public List<Ad> getmAd() {
        return mAd;
    }
}
