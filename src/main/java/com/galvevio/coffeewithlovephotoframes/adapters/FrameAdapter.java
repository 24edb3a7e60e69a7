/*
 * Binds an array of frame drawable ids to grid cells, sizing each image at bind time and loading
 * it with Glide. The launcher icon serves as both the placeholder and the error image.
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

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    /**
     * Package-private, unlike the context field.
     */
    int[] frameIds;
    private Context context;

    public FrameAdapter(Context context, int[] frameIds) {
        this.frameIds = frameIds;
        this.context = context;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_frames_img, parent, false);
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int i) {
        // Height is a sixth of the screen height and width is half the screen width. A 1080 by
        // 1920 screen gives 540 by 320 cells.
        holder.image.getLayoutParams().height=(context.getResources().getDisplayMetrics().heightPixels/6);
        holder.image.getLayoutParams().width=(context.getResources().getDisplayMetrics().widthPixels/2);
        Glide.
                with(context)
                .load(frameIds[i])
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.image);

    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    class FrameHolder extends RecyclerView.ViewHolder {
        ImageView image;


        FrameHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_frame);
        }
    }
}
