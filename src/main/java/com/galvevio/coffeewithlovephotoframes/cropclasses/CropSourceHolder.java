package com.galvevio.coffeewithlovephotoframes.cropclasses;

import android.net.Uri;

// Image the crop screen opens next.
public class CropSourceHolder {
    /**
     * Static and read in the crop screen's onCreate, so it must be set before that screen is
     * started.
     */
    public static Uri imageUri;
}
