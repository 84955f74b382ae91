/*
 * Keeps one process-wide ad configuration, keyed by placement id, and answers queries about it. At
 * construction it loads the config cached in SharedPreferences if there is one; otherwise it loads
 * the bundled asset and starts a background update. Both paths decode the text with
 * DES.decryptBase64 and parse the JSON in loadCfg. Updates run on a single-thread executor and are
 * throttled to one success per 8 hours. On success, mAdConfigMap is replaced with a fresh parse of
 * the cached config. Query methods hand the current map to ControllerParser, and
 * getCanShowPlatforms further filters platforms by whether each SDK's marker class is present.
 */
package com.ads.control.adController;

import android.content.Context;

import com.ads.control.bean.Ad;
import com.ads.control.bean.AdConfig;
import com.ads.control.bean.Scenes;
import com.ads.control.net.HttpRequest;
import com.ads.control.net.Param;
import com.ads.control.utils.AdControllerUtil;
import com.ads.control.utils.DES;
import com.ads.control.utils.LogUtil;
import com.ads.control.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ControllerManager {

    private final String TAG = "ControllerManager";

    /**
     * Throttle window in milliseconds: 8 × 60 × 60 × 1000 = 28,800,000.
     */
    private final long SPACE_TIME = 28800000;// 8小时

    /**
     * Fully qualified class names probed at runtime by getCanShowPlatforms; a configured platform
     * counts as locally supported only when its class can be found.
     */
    private final String ADMOB_CLASS_NAME = "com.google.android.gms.ads.InterstitialAd";
    private final String FACEBOOK_CLASS_NAME = "com.facebook.ads.InterstitialAd";
    private final String VUNGLE_CLASS_NAME = "com.vungle.publisher.VunglePub";
    private final String IRONSOURCE_CLASS_NAME = "com.ironsource.mediationsdk.IronSource";
    private final String APPLOVINSDK_CLASS_NAME = "com.applovin.sdk.AppLovinSdk";

    /**
     * Lazily created singleton; it holds the application context, so no Activity is retained.
     */
    private static ControllerManager instance;
    private Context mContext;
    private ExecutorService mSingleThreadExecutor;
    /**
     * Only ever reassigned as a whole, by the executor thread after an update, while callers read
     * it on other threads, hence volatile; null when no config could be parsed.
     */
    private volatile HashMap<String, AdConfig> mAdConfigMap;
    private ControllerParser mControllerParser;

    public enum ScenesId {
        OUTSIDEFULL,
        SPLASHFULL,
        LOCKESCREEN,
        BOTTOMBANNER,
        LEVELGIFT,
        HOMEGIFT,
        LEVELFULL,
        LEVELHALF,
        EXITHALF,
    }

    public enum AdPlatform {
        facebook,
        admob,
        applovin,
        ironsource,
        vungle,
        self,
    }

    /**
     * The constructor always receives the application context, so once the instance exists, later
     * calls ignore their context argument.
     */
    public static ControllerManager getInstance(Context context) {

        if (instance == null) {
            instance = new ControllerManager(context.getApplicationContext());
        }
        return instance;
    }

    private ControllerManager(Context context) {
        mContext = context;
        initController();
    }

    /**
     * Exactly one of two paths runs. A cached network config is used as is, with no update check
     * here. Otherwise the asset config serves until the asynchronous update succeeds. A cached but
     * unparsable config leaves mAdConfigMap null and schedules no update.
     */
    private void initController() {
        // Created before checkUpdate is called, because checkUpdate reports INITFAILED without it.
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        if (hasUpdateNetCfg()) {
            mAdConfigMap = loadNetCfg();
        } else {
            mAdConfigMap = loadAssetsCfg();
            checkUpdate(new UpdateListener() {
                @Override
                public void updateSuccess(ControllerCodes code) {
                    // Runs on the executor thread and swaps in a fresh parse of the stored config.
                    mAdConfigMap = loadNetCfg();
                    LogUtil.d(TAG, "initController  checkUpdate updateSuccess code : " + code.name());
                }

                @Override
                public void updateFailed(ControllerCodes code) {
                    LogUtil.d(TAG, "initController  checkUpdate updateFailed code : " + code.name());
                }
            });
        }

        mControllerParser = new ControllerParser();

    }

    private boolean hasUpdateNetCfg() {
        return SharedPreferencesUtil.getCfg(mContext) != null;
    }

    /**
     * Expects the decoded text to be a JSON array of objects, each holding a placement object and
     * an ads array. The placementId becomes the map key, so a repeated id keeps the later entry.
     * Returns null for null or empty input. Any exception anywhere (bad decode, missing key,
     * non-integer number) discards the whole map, not just the bad entry.
     */
    private HashMap<String, AdConfig> loadCfg(String string) {
        if (string == null || string.isEmpty()) return null;

        HashMap<String, AdConfig> adConfigHs = new HashMap<>();

        try {
            JSONArray adinventoryJsonArray = new JSONArray(DES.decryptBase64(string));
            LogUtil.w(TAG, "loadCfg decryptBase64 : " + adinventoryJsonArray.toString());
            for (int i = 0; i < adinventoryJsonArray.length(); i++) {
                JSONObject adinventoryObject = adinventoryJsonArray.getJSONObject(i);
                JSONObject placementObject = adinventoryObject.getJSONObject("placement");
                JSONArray platformsJsonArray = placementObject.getJSONArray("platforms");
                String[] platformsArray = new String[platformsJsonArray.length()];
                for (int m = 0; m < platformsJsonArray.length(); m++) {
                    platformsArray[m] = platformsJsonArray.getString(m);
                }

                JSONArray showPlatformRateJsonArray = placementObject.getJSONArray("showPlatformRate");
                int[] showPlatformRateArray = new int[showPlatformRateJsonArray.length()];
                for (int m = 0; m < showPlatformRateJsonArray.length(); m++) {
                    LogUtil.w(TAG, "showPlatformRate : " + showPlatformRateJsonArray.getString(m) + ", n :" + m);
                    // A value such as "1.5" throws NumberFormatException, caught below, so the
                    // whole config is dropped.
                    showPlatformRateArray[m] = Integer.parseInt(showPlatformRateJsonArray.getString(m));
                }

                JSONArray clickImgRegionJsonArray = placementObject.getJSONArray("clickImgRegion");
                String[] clickImgRegionArray = new String[clickImgRegionJsonArray.length()];
                for (int m = 0; m < clickImgRegionJsonArray.length(); m++) {
                    clickImgRegionArray[m] = clickImgRegionJsonArray.getString(m);
                }

                Scenes scenes =
                        new Scenes(placementObject.getString("placementId"),
                                platformsArray,
                                showPlatformRateArray,
                                Integer.parseInt(placementObject.getString("showIntervalTime")),
                                clickImgRegionArray);

                // A placement without an "ads" array makes getJSONArray throw JSONException, which
                // drops the whole config in the catch below.
                JSONArray adJsonArray = adinventoryObject.getJSONArray("ads");
                List<Ad> adList = new ArrayList<>();
                if (adJsonArray != null) {
                    for (int j = 0; j < adJsonArray.length(); j++) {
                        JSONObject adObject = adJsonArray.getJSONObject(j);
                        Ad ad =
                                new Ad(adObject.getString("adPlatform"),
                                        adObject.getString("adType"),
                                        adObject.getString("adPlacementId"),
                                        adObject.getString("imgUrl"),
                                        adObject.getString("downUrl"));
                        adList.add(ad);
                    }
                }

                AdConfig adConfig = new AdConfig(scenes, adList);
                // Only keys equal to a ScenesId name, such as "SPLASHFULL", are reported by
                // getCanShowAdScenes; other keys are still stored and reachable by direct lookup.
                adConfigHs.put(placementObject.getString("placementId"), adConfig);
            }

        } catch (Exception e) {
            e.printStackTrace();
            adConfigHs = null;
        }
        return adConfigHs;
    }

    // 获取缓存中的广告信息配置
    private HashMap<String, AdConfig> loadNetCfg() {

        return loadCfg(SharedPreferencesUtil.getCfg(mContext));
    }

    // 获取Assets中的广告信息配置
    private HashMap<String, AdConfig> loadAssetsCfg() {
        // Reads the bundled asset line by line and joins the lines without separators, so line
        // breaks inside the encoded text are removed before decoding. An IOException yields null,
        // the same as a parse failure.
        try {
            InputStream input = mContext.getAssets().open("tef");
            // 通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(input));

            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            while ((line = bf.readLine()) != null) {
                stringBuffer.append(line);
            }
            input.close();
            bf.close();
            return loadCfg(stringBuffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    // 检测更新
    private void checkUpdate(final UpdateListener listener) {
        if (listener == null) return;

        // Example: last success at T and a call at T + 3 h gives 10,800,000 < 28,800,000, so
        // DIFFTIMEERROR is reported and no request is made.
        if (diffTime()) {
            listener.updateFailed(ControllerCodes.DIFFTIMEERROR);
            return;
        }

        if (mSingleThreadExecutor == null) {
            listener.updateFailed(ControllerCodes.INITFAILED);
            return;
        }

        mSingleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                ControllerCodes resultCodes = HttpRequest.requestUpdate(mContext, new Param(mContext));
                switch (resultCodes) {
                    case UPDATEFAILED:
                        listener.updateFailed(ControllerCodes.UPDATEFAILED);
                        break;
                    case UPDATESUCCESS:
                        // Only a success records the time, so a failed request does not start the
                        // 8-hour wait and the next call retries.
                        SharedPreferencesUtil.putLastUpdateTime(mContext, System.currentTimeMillis());
                        listener.updateSuccess(ControllerCodes.UPDATESUCCESS);
                        break;
                }
            }
        });
    }

    private boolean diffTime() {
        // 同一个8小时区间内
        return System.currentTimeMillis() - SharedPreferencesUtil.getLastUpdateTime(mContext) < SPACE_TIME;
    }

    // 设置debug
    public void setDebug(boolean debug) {
        // Sets a static flag, so it changes logging for every user of LogUtil in the process.
        LogUtil.DEBUG = debug;
    }

    // 更新配置
    public void updateConfig() {
        checkUpdate(new UpdateListener() {
            @Override
            public void updateSuccess(ControllerCodes code) {
                mAdConfigMap = loadNetCfg();
                LogUtil.d(TAG, "updateConfig  checkUpdate updateSuccess code : " + code.name());
            }

            @Override
            public void updateFailed(ControllerCodes code) {
                LogUtil.d(TAG, "updateConfig  checkUpdate updateFailed code : " + code.name());
            }
        });
    }

    /* ======================= 获取广告配置信息 ====================== */

    // 获取配置文件支持的广告位置
    public List<ScenesId> getCanShowAdScenes() {
        // Null when no config is loaded.
        return mControllerParser.getCanShowAdScenes(mAdConfigMap);
    }

    // 获取所有的广告平台
    public List<String> getAllPlatforms() {
        return mControllerParser.getAllPlatforms(mAdConfigMap);
    }

    // 获取本地SDK支持的，配置文件的所有广告平台
    public List<String> getCanShowPlatforms() {
        // Returns an empty list rather than null when no config is loaded.
        List<String> allPlatforms = getAllPlatforms();
        List<String> localSupportPlatforms = new ArrayList<>();
        if (allPlatforms == null) return localSupportPlatforms;
        for (String platform : allPlatforms) {
            try {
                // valueOf throws IllegalArgumentException for a name outside AdPlatform; the catch
                // skips just that platform. "self" has no case, so it is never added.
                switch (AdPlatform.valueOf(platform)) {
                    case admob:
                        if (AdControllerUtil.checkContainClass(ADMOB_CLASS_NAME))
                            localSupportPlatforms.add(platform);
                        break;
                    case facebook:
                        if (AdControllerUtil.checkContainClass(FACEBOOK_CLASS_NAME))
                            localSupportPlatforms.add(platform);
                        break;
                    case vungle:
                        if (AdControllerUtil.checkContainClass(VUNGLE_CLASS_NAME))
                            localSupportPlatforms.add(platform);
                        break;
                    case ironsource:
                        if (AdControllerUtil.checkContainClass(IRONSOURCE_CLASS_NAME))
                            localSupportPlatforms.add(platform);
                        break;
                    case applovin:
                        if (AdControllerUtil.checkContainClass(APPLOVINSDK_CLASS_NAME))
                            localSupportPlatforms.add(platform);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localSupportPlatforms;
    }

    // 根据广告场景获取AdConfig
    public AdConfig getAdConfigBySecensId(String scenesId) {
        // scenesId must equal a placementId from the config; returns null when it is absent or no
        // config is loaded.
        return mControllerParser.getAdConfigBySecensId(mAdConfigMap, scenesId);
    }

    // 根据广告场景获取广告平台列表
    public String[] getAdPlatformsBySecensId(String scenesId) {
        return mControllerParser.getAdPlatformsBySecensId(mAdConfigMap, scenesId);
    }

    // 根据广告场景获取显示平台的比例
    public int[] getShowPlatformRatesBySecensId(String scenesId) {
        return mControllerParser.getShowPlatformRatesBySecensId(mAdConfigMap, scenesId);
    }

    // 根据广告场景获取用户显示两次广告的间隔时间
    public int getShowIntervalTimeBySecensId(String scenesId) {
        // Returns 0 both when nothing is configured and when the configured interval is 0.
        return mControllerParser.getShowIntervalTimeBySecensId(mAdConfigMap, scenesId);
    }

    // 根据广告场景获取点击广告信息的位置
    public String[] getClickImgRegionBySecensId(String scenesId) {
        return mControllerParser.getClickImgRegionBySecensId(mAdConfigMap, scenesId);
    }

    // 根据广告场景获取Ad
    public Ad getAdBySecensIdAndAdPlatform(String scenesId, String platformId) {
        // Returns the last Ad in the placement whose platform matches, or null.
        return mControllerParser.getAdBySecensIdAndAdPlatform(mAdConfigMap, scenesId, platformId);
    }
}
