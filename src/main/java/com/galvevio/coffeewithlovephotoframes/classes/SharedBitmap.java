package com.galvevio.coffeewithlovephotoframes.classes;

import android.graphics.Bitmap;

// Holds the photo passed between the crop screen and the editor.
public class SharedBitmap {
    /**
     * Static, so it holds one photo for the life of the process. The crop screen sets it before it
     * finishes.
     */
    public static Bitmap bitmap;
    public static String savedPath;
}
