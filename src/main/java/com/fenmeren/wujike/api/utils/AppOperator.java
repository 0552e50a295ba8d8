package com.fenmeren.wujike.api.utils;

import com.fenmeren.wujike.api.gson.DoubleJsonDeserializer;
import com.fenmeren.wujike.api.gson.FloatJsonDeserializer;
import com.fenmeren.wujike.api.gson.IntegerJsonDeserializer;
import com.fenmeren.wujike.api.gson.StringJsonDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共享的 Gson（宽松读取数字与字符串）和后台线程
 */
public final class AppOperator {
    private static Gson GSON;
    private static ExecutorService EXECUTOR;

    private AppOperator() {
    }

    public static synchronized Gson getGson() {
        if (GSON == null) {
            GSON = new GsonBuilder()
                    .registerTypeAdapter(int.class, new IntegerJsonDeserializer())
                    .registerTypeAdapter(Integer.class, new IntegerJsonDeserializer())
                    .registerTypeAdapter(double.class, new DoubleJsonDeserializer())
                    .registerTypeAdapter(Double.class, new DoubleJsonDeserializer())
                    .registerTypeAdapter(float.class, new FloatJsonDeserializer())
                    .registerTypeAdapter(Float.class, new FloatJsonDeserializer())
                    .registerTypeAdapter(String.class, new StringJsonDeserializer())
                    .create();
        }
        return GSON;
    }

    public static synchronized void runOnThread(Runnable runnable) {
        if (EXECUTOR == null) {
            EXECUTOR = Executors.newFixedThreadPool(4);
        }
        EXECUTOR.execute(runnable);
    }
}
