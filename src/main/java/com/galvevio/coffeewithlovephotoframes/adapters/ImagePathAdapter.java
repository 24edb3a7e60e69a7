/*
 * Shows image files by path in grid cells. It keeps the caller's list itself rather than a copy,
 * so adds and removals appear once the caller calls notifyDataSetChanged. getItemCount reads the
 * live size each time.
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

import java.util.ArrayList;

public class ImagePathAdapter extends RecyclerView.Adapter<ImagePathAdapter.ImageHolder> {

    /**
     * The same object the caller owns; changing it elsewhere changes this adapter's contents.
     */
    private ArrayList<String> imagePaths;
    private Context context;

    public ImagePathAdapter(Context context, ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.albums_img, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int i) {
        // Each image is half the screen width wide and a sixth of the screen height tall, set at
        // every bind.
        holder.image.getLayoutParams().height = (context.getResources().getDisplayMetrics().heightPixels / 6);
        holder.image.getLayoutParams().width = (context.getResources().getDisplayMetrics().widthPixels / 2);

        Glide.
                with(context)
                .load(imagePaths.get(i))
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView image;

        ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_frame);
        }
    }
}
