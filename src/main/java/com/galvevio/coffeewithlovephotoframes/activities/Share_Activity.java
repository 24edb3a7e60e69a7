/*
 * Displays the picture whose path comes in the "final_image_path" extra, using Glide with a
 * loading placeholder and a fallback image. The share button wraps that file in a content URI from
 * the app's FileProvider and offers it to a chooser as a JPEG. The delete button removes the file,
 * passes the path to Albums_Activity.update and closes the screen. Both buttons rely on imagePath
 * having been read in onCreate.
 */
package com.galvevio.coffeewithlovephotoframes.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvevio.coffeewithlovephotoframes.R;

import java.io.File;

/**
 * Shows a saved picture, shares it through the file provider, or deletes it.
 */
public class Share_Activity extends AppCompatActivity implements View.OnClickListener {
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        imagePath = getIntent().getStringExtra("final_image_path");
        Glide.with(this)
                .load(imagePath)
                .placeholder(R.drawable.load_icon)
                .error(R.mipmap.ic_launcher)
                .into((ImageView) findViewById(R.id.share_image));
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.delete_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_button) {
            // The authority is the package name plus ".fileprovider". getUriForFile throws
            // IllegalArgumentException if the file lies outside the paths that provider is
            // configured to serve.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imagePath));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant the receiving app could not open the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share image"));
        } else {
            new File(imagePath).delete();
            Albums_Activity.update(imagePath, true);
            finish();
        }
    }
}
