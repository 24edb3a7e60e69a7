/*
 * Lists the .jpg images saved in a folder named after the app on external storage, shown in a
 * two-column staggered grid, with a placeholder image when there are none. onCreate sets up the
 * toolbar, loads ads only when online, fills the static imagePaths list through loadFiles, and
 * then hands that same list to the adapter. Other screens change the list through update(), which
 * then refreshes whichever album screen is live. Tapping a cell opens Share_Activity with that
 * image's path and shows the interstitial if one has loaded.
 */
package com.galvevio.coffeewithlovephotoframes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvevio.coffeewithlovephotoframes.R;
import com.galvevio.coffeewithlovephotoframes.adapters.ImagePathAdapter;
import com.galvevio.coffeewithlovephotoframes.listeners.ClickListener;
import com.galvevio.coffeewithlovephotoframes.listeners.RecyclerItemClickListener;
import com.galvevio.coffeewithlovephotoframes.classes.ConnectionDetector;

import java.io.File;
import java.util.ArrayList;

public class Albums_Activity extends AppCompatActivity {

    /**
     * Static so update() can reach the views from another screen; they point at the most recently
     * created instance, and are let go when it is destroyed.
     */
    private static RecyclerView recyclerView;
    private static ImageView emptyImage;
    /**
     * Only created when the device was online during onCreate, so it stays null otherwise; the
     * click handler checks for that.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set first thing in onCreate and cleared in onDestroy only if it still points at that same
     * screen.
     */
    public static Albums_Activity instance;
    /**
     * Connectivity is read once in onCreate and never checked again, so ads stay off for this
     * screen's lifetime if it started offline.
     */
    private boolean connected = false;
    private ConnectionDetector connectionDetector;
    /**
     * Only screenWidth is used in the shown code, to size the empty-state image.
     */
    private int screenWidth, screenHeight;
    private static ImagePathAdapter adapter;
    private File folder, selectedFile;
    private String[] fileNames;
    private String selectedPath;
    private int selectedPosition;

    /**
     * Static and shared by loadFiles, update and the adapter, which keeps this exact list object.
     * It must be changed in place, never replaced, or the grid would stop seeing changes.
     */
    private static ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Shrinks the spacer to 5dp, shows the banner container, then builds a standard banner and
     * requests an ad. A missing view or any setup error is printed and swallowed, leaving the
     * screen without a banner.
     */
    private void loadBannerAd() {
        try {
            RelativeLayout spaceRelative = findViewById(R.id.bannerspace);
            spaceRelative.getLayoutParams().height = SplashScreen.dpToPx(5);

            LinearLayout linearLayout = findViewById(R.id.banner_lay);
            linearLayout.setVisibility(View.VISIBLE);

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_id));

            FrameLayout frameLayout = findViewById(R.id.banner);
            frameLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts loading here so an ad may be ready by the first tap; the click handler shows it only
     * once isLoaded() is true.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_Ad_id_save));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * With delete true, ArrayList.remove(Object) drops only the first entry equal to path and does
     * nothing if none matches. Otherwise the path is appended even if it is already listed, so the
     * same image can appear twice.
     */
    public static void update(String path, boolean delete) {
        if (delete) {
            imagePaths.remove(path);
        } else {
            imagePaths.add(path);
        }

        // Before onCreate has run, or after onDestroy, adapter and views are null; the empty catch
        // makes the call a silent no-op then.
        try {
            adapter.notifyDataSetChanged();
            // Same visibility rule as onCreate: the grid shows when at least one path exists,
            // otherwise the empty image shows.
            if (imagePaths.size() >= 1) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);


            } else {
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the list first so that a repeated call does not duplicate entries. For a file a.jpg,
     * the stored entry is the folder path, a slash, then a.jpg. If the folder does not exist, the
     * list is left empty.
     */
    public void loadFiles() {

        imagePaths.clear();
        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name));
        if (folder.isDirectory()) {
            // Only names ending in lowercase ".jpg" are kept, so ".JPG" or ".png" files are not
            // listed.
            // list() gives null when the folder can't be read; the list then stays empty too.
            fileNames = folder.list();
            for (int i = 0; fileNames != null && i < fileNames.length; i++) {
                if (fileNames[i].endsWith(".jpg")) {
                    imagePaths.add(folder.toString() + "/" + fileNames[i]);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums_);
        // Must be set before onDestroy can run, since onDestroy compares against it.
        instance = this;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        Toolbar toolbar = findViewById(R.id.toolbar_album);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.card_recycler);

        emptyImage = findViewById(R.id.image);
        // Square at half the screen width, so on a 1080px-wide screen it is 540 by 540.
        emptyImage.getLayoutParams().width = screenWidth / 2;
        emptyImage.getLayoutParams().height = screenWidth / 2;

        connectionDetector = new ConnectionDetector(getApplicationContext());
        connected = connectionDetector.isConnectingToInternet();

        if (connected) {
            loadBannerAd();
            loadInterstitialAd();
        }
        // Has to run before the visibility check and before the adapter is built, since both read
        // imagePaths.
        loadFiles();

        if (imagePaths.size() >= 1) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
        recyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayout);

        adapter = new ImagePathAdapter(this, imagePaths);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(Albums_Activity.this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position indexes straight into imagePaths, which matches the grid order
                // because the adapter holds this same list.
                selectedFile = new File(imagePaths.get(position));
                selectedPath = imagePaths.get(position);
                Intent showImage = new Intent(Albums_Activity.this, Share_Activity.class);
                selectedPosition = position;
                // Share_Activity receives the path under the key "final_image_path".
                showImage.putExtra("final_image_path", selectedPath);
                startActivity(showImage);

                // The interstitial is shown after Share_Activity has been started.
                if (connected && interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer album screen may already hold the statics; only this screen's own are let go.
        if (instance == this) {
            instance = null;
            recyclerView = null;
            emptyImage = null;
            adapter = null;
        }
    }
}
