/*
 * A RecyclerView adapter that shows drawable resources as fixed 70 dp tiles. A tap decodes the
 * full resource into a Bitmap and passes it, with its position, to the OnImageSelectedListener.
 * That listener must be set before any tile is tapped.
 */
package app.designer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import apps.fires.esportlogomaker.R;

import com.victor.loading.rotate.RotateLoading;

/**
 * Each bind gives the tile a new click listener that captures the position it was bound at.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    private OnImageSelectedListener imageSelectedListener;
    private int[] imageResIds;

    int itemHeight;
    int itemWidth;

    public ImageGridAdapter(Context context, int[] images) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageResIds = images;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.img_grid_sample, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        return viewHolder;
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.imageSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Clears the drawable left by a recycled holder before the new resource is set.
        holder.imageView.setImageDrawable(null);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        Log.e("ADAPTER", String.valueOf(position));

        params.height = itemHeight;
        params.width = itemWidth;
        // The 70 dp size replaces the assignments above: at 320 dpi it gives 140 px square tiles.
        params.height = BitmapUtils.dpToPx(70, context);
        params.width = BitmapUtils.dpToPx(70, context);

        holder.imageView.setLayoutParams(params);
        holder.imageView.setBackgroundResource(R.drawable.card_layout_background);
        // The 20 px padding lets the card background show around the image.
        holder.imageView.setPadding(20,20, 20, 20);

        holder.imageView.setOnClickListener(new ItemClickListener(position));
        holder.imageView.setImageResource(imageResIds[position]);

    }

    class ItemClickListener implements View.OnClickListener {
        int position;

        public ItemClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // Decoding runs on the UI thread at tap time, and each tap produces a new full-size
            // Bitmap.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageResIds[position]);
            imageSelectedListener.onImageSelected(bitmap, position);
        }
    }

    /**
     * Looks up the image, a progress view and a lock icon; onBindViewHolder here uses only the
     * image.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RotateLoading progressBar;
        ImageView lockIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.grid_item);
            progressBar = itemView.findViewById(R.id.progress_bar);
            lockIcon = itemView.findViewById(R.id.lock);

        }

    }

    public interface OnImageSelectedListener {
      void onImageSelected(final Bitmap image, int index);
    }

}
