/*
 * Holds one application Context for static access; init must run first, because getContext throws
 * NullPointerException until a context is stored.
 */
package com.evdedex.filter.utils;

import android.content.Context;

public class MagicParams {
    private static Context context;

    public static Context getContext(){
        if (context != null) {
            return context;
        }
        throw new NullPointerException("u should init first");
    }

    /**
     * 初始化工具类
     * @param cxt 上下文
     */
    public static void init(Context cxt){
        context = cxt.getApplicationContext();
    }
}
