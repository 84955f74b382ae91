/*
 * Stateless lookups over the placement map built by ControllerManager. Each method takes the map
 * and returns null (or 0) when the map, an id or the entry is missing; otherwise it reads fields
 * from the matching AdConfig. Scene listing is limited to keys that equal a ScenesId name, and
 * platform listing merges those scenes' platform arrays.
 */
package com.ads.control.adController;

import com.ads.control.bean.Ad;
import com.ads.control.bean.AdConfig;
import com.ads.control.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControllerParser {
    private static final String TAG = "ControllerParser";

    // 获取配置中包含的广告场景
    public List<ControllerManager.ScenesId> getCanShowAdScenes(HashMap<String, AdConfig> configMap) {
        if (configMap == null) {
            LogUtil.e(TAG, "getShowAdPlacements configMap = null!");
            return null;
        }
        List<ControllerManager.ScenesId> hasScenes = new ArrayList<>();
        for (ControllerManager.ScenesId enumScenesId : ControllerManager.ScenesId.values()) {
            if (configMap.containsKey(enumScenesId.name())) {
                hasScenes.add(enumScenesId);
            }
        }
        return hasScenes;
    }

    // 获取所有的平台列表
    public List<String> getAllPlatforms(HashMap<String, AdConfig> configMap) {
        if (configMap == null) {
            LogUtil.e(TAG, "getShowAdPlacements configMap = null!");
            return null;
        }

        List<ControllerManager.ScenesId> hasScenes = getCanShowAdScenes(configMap);
        List<String>  allPlatforms = new ArrayList<>();

        // hasScenes is non-null here because configMap was checked above.
        for(ControllerManager.ScenesId scenesid : hasScenes) {
            String[] platformsBySecensId = getAdPlatformsBySecensId(configMap, scenesid.name());
            for (int i = 0; i < platformsBySecensId.length; i++) {
                if (!allPlatforms.contains(platformsBySecensId[i]))
                    allPlatforms.add(platformsBySecensId[i]);
            }
        }
        return allPlatforms;
    }

    /**
     * Plain map lookup; returns null for a null map or id, or for an unknown id.
     */
    public AdConfig getAdConfigBySecensId(HashMap<String, AdConfig> configMap, String scenesId) {
        if (configMap == null || scenesId == null) {
            LogUtil.e(TAG, "getAdConfigBySecensId configMap = null!");
            return null;
        }
        return configMap.get(scenesId);
    }

    public String[] getAdPlatformsBySecensId(HashMap<String, AdConfig> configMap, String scenesId) {
        if (configMap == null || scenesId == null) {
            LogUtil.e(TAG, "getAdPlatformsBySecensId configMap = null!");
            return null;
        }
        AdConfig adConfig = configMap.get(scenesId);
        if (adConfig != null)
            return adConfig.getmScenes().getmPlatforms();
        return null;
    }

    public int[] getShowPlatformRatesBySecensId(HashMap<String, AdConfig> configMap, String scenesId) {
        if (configMap == null || scenesId == null) {
            LogUtil.e(TAG, "getShowPlatformRatesBySecensId configMap = null!");
            return null;
        }
        AdConfig adConfig = configMap.get(scenesId);
        if (adConfig != null)
            return adConfig.getmScenes().getmShowPlatformRate();
        return null;
    }

    /**
     * Returns 0 for any missing input or scene, the same as a configured interval of 0.
     */
    public int getShowIntervalTimeBySecensId(HashMap<String, AdConfig> configMap, String scenesId) {
        if (configMap == null || scenesId == null) {
            LogUtil.e(TAG, "getShowIntervalTimeBySecensId configMap = null!");
            return 0;
        }
        AdConfig adConfig = configMap.get(scenesId);
        if (adConfig != null)
            return adConfig.getmScenes().getmShowIntervalTime();
        return 0;
    }

    public String[] getClickImgRegionBySecensId(HashMap<String, AdConfig> configMap, String scenesId) {
        if (configMap == null || scenesId == null) {
            LogUtil.e(TAG, "getClickImgRegionBySecensId configMap = null!");
            return null;
        }
        AdConfig adConfig = configMap.get(scenesId);
        if (adConfig != null)
            return adConfig.getmScenes().getmClickImgRegion();
        return null;
    }

    /**
     * Scans every Ad without stopping, so when several share platformId the last one wins; returns
     * null if none match.
     */
    public Ad getAdBySecensIdAndAdPlatform(HashMap<String, AdConfig> configMap, String scenesId, String platformId) {

        if (configMap == null || scenesId == null || platformId == null) {
            LogUtil.e(TAG, "getAdBySecensIdAndAdPlatform configMap = null!");
            return null;
        }

        Ad res = null;
        AdConfig adConfig = configMap.get(scenesId);
        if (adConfig != null) {
            for (Ad a : adConfig.getmAd()) {
                if (a.getmAdPlatform().equals(platformId)) {
                    res = a;
                }
            }
        }
        return res;
    }
}
