package com.galvevio.coffeewithlovephotoframes.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galvevio.coffeewithlovephotoframes.R;
import com.galvevio.coffeewithlovephotoframes.cropclasses.CropImageActivity;
import com.galvevio.coffeewithlovephotoframes.cropclasses.CropSourceHolder;

/**
 * The start: a photo from the gallery goes to the crop screen and then to the frames; the albums
 * button opens the saved pictures.
 */
public class SplashScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Uses the system display density and truncates, so 10 dp at density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        findViewById(R.id.photo_button).setOnClickListener(this);
        findViewById(R.id.albums_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_button) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(pickPhoto, 1);
        } else {
            startActivity(new Intent(this, Albums_Activity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK and changes nothing. The uri then goes to
        // the crop screen through the static holder, not the intent.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Without a "status" extra the crop screen goes on to the frames when done.
            CropSourceHolder.imageUri = data.getData();
            startActivity(new Intent(this, CropImageActivity.class));
        }
    }
}
