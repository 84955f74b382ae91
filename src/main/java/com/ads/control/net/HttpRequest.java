/*
 * Fetches a configuration by HTTP GET and saves the response body through
 * SharedPreferencesUtil.putCfg, reporting the result as a ControllerCodes value. The address is
 * the system property named by BASEURL_PROPERTY, or BASEURL when that property is unset, followed
 * by param.pkg and param.vn.
 */
package com.ads.control.net;

import android.content.Context;

import com.ads.control.adController.ControllerCodes;
import com.ads.control.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpRequest
 * <p>联网工具类</p>
 */

public class HttpRequest {

    private static final String BASEURL = "";
    /** 系统属性：配置服务器地址，未设置时用 BASEURL */
    public static final String BASEURL_PROPERTY = "com.ads.control.baseurl";

    /**
     * 拉取全局配置
     *
     * @param context 上下文
     * @param param   请求的参数
     * @return 请求结果
     */
    public static ControllerCodes requestUpdate(Context context, Param param) {
        HttpURLConnection urlConnection = null;
        try {
            String target = System.getProperty(BASEURL_PROPERTY, BASEURL) + param.pkg + "" + param.vn;
            // Every space in the joined string is dropped; a malformed result throws and yields
            // UPDATEFAILED.
            URL url = new URL(target.replace(" ", ""));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(6000);
            urlConnection.setReadTimeout(6000);
            urlConnection.connect();
            // Only status 200 saves; any other code returns UPDATEFAILED and leaves the stored
            // value unchanged.
            if (urlConnection.getResponseCode() == 200) {
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer stringBuffer = new StringBuffer();
                String temp;
                // readLine drops line breaks, so a body of "a\nb" is saved as "ab".
                while ((temp = bufferedReader.readLine()) != null) {
                    stringBuffer.append(temp);
                }
                // Saving replaces any earlier value under the same key.
                SharedPreferencesUtil.putCfg(context.getApplicationContext(), stringBuffer.toString());
                inputStream.close();
                bufferedReader.close();
                return ControllerCodes.UPDATESUCCESS;
            }
            return ControllerCodes.UPDATEFAILED;
        } catch (Exception e) {
            e.printStackTrace();
            return ControllerCodes.UPDATEFAILED;
        } finally {
            if (urlConnection != null) {
                // Runs on every path, including after an exception.
                urlConnection.disconnect();
            }
        }
    }
}
