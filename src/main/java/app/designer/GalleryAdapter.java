/*
 * A grid adapter that shows image files as square thumbnails loaded asynchronously with Universal
 * Image Loader, and tracks a multi-selection. selectedPositions and selectedUris grow and shrink
 * together, one entry per selected file. addSelection switches selection mode on or off. While the
 * mode is on, each bound cell toggles its own entry when tapped. While it is off, every bind
 * empties both lists. getSelectedUris hands out the live list, not a snapshot.
 */
package app.designer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import apps.fires.esportlogomaker.R;

import java.io.File;
import java.util.ArrayList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private File[] files;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Kept in step with selectedPositions: each selected position has its file's Uri here.
     */
    private ArrayList<Uri> selectedUris;
    private ArrayList<Integer> selectedPositions;
    private boolean selectionEnabled = false;

    public GalleryAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
        selectedUris = new ArrayList<>();
        selectedPositions = new ArrayList<>();

        // Configures the shared ImageLoader singleton with default settings built from this
        // context.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(context).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfig);

        // Thumbnails are cached in memory and on disk, and EXIF orientation is applied. RGB_565
        // uses 2 bytes per pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * contains compares with equals, so a boxed position matches by its value.
     */
    private boolean isSelected(Integer position) {
        return selectedPositions.contains(position);
    }

    public void clearSelection() {
        selectedPositions.clear();
        selectedUris.clear();
        notifyDataSetChanged();
    }

    public ArrayList<Uri> getSelectedUris() {
        return selectedUris;
    }

    /**
     * Besides turning the mode on or off, this appends the position and its Uri, then redraws so
     * the highlight shows.
     */
    public void addSelection(boolean enable, int position) {
        selectionEnabled = enable;
        selectedPositions.add(position);
        selectedUris.add(Uri.fromFile(files[position]));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null file array yields an empty grid rather than an exception.
        if (files != null)
        return files.length;
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ImageView imageView;

        // Recycled cells are reused; only a new cell is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.img_grid_sample, parent, false);
        } else {
            view = convertView;
        }
        imageView = view.findViewById(R.id.grid_item);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Square cells, a quarter of the screen width: 1080 px gives 270×270.
        layoutParams.height = displayMetrics.widthPixels / 4;
        layoutParams.width = displayMetrics.widthPixels / 4;

        // The target size lets the loader decode each file at cell size instead of full
        // resolution.
        ImageSize imageSize = new ImageSize(layoutParams.width, layoutParams.height);
        imageView.setLayoutParams(layoutParams);
        imageView.invalidate();

        if (selectionEnabled) {
            // The absolute path is stored so the click listener can rebuild the file's Uri from
            // the view alone.
            imageView.setTag(files[position].getAbsolutePath());
            Integer i = position;
            imageView.setOnClickListener(new SelectionClickListener(i));

            if (isSelected(i)) {
                imageView.setBackgroundResource(R.drawable.gallery_selection);
            } else {
                imageView.setBackground(null);
            }
        } else {
            // Outside selection mode every bind empties the selection.
            imageView.setBackground(null);
            selectedUris.clear();
            selectedPositions.clear();
        }

        // Tied to the cell, so a load still pending for the cell's earlier file is dropped.
        imageLoader.displayImage(Uri.fromFile(files[position]).toString(), new ImageViewAware(imageView), displayOptions, imageSize, null, null);
        return view;
    }

    /**
     * Rebuilds both lists in position order, so afterwards every file is selected exactly once.
     */
    public void selectAll() {
        if (files == null) return;
        selectedUris.clear();
        selectedPositions.clear();

        for (int i = 0; i < files.length; i++) {
            selectedPositions.add(i);
            selectedUris.add(Uri.fromFile(files[i]));
        }
        notifyDataSetChanged();

    }


    /**
     * Toggles one position. It changes the tapped view's background directly, so no
     * notifyDataSetChanged is needed.
     */
    private class SelectionClickListener implements View.OnClickListener {
        Integer position;

        public SelectionClickListener(Integer position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String path = v.getTag().toString();
            Uri uri = Uri.fromFile(new File(path));

            if (!isSelected(position)) {
                selectedUris.add(uri);
                selectedPositions.add(position);
                // The 15 px padding insets the image, so the selection drawable shows as a frame
                // around it.
                v.setPadding(15,15,15,15);
                v.setBackgroundResource(R.drawable.gallery_selection);
            } else {
                // position is an Integer, so this calls remove(Object) and drops the matching
                // value, not the element at that index.
                selectedPositions.remove(position);
                selectedUris.remove(uri);
                v.setBackground(null);
            }

        }
    }


}
