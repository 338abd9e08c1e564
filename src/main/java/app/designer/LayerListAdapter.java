/*
 * Adapter for a drag-reorderable list of layers, each an (id, name) pair. It is backed by a
 * parallel list of sticker views at the same indexes. Each row shows a thumbnail taken from its
 * sticker view: the bitmap of an image sticker, or a letter badge from a text sticker's first
 * characters. Each row also has a checkbox. Ticking it calls EditorCallback.selectLayerForEdit,
 * unticking calls onStickerDeselected, and both pass the row's position.
 */
package app.designer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import apps.fires.esportlogomaker.R;

import com.sarmad.stickerview.ImageStickerView;
import com.sarmad.stickerview.TextStickerView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import editor.EditorCallback;
import lettericon.LetterDrawable;

public class LayerListAdapter extends DragItemAdapter<Pair<Long, String>, LayerListAdapter.LayerViewHolder> {

    private ArrayList<Pair<Long, String>> layers;
    /**
     * Read by position during binding, so it must hold a view for every index in layers.
     */
    private ArrayList views;
    private EditorCallback layerListener;

    public LayerListAdapter(ArrayList<Pair<Long, String>> layers, ArrayList<View> views) {
        this.layers = layers;
        this.views = views;

        setItemList(layers);
    }

    @Override
    public void onBindViewHolder(final LayerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Set the listener to notify views when visibility should be UPDATED
        holder.visibilityBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setLayerListener must be called before a tap. The position is the row's place in
                // the last layout, which follows moves made after the last bind.
                if (holder.visibilityBox.isChecked()) {
                    layerListener.selectLayerForEdit(holder.getLayoutPosition());
                } else if (!holder.visibilityBox.isChecked()) {
                    layerListener.onStickerDeselected(holder.getLayoutPosition());
                }
            }
        });
        // Get the thumbnail images for each view, to display them in layer list
        if (views.get(position) instanceof ImageStickerView) {

            // The sticker's main view must be an ImageView whose drawable is a BitmapDrawable, or
            // a cast fails. The thumbnail then shows that same Bitmap.
            Drawable drawable = ((ImageView)((ImageStickerView) views.get(position)).getMainView()).getDrawable();
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            holder.thumbnail.setImageBitmap(bitmap);

        } else if (views.get(position) instanceof TextStickerView) {
            String text = ((TextStickerView) views.get(position)).getMainView().getText().toString();
            LetterDrawable.Builder drawableGenerator = LetterDrawable.builder();
            LetterDrawable drawable;

            // Uses at most two characters: "Team" becomes "Te" and "A" stays "A". Empty text makes
            // charAt(0) throw StringIndexOutOfBoundsException.
            if (text.length() >= 2) {
               drawable = drawableGenerator.build("" + text.substring(0,2), Color.DKGRAY);
            } else {
               drawable = drawableGenerator.build("" + text.charAt(0), Color.DKGRAY);
            }

            holder.thumbnail.setImageDrawable(drawable);

        }

    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup group, int i) {
        View v = LayoutInflater.from(group.getContext()).inflate(R.layout.layers_list_model, group, false);
        // A fresh id is given to child 1 of the row layout (the thumbnail) and passed on as the
        // drag handle id.
        final int dragId = View.generateViewId();
        ((ViewGroup)v).getChildAt(1).setId(dragId);
        return new LayerListAdapter.LayerViewHolder(v, dragId);
    }

    public class LayerViewHolder extends DragItemAdapter.ViewHolder {
        ImageView thumbnail;
        CheckBox visibilityBox;

        LayerViewHolder(View view, int dragId) {
            // The row layout must have the thumbnail at child index 1 and the checkbox at index 2.
            super(view, dragId, false);
            ViewGroup group = (ViewGroup) view;
            thumbnail = (ImageView) group.getChildAt(1);
            visibilityBox = (CheckBox) group.getChildAt(2);
        }

        @Override
        public boolean onItemLongClicked(View v) {
            // Returning true reports the long click as handled.
            return true;
        }

        @Override
        public void onItemClicked(View v) {

        }


    }

    public void setLayerListener(EditorCallback layerListener) {
        this.layerListener = layerListener;
    }

    @Override
    @SuppressLint("ViewHolder")
    public long getUniqueItemId(int id) {
        // The pair's Long is used as the item's unique id, so each layer needs a distinct first
        // value.
        return layers.get(id).first;
    }
}
