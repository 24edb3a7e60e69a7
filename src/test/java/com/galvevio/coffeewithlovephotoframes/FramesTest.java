/*
 * Robolectric tests of the frame picker. One test goes through pick, crop and frame, then checks
 * that the editor got the tapped position and shows the matching frame drawable. The other builds
 * Frames_Activity alone and checks the list size, the two-column layout, the toolbar title, and
 * that the toolbar's image button closes the screen.
 */
package com.galvevio.coffeewithlovephotoframes;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.galvevio.coffeewithlovephotoframes.activities.Edit_Activity;
import com.galvevio.coffeewithlovephotoframes.activities.Frames_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    @Test
    public void tappedFrameOpensEditorWithThatFrame() throws Exception {
        Edit_Activity edit = Flow.openEditor(3);
        // -1 is the fallback, so a missing "pos" extra fails instead of matching.
        assertEquals(3, edit.getIntent().getIntExtra("pos", -1));
        // The expected resource pairs position 3 with frame04; the shadow reports which resource
        // id built the background.
        assertEquals(R.drawable.frame04, shadowOf(edit.findViewById(R.id.frame_img_view_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void framesListInTwoColumnsUnderTitledToolbar() {
        Frames_Activity frames = Robolectric.buildActivity(Frames_Activity.class).setup().get();
        RecyclerView list = frames.findViewById(R.id.frame_recycler_view);
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        Toolbar toolbar = frames.findViewById(R.id.frame_toolbar);
        assertEquals(frames.getString(R.string.frame), toolbar.getTitle().toString());
        // Clicks each ImageButton child of the toolbar, which is how its navigation icon is
        // reached here.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(frames.isFinishing());
    }
}
