/*
 * RecyclerView adapter that gives each holder a plain ImageView, one third of the screen width
 * square. Binding decodes the item's path through PhotoUtil.getSmallBitmap on the calling thread.
 * taggle swaps the backing list and redraws everything. A tap is reported to the listener given
 * through setOnRvItemClickListener, and ignored when none is set.
 */
package com.telnono.cameratranslate.image;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnono.cameratranslate.util.PhotoUtil;

import java.util.List;

/**
 * Shows photos as square thumbnails in a grid and reports a tapped position.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list is held, not copied, so changes to it need a notify call.
     */
    private List<ImageContent.ImageItem> images;
    private OnImageItemClickListener listener;

    public ImageAdapter(Context context, List<ImageContent.ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    /** Shows another list of photos. */
    public void taggle(List<ImageContent.ImageItem> images) {
        // notifyDataSetChanged rebinds every visible item.
        this.images = images;
        notifyDataSetChanged();
    }

    public void setOnRvItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Integer division in pixels; for example a 1080 px wide screen gives 360 px squares.
        int side = parent.getResources().getDisplayMetrics().widthPixels / 3;
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The bitmap is decoded synchronously during the bind.
        holder.image.setImageBitmap(PhotoUtil.getSmallBitmap(images.get(position).path));
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the position at tap time, not at bind time; it can be
                // RecyclerView.NO_POSITION (-1) while the layout is changing.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    public interface OnImageItemClickListener {
        void onItemClick(int position);
    }
}
