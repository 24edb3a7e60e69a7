/*
 * Shows a fixed set of 18 frame drawables in a two-column grid through FrameAdapter. Tapping a
 * frame starts Edit_Activity with the tapped position under "pos" and closes this screen. A banner
 * ad is added only when the device is online at creation.
 */
package com.galvevio.coffeewithlovephotoframes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galvevio.coffeewithlovephotoframes.R;
import com.galvevio.coffeewithlovephotoframes.adapters.FrameAdapter;
import com.galvevio.coffeewithlovephotoframes.listeners.ClickListener;
import com.galvevio.coffeewithlovephotoframes.listeners.RecyclerItemClickListener;
import com.galvevio.coffeewithlovephotoframes.classes.ConnectionDetector;

public class Frames_Activity extends AppCompatActivity {
    private boolean connected = false;
    private ConnectionDetector connection;
    /**
     * The array's order sets both the grid order and what each position means, because only the
     * index is sent to Edit_Activity, not the resource id.
     */
    private int[] frameIds = {R.drawable.frame01, R.drawable.frame02,
            R.drawable.frame03, R.drawable.frame04, R.drawable.frame05, R.drawable.frame06,
            R.drawable.frame07, R.drawable.frame08, R.drawable.frame09, R.drawable.frame10,
            R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
            R.drawable.frame15, R.drawable.frame16, R.drawable.frame017, R.drawable.frame18,};


    /**
     * Shrinks the spacer to 5dp, reveals the banner container and adds a standard banner before
     * requesting an ad. Any exception is printed and the screen simply has no banner.
     */
    private void showBannerAd() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames_);
        connection = new ConnectionDetector(getApplicationContext());
        // Checked once; a later change in connectivity does not bring the banner back or remove
        // it.
        connected = connection.isConnectingToInternet();

        Toolbar toolbar = findViewById(R.id.frame_toolbar);
        setSupportActionBar(toolbar);
        // The title comes from the frame string resource, wrapped as a SpannableStringBuilder.
        SpannableStringBuilder span = new SpannableStringBuilder(getResources().getString(R.string.frame));
        getSupportActionBar().setTitle(span);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.frame_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayout);
        recyclerView.setAdapter(new FrameAdapter(this, frameIds));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(Frames_Activity.this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(Frames_Activity.this, Edit_Activity.class);
                Bundle bundle = new Bundle();
                // The position is sent as an int under "pos" inside a Bundle.
                bundle.putInt("pos", position);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this list from the back stack, so going back from the editor
                // skips it.
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The banner is requested last, after the list is set up.
        if (connected) {
            showBannerAd();
        }
    }
}
