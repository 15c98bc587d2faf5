/*
 * Holds fixed position id strings, one per slot name: splash, reward video, large unified video
 * picture, two native express and one banner.
 */
package com.telnono.cameratranslate.util;

public class PositionId {
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    public static final String UNIFIED_VIDEO_PICTURE_ID_LARGE = "YOUR_UNIFIED_VIDEO_PICTURE_ID_LARGE";

    public static final String NATIVE_EXPRESS_POS_ID = "YOUR_NATIVE_EXPRESS_POS_ID";
    public static final String NATIVE_EXPRESS_POS_ID_2 = "YOUR_NATIVE_EXPRESS_POS_ID_2";

    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
}
