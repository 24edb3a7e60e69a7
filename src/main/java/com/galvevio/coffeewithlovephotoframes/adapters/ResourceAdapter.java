/*
 * Binds drawable resource ids to square thumbnails a quarter of the screen width wide. It loads
 * each one with Glide, and if Glide throws during the call, it decodes a downsampled bitmap
 * itself. Screen size is read once, in the constructor.
 */
package com.galvevio.coffeewithlovephotoframes.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galvevio.coffeewithlovephotoframes.R;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.CardHolder> {
    private Context context;
    private int screenHeight;
    private int screenWidth;
    int[] resourceIds;

    public ResourceAdapter(Context context, int[] resourceIds) {
        this.context = context;
        this.resourceIds = resourceIds;
        // Metrics are captured here once, not at each bind, so the size stays fixed for this
        // adapter's life.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_adapter_items, viewGroup, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder cardHolder, final int i) {
        cardHolder.image.getLayoutParams().width = screenWidth / 4;
        // Square at a quarter of the screen width, for example 270 by 270 on a 1080px-wide screen.
        cardHolder.image.getLayoutParams().height = screenWidth / 4;
        // Clears padding so the image fills the whole square.
        cardHolder.image.setPadding(0, 0, 0, 0);
        try {

            Glide.
                    with(context)
                    .load(resourceIds[i])
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(cardHolder.image);

        } catch (Exception e) {
            // fall back to a downsampled bitmap decoded directly
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes at a quarter of the width and height, so an 800 by 800
            // drawable becomes 200 by 200, a sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceIds[i], options);
            cardHolder.image.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() {
        return resourceIds.length;
    }

    public class CardHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView image;


        public CardHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rel_crd_cre);
            image = itemView.findViewById(R.id.cus_img_view);

        }
    }
}
