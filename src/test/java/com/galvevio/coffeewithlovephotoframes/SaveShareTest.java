/*
 * Robolectric tests of saving and the albums and share screens. A save from the editor writes a
 * JPEG named from the time into the app-named folder under external storage and registers it with
 * the media store. It then opens Share_Activity with the file path. Albums lists only the .jpg
 * files there, and Share_Activity can send the file through a chooser or delete it, which also
 * updates an open albums list.
 */
package com.galvevio.coffeewithlovephotoframes;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvevio.coffeewithlovephotoframes.activities.Albums_Activity;
import com.galvevio.coffeewithlovephotoframes.activities.Edit_Activity;
import com.galvevio.coffeewithlovephotoframes.activities.Share_Activity;
import com.galvevio.coffeewithlovephotoframes.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Opens Albums_Activity the way a user does, from the start screen's albums button.
     */
    private static Albums_Activity openAlbums() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.albums_button).performClick();
        return Flow.next(splash, Albums_Activity.class);
    }

    @Test
    public void savedPictureIsListedSharedAndDeleted() throws Exception {
        Edit_Activity edit = Flow.openEditor(2);
        edit.findViewById(R.id.save_layout).performClick();
        Share_Activity share = Flow.next(edit, Share_Activity.class);
        // The saved file's path reaches the share screen only through the "final_image_path"
        // extra.
        File saved = new File(share.getIntent().getStringExtra("final_image_path"));
        File folder = new File(Environment.getExternalStorageDirectory(), edit.getString(R.string.app_name));
        assertEquals(folder, saved.getParentFile());
        // Six digits, an underscore and six more match the ddMMyy_HHmmss stamp the second test
        // builds.
        assertTrue(saved.getName().matches("Image-\\d{6}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View root = edit.findViewById(R.id.root_main_layout);
        // The JPEG has the root layout's size, so the save renders the whole editor layout, frame
        // and added views included.
        assertEquals(root.getWidth(), jpeg.getWidth());
        assertEquals(root.getHeight(), jpeg.getHeight());
        // The first insert on the content resolver records the saved path in the DATA column.
        ContentValues registered = shadowOf(edit.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getPath(), registered.getAsString(MediaStore.MediaColumns.DATA));

        // A PNG in the same folder checks that only .jpg files are listed, giving a count of 1.
        new File(folder, "other.png").createNewFile();
        Albums_Activity albums = openAlbums();
        RecyclerView list = albums.findViewById(R.id.card_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        Flow.tapItem(list, 0);
        share = Flow.next(albums, Share_Activity.class);
        assertEquals(saved.getPath(), share.getIntent().getStringExtra("final_image_path"));

        share.findViewById(R.id.share_button).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND of type image/jpeg.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri, not a file Uri, whose path still ends with the file name.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(saved.getName()));

        share.findViewById(R.id.delete_button).performClick();
        assertFalse(saved.exists());
        assertTrue(share.isFinishing());
        // The albums screen, still open, reports the deletion through the same adapter and shows
        // its empty image.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, albums.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void saveInTheSameSecondKeepsTheEarlierPicture() throws Exception {
        Edit_Activity edit = Flow.openEditor(2);
        File folder = new File(Environment.getExternalStorageDirectory(), edit.getString(R.string.app_name));
        // Four empty files for now through now plus 3 s take every name the save can pick within
        // those seconds. The save must add "-1" and leave them in place.
        SimpleDateFormat stamp = new SimpleDateFormat("ddMMyy_HHmmss");
        File[] earlier = new File[4];
        for (int s = 0; s < earlier.length; s++) {
            earlier[s] = new File(folder, "Image-" + stamp.format(new Date(System.currentTimeMillis() + 1000L * s)) + ".jpg");
            earlier[s].createNewFile();
        }
        edit.findViewById(R.id.save_layout).performClick();
        Share_Activity share = Flow.next(edit, Share_Activity.class);
        File saved = new File(share.getIntent().getStringExtra("final_image_path"));
        assertTrue(saved.getName().matches("Image-\\d{6}_\\d{6}-1\\.jpg"));
        // A non-empty file shows the save wrote its own picture instead of landing on an empty
        // one.
        assertTrue(saved.length() > 0);
        for (File file : earlier) {
            assertTrue(file.exists());
        }
    }

    @Test
    public void albumsWithoutJpgShowTheEmptyImage() throws Exception {
        // The folder holds only a PNG, so the albums screen has no .jpg to list.
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frames");
        folder.mkdirs();
        new File(folder, "other.png").createNewFile();
        Albums_Activity albums = openAlbums();
        assertEquals(View.VISIBLE, albums.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, albums.findViewById(R.id.card_recycler).getVisibility());
    }
}
