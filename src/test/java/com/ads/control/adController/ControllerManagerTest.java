/*
 * Runs ControllerManager against a local server that answers DES-encrypted configs from files in a
 * temporary directory, so each test sets what is served and what is cached before it builds a
 * fresh manager. The tests pin down which config wins at start and after updateConfig, and what
 * the getters answer for known, unknown and unreadable data.
 */
package com.ads.control.adController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ads.control.bean.Ad;
import com.ads.control.net.HttpRequest;
import com.ads.control.net.Param;
import com.ads.control.utils.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ControllerManagerTest {
    private static File serverDir;
    private static String baseUrl;

    private Application app;

    // The stand-in server stubs/AdConfigServer.java, in the default package, serving serverDir.
    @BeforeClass
    public static void startServer() throws Exception {
        serverDir = Files.createTempDirectory("adconfig").toFile();
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed again so the server can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Code in a named package cannot name a class of the unnamed package, so the server is
        // started by reflection; it keeps serving after main returns.
        Class.forName("AdConfigServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[]{String.valueOf(port), serverDir.getPath()});
        baseUrl = "http://127.0.0.1:" + port + "/";
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty(HttpRequest.BASEURL_PROPERTY, baseUrl);
        // Each test starts with a 404 for this app unless it serves a config itself.
        serve(null);
        // Clears the static singleton so getInstance builds a new manager instead of reusing one
        // that holds an earlier test's config.
        Field instance = ControllerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * platforms is a raw, already quoted JSON list; the one ad's placement id is scenesId plus
     * "-admob", so HOMEGIFT gives "HOMEGIFT-admob".
     */
    private static String config(String scenesId, String platforms) {
        return "[{\"placement\":{\"placementId\":\"" + scenesId + "\",\"platforms\":[" + platforms + "],"
                + "\"showPlatformRate\":[\"100\"],\"showIntervalTime\":\"30\",\"clickImgRegion\":[\"full\"]},"
                + "\"ads\":[{\"adPlatform\":\"admob\",\"adType\":\"interstitial\",\"adPlacementId\":\"" + scenesId
                + "-admob\",\"imgUrl\":\"\",\"downUrl\":\"\"}]}]";
    }

    // What the server answers for this app: the config, or a 404 for null.
    private static void serve(String json) throws Exception {
        // Named after this app's package and version name; the server reads the file on each
        // request, so a change applies at once.
        File file = new File(serverDir, "com.talvevo.video1.0.json");
        if (json == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), json.getBytes("UTF-8"));
        }
    }

    private void cacheServedConfig(String json) throws Exception {
        serve(json);
        // Fills the cache before any manager exists; a failed fetch stops the test here.
        assertEquals(ControllerCodes.UPDATESUCCESS, HttpRequest.requestUpdate(app, new Param(app)));
    }

    // Waits until the update checks queued so far have run.
    private static void awaitUpdates(ControllerManager manager) throws Exception {
        // The empty task completes only when the executor reaches it, so with tasks run one at a
        // time in order, every earlier update check has finished; the 10-second limit turns a hang
        // into a failure.
        Field executor = ControllerManager.class.getDeclaredField("mSingleThreadExecutor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(manager)).submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void firstStartLoadsBundledConfigAndKeepsItWhenServerHasNone() throws Exception {
        ControllerManager manager = ControllerManager.getInstance(app);
        awaitUpdates(manager);

        // Despite the 404, the manager offers SPLASHFULL and EXITHALF from a config this test
        // never served.
        assertEquals(Arrays.asList(ControllerManager.ScenesId.SPLASHFULL, ControllerManager.ScenesId.EXITHALF),
                manager.getCanShowAdScenes());
        assertEquals(Arrays.asList("admob", "facebook", "self"), manager.getAllPlatforms());
        assertEquals("EXITHALF", manager.getAdConfigBySecensId("EXITHALF").getmScenes().getmScenesId());
        assertArrayEquals(new String[]{"admob", "facebook"}, manager.getAdPlatformsBySecensId("SPLASHFULL"));
        assertArrayEquals(new int[]{70, 30}, manager.getShowPlatformRatesBySecensId("SPLASHFULL"));
        assertEquals(120, manager.getShowIntervalTimeBySecensId("EXITHALF"));
        assertArrayEquals(new String[]{"image", "button"}, manager.getClickImgRegionBySecensId("EXITHALF"));
        assertNull(manager.getAdPlatformsBySecensId("LEVELGIFT"));
        assertEquals(0, manager.getShowIntervalTimeBySecensId("LEVELGIFT"));
    }

    @Test
    public void getAdBySecensIdAndAdPlatformFindsTheScenesAdOfThatPlatform() throws Exception {
        ControllerManager manager = ControllerManager.getInstance(app);
        // No wait for updates: the config is readable as soon as getInstance returns.
        Ad ad = manager.getAdBySecensIdAndAdPlatform("SPLASHFULL", "facebook");
        assertEquals("splash-facebook", ad.getmAdPlacementId());
        assertEquals("interstitial", ad.getmAdType());
        // SPLASHFULL has no "self" ad and LEVELGIFT is not a scene of this config, so both lookups
        // give null.
        assertNull(manager.getAdBySecensIdAndAdPlatform("SPLASHFULL", "self"));
        assertNull(manager.getAdBySecensIdAndAdPlatform("LEVELGIFT", "admob"));
    }

    @Test
    public void firstStartReplacesBundledConfigWithServedOneAndWaitsEightHours() throws Exception {
        serve(config("LEVELGIFT", "\"admob\""));
        ControllerManager manager = ControllerManager.getInstance(app);
        awaitUpdates(manager);
        // With nothing cached, the served config replaces the initial one once the startup check
        // has run.
        assertEquals(Arrays.asList(ControllerManager.ScenesId.LEVELGIFT), manager.getCanShowAdScenes());

        serve(config("HOMEGIFT", "\"admob\""));
        // A later served config followed by updateConfig still leaves LEVELGIFT in place.
        manager.updateConfig();
        awaitUpdates(manager);
        assertEquals(Arrays.asList(ControllerManager.ScenesId.LEVELGIFT), manager.getCanShowAdScenes());
    }

    @Test
    public void cachedConfigIsUsedUntilUpdateConfigFetchesANewOne() throws Exception {
        cacheServedConfig(config("LEVELGIFT", "\"admob\""));
        // Startup keeps the cached config even though the server now offers HOMEGIFT; only the
        // updateConfig below applies it.
        serve(config("HOMEGIFT", "\"admob\""));
        ControllerManager manager = ControllerManager.getInstance(app);
        awaitUpdates(manager);
        assertEquals(Arrays.asList(ControllerManager.ScenesId.LEVELGIFT), manager.getCanShowAdScenes());

        manager.updateConfig();
        awaitUpdates(manager);
        assertEquals(Arrays.asList(ControllerManager.ScenesId.HOMEGIFT), manager.getCanShowAdScenes());
        assertEquals("HOMEGIFT-admob", manager.getAdBySecensIdAndAdPlatform("HOMEGIFT", "admob").getmAdPlacementId());
    }

    @Test
    public void getCanShowPlatformsKeepsPlatformsWhoseSdkIsPresent() throws Exception {
        // Only "admob" and "facebook" have their interstitial classes on the test classpath, so
        // the other three are dropped and config order is kept.
        cacheServedConfig(config("LEVELGIFT", "\"admob\",\"facebook\",\"vungle\",\"self\",\"unknown\""));
        ControllerManager manager = ControllerManager.getInstance(app);
        assertEquals(Arrays.asList("admob", "facebook"), manager.getCanShowPlatforms());
    }

    @Test
    public void setDebugSwitchesLogOutput() throws Exception {
        ControllerManager manager = ControllerManager.getInstance(app);
        manager.setDebug(true);
        // A lookup with a null scene id logs under ControllerParser, which ShadowLog captures.
        manager.getAdConfigBySecensId(null);
        assertFalse(ShadowLog.getLogsForTag("ControllerParser").isEmpty());

        manager.setDebug(false);
        // Clearing removes the entries from the debug phase, so an empty log afterwards proves
        // nothing new was written.
        ShadowLog.clear();
        manager.getAdConfigBySecensId(null);
        assertTrue(ShadowLog.getLogsForTag("ControllerParser").isEmpty());
    }

    @Test
    public void invalidCachedConfigAnswersNothing() throws Exception {
        SharedPreferencesUtil.putCfg(app, "not a DES config");
        ControllerManager manager = ControllerManager.getInstance(app);
        assertNull(manager.getCanShowAdScenes());
        assertNull(manager.getAllPlatforms());
        // The getters answer null or 0 instead of throwing; getCanShowPlatforms alone answers an
        // empty list.
        assertTrue(manager.getCanShowPlatforms().isEmpty());
        assertNull(manager.getAdConfigBySecensId("SPLASHFULL"));
        assertNull(manager.getAdPlatformsBySecensId("SPLASHFULL"));
        assertNull(manager.getShowPlatformRatesBySecensId("SPLASHFULL"));
        assertEquals(0, manager.getShowIntervalTimeBySecensId("SPLASHFULL"));
        assertNull(manager.getClickImgRegionBySecensId("SPLASHFULL"));
        assertNull(manager.getAdBySecensIdAndAdPlatform("SPLASHFULL", "admob"));
    }
}
