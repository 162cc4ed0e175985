/*
 * Stand-in for the Huawei ads SDK (an ad service that no registry serves): a banner's size in dp.
 */
package com.huawei.hms.ads;

public class BannerAdSize {

    /**
     * The SDK offers more sizes.
     */
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);

    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
