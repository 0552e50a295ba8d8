/*
 * Reads and writes a Properties file named "config" inside the app's private "config" directory.
 * Nothing is cached: every read opens the file again. set and remove read the file, change it, and
 * write the whole file back, so concurrent writers can overwrite each other.
 */
package com.fenmeren.wujike.api;

import android.content.Context;

import com.fenmeren.wujike.api.utils.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ApiConfig {

    private static ApiConfig apiConfig;
    private static final String APP_CONFIG = "config";

    private Context mContext;


    /**
     * This is lazy and not synchronized. The context from the first call is kept and contexts from
     * later calls are ignored.
     */
    public static ApiConfig getAppConfig(Context context) {

        if (apiConfig == null) {
            apiConfig = new ApiConfig();
            apiConfig.mContext = context;
        }
        return apiConfig;
    }

    public String get(String key) {

        Properties properties = get();

        return properties != null ? properties.getProperty(key) : null;
    }

    /**
     * If the file is missing or unreadable, the error is printed and an empty Properties is
     * returned, so get(key) yields null for every key.
     */
    public Properties get() {
        Properties properties = new Properties();
        FileInputStream fileInputStream = null;

        try {
            File file = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            String dirPath = file.getPath();

            String path = dirPath + File.separator + APP_CONFIG;
            fileInputStream = new FileInputStream(path);
            properties.load(fileInputStream);
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            StreamUtil.close(fileInputStream);
        }

        return properties;
    }


    /**
     * Errors are printed and swallowed, so callers cannot tell a failed write. store replaces the
     * whole file, with no comment line but a timestamp header.
     */
    private void setProps(Properties properties) {

        FileOutputStream fileOutputStream = null;

        try {

            File file = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File configFile = new File(file, APP_CONFIG);

            fileOutputStream = new FileOutputStream(configFile);

            properties.store(fileOutputStream, null);
            fileOutputStream.flush();

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            StreamUtil.close(fileOutputStream);
        }
    }


    public void set(String key, String value) {
        Properties properties = get();

        properties.setProperty(key,value);

        setProps(properties);
    }

    /**
     * With no keys given, the file is still rewritten with the same contents.
     */
    public void remove(String... removeKey) {
        Properties properties = get();

        for (String key : removeKey) {
            properties.remove(key);
        }

        setProps(properties);
    }
}
