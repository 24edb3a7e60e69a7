package com.galvevio.coffeewithlovephotoframes.classes;

import android.graphics.Bitmap;

/**
 * Colour effects for the editor. Each returns a new bitmap of the source's size, keeps alpha and
 * leaves the source unchanged.
 */
public class ImageFilters {

    /**
     * Greys each pixel (0.3 R + 0.59 G + 0.11 B), then adds depth times each channel's weight to
     * that channel.
     */
    public static Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // In ARGB_8888 pixel ints, red is in bits 16 to 23, green in 8 to 15 and blue in 0 to
            // 7.
            double grey = 0.3 * ((p >> 16) & 0xff) + 0.59 * ((p >> 8) & 0xff) + 0.11 * (p & 0xff);
            // Each sum is clamped to 0..255. Grey 200 with depth 20 and red 2.5 gives 250; with
            // red 3 it gives 260, which becomes 255.
            pixels[i] = argb(p, grey + depth * red, grey + depth * green, grey + depth * blue);
        }
        return bitmapOf(src, pixels);
    }

    /**
     * An instance form of the static method, with the same result.
     */
    public Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return applySepiaToningEffect(src, depth, red, green, blue);
    }

    /**
     * Each channel becomes 255 * (c / 255) ^ (1 / gamma), with that channel's gamma.
     */
    public static Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        // The powers are worked out once per channel into 256-entry tables, so each pixel is only
        // lookups. With gamma 2, an input of 64 becomes 127.
        int[][] tables = {gammaTable(red), gammaTable(green), gammaTable(blue)};
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (tables[0][(p >> 16) & 0xff] << 16)
                    | (tables[1][(p >> 8) & 0xff] << 8) | tables[2][p & 0xff];
        }
        return bitmapOf(src, pixels);
    }

    /**
     * ANDs each pixel's red, green and blue with the shading colour's.
     */
    public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            // ORing in 0xff000000 keeps the alpha bits, so only red, green and blue are masked. A
            // shading of 0xff0000 keeps only red.
            pixels[i] &= shadingColor | 0xff000000;
        }
        return bitmapOf(src, pixels);
    }

    private static int[] gammaTable(double gamma) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma));
        }
        return table;
    }

    private static int[] pixelsOf(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    private static Bitmap bitmapOf(Bitmap src, int[] pixels) {
        // The output is always ARGB_8888, whatever config the source had.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    private static int argb(int pixel, double red, double green, double blue) {
        return (pixel & 0xff000000) | (clamp(red) << 16) | (clamp(green) << 8) | clamp(blue);
    }

    private static int clamp(double value) {
        // Truncates rather than rounds, so 254.9 becomes 254.
        return (int) Math.max(0, Math.min(255, value));
    }
}
