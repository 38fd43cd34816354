/*
 * Application object that sets up shared services at startup and answers the configuration hooks
 * of BaseApplication. onCreate publishes the instance in INSTANCE and opens the user preference
 * store. It then starts image loading, JPush and the Baidu map SDK, and creates the log and album
 * download folders. The hooks return fixed values: the server base URL, debug off, the user id
 * read from UserPF, a ten-minute cache time, and flags for location, update dialog and exit
 * behaviour.
 */
package com.obveria.mallo2o.app;

import android.os.Environment;

import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.common.util.FileUtils;

import com.android.album.ImagePagerActivity;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.network.application.BaseApplication;

import java.io.File;

public class ShopApplication extends BaseApplication {

    public static ShopApplication INSTANCE = null;

    // 上传下载时需要的文件夹
    public static String DEFAULT_VOICE_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "youzhi_malloto" + File.separator + "youzhi_mallvoice"
            + File.separator;

    /**
     * These folder paths are built once, when the class loads, from the external storage root, and
     * all of them sit under the same parent folder.
     */
    public static String DEFAULT_IMAGE_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "youzhi_malloto" + File.separator;
    public static String DEFAULT_LOG_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "youzhi_malloto" + File.separator + "log"+ File.separator;
    /**
     * 1000 * 60 * 10 = 600000 milliseconds, which getCacheTime reports as ten minutes.
     */
    private static final int DATA_CACHE_TIME = 1000 * 60 * 10;
    /**
     * With this false, getBaseUrl returns SERVER_URL and JPush runs with its debug logging off.
     */
    private static final boolean IS_DEBUG = false;

    private static final String SERVER_URL = "http://www.mall-server.example/pinshop/index.php/action/ac_base";
    private static final String DEBUG_URL="http://192.168.1.61/tao_dq/action/ac_base";

    private static final String ERROR_URL = "";

    /**
     * One shared store exists before onCreate runs, but it is unusable until UserPF.init is called
     * in onCreate.
     */
    public static final UserPF UserPF = new UserPF();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // This must come before anything that reads preferences, such as getUserId_2, or those
        // reads find no SharedPreferences object.
        UserPF.init(this);
        ImageLoaderUtil.init(this);
        JPushInterface.setDebugMode(IS_DEBUG); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplicationContext()); // 初始化 JPush
        SDKInitializer.initialize(getApplicationContext());
        // 创建日志和相册下载目录
        FileUtils.makeDirs(DEFAULT_LOG_FOLDER);
        // The album download folder is created here as well, so saving album images can assume the
        // directory already exists.
        FileUtils.makeDirs(ImagePagerActivity.DEFAULT_ALBUM_DOWN_FOLDER);
    }

    @Override
    public String getBaseUrl() {
        if (IS_DEBUG) {
            return DEBUG_URL;
        }
        return SERVER_URL;
    }

    @Override
    public boolean getIsDebug() {
        return IS_DEBUG;
    }

    @Override
    public String getUserId_2() {

        // This returns "0" when no user id has been saved yet.
        return UserPF.readUserId();
    }

    @Override
    public boolean openBaiduLocation() {
        return true;
    }

    @Override
    public boolean openUpdateDialog() {
        return true;
    }

    @Override
    public boolean openCompelUpdate() {
        return false;
    }

    @Override
    public boolean openCompelExit() {
        return true;
    }

    @Override
    public boolean openAutoDownWelcome() {
        return false;
    }

    @Override
    public long getCacheTime() {
        return DATA_CACHE_TIME;
    }

}
