/*
 * Binds an array of drawable resource ids to image cells, each sized from the screen width when
 * created. Glide loads each image with a loading placeholder and falls back to the launcher icon
 * on error.
 */
package com.galvevio.coffeewithlovephotoframes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvevio.coffeewithlovephotoframes.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {
    private int[] resourceIds;
    private Context context;

    public BackgroundAdapter(Context context, int[] resourceIds) {
        this.resourceIds = resourceIds;
        this.context = context;
    }

    @Override
    public BackgroundHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_img_layout, parent, false);
        // Cells are half the screen width wide and a quarter of it tall, a 2:1 shape; on a 1080px
        // screen that is 540 by 270.
        view.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 4;
        view.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 2;
        return new BackgroundHolder(view);
    }

    @Override
    public void onBindViewHolder(BackgroundHolder holder, int i) {
        // Shows load_icon while loading and the launcher icon if loading fails.
        Glide.
                with(context)
                .load(resourceIds[i])
                .placeholder(R.drawable.load_icon)
                .error(R.mipmap.ic_launcher)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Count follows the array the caller passed in, which is stored, not copied.
        return resourceIds.length;
    }

    class BackgroundHolder extends RecyclerView.ViewHolder {
        ImageView image;


        BackgroundHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img);
        }
    }
}
