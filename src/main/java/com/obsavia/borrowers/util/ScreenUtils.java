package com.obsavia.borrowers.util;

import android.content.Context;

/**
 * Title:ScreenUtils
 * <p>
 * Description: 屏幕相关工具类
 * </p>
 */
public class ScreenUtils {
    /**
     * @Title getScreenWidth
     * <p>
     * Description: 获取屏幕宽度，像素
     * </p>
     * @param context 上下文
     * @return int
     */
    public static int getScreenWidth(Context context) {
        // Width is in pixels, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
