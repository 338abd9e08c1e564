/*
 * A slider adapter that pairs captions and image resources by index. Each slide shows a white
 * caption over its image and shows a toast with its position when tapped.
 */
package app.designer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fires.esportlogomaker.R;

import com.smarteist.autoimageslider.SliderViewAdapter;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderViewHolder> {

    private int[] imageIds;
    private String[] captions;
    private Context context;
    public ImageSliderAdapter(Context context, String[] captions, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
        this.captions = captions;
    }

    @Override
    public int getCount() {
        // The slide count comes from imageIds, and captions is read at the same positions.
        // captions therefore needs at least as many entries, or binding throws
        // ArrayIndexOutOfBoundsException.
        return imageIds.length;
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {

        viewHolder.captionView.setText(captions[position]);
        // The one-argument setTextSize uses sp units.
        viewHolder.captionView.setTextSize(16);
        viewHolder.captionView.setTextColor(Color.WHITE);
        viewHolder.image.setImageResource(imageIds[position]);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each slide's listener reports the index it was bound at.
                Toast.makeText(context, "This is item in position " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // The slide layout is inflated without a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_layout, null);

        return new ImageSliderAdapter.SliderViewHolder(view);
    }

    /**
     * Caches the views that onBindViewHolder fills in. gifView is looked up but not set here.
     */
    static class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        View rootView;
        ImageView image;
        ImageView gifView;
        TextView captionView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_auto_image_slider);
            gifView = itemView.findViewById(R.id.iv_gif_container);
            captionView = itemView.findViewById(R.id.tv_auto_image_slider);
            rootView = itemView;
        }
    }
}
