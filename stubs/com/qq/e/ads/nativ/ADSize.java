/*
 * Stand-in for Tencent's ad SDK (com.qq.e.*): the size asked for a native express ad, where
 * FULL_WIDTH and AUTO_HEIGHT are the special values -1 and -2. See README.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int height;

    public ADSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
