/*
 * Runs the start screen under Robolectric and checks the intents its two buttons launch. The
 * albums button must start Albums_Activity, and the photo button must start an ACTION_PICK on the
 * external images for a result.
 */
package com.galvevio.coffeewithlovephotoframes;

import android.content.Intent;
import android.provider.MediaStore;

import com.galvevio.coffeewithlovephotoframes.activities.Albums_Activity;
import com.galvevio.coffeewithlovephotoframes.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startOffersPhotoPickAndAlbums() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.albums_button).performClick();
        assertEquals(Albums_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        splash.findViewById(R.id.photo_button).performClick();
        // The pick uses startActivityForResult, so it is read from the for-result queue and not
        // from getNextStartedActivity.
        Intent pick = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }
}
