/*
 * Holds another set of fixed id strings keyed by slot name: one reward video, three banners, four
 * full video and one splash; the class has no behavior of its own.
 */
package com.telnono.cameratranslate.util;

public class PositionIdDate {
    public static final String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_ID";//广告类型：激励视频
    public static final String BANNER_ID = "YOUR_BANNER_ID";
    public static final String BANNER_ID2 = "YOUR_BANNER_ID2";
    public static final String BANNER_ID3 = "YOUR_BANNER_ID3";
    public static final String FULL_VIDEO_ID = "YOUR_FULL_VIDEO_ID";
    public static final String FULL_VIDEO_ID1 = "YOUR_FULL_VIDEO_ID1";
    public static final String FULL_VIDEO_ID2 = "YOUR_FULL_VIDEO_ID2";
    public static final String FULL_VIDEO_ID3 = "YOUR_FULL_VIDEO_ID3";
    public static final String SPLASH_D = "YOUR_SPLASH_D";

}
