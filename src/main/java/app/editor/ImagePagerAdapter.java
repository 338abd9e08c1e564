/*
 * Pages through a fixed array of image files. For each position the pager asks for, it decodes
 * that file into a new ImageView and adds the view to the container. The view is removed again
 * when the page is dropped. The view itself serves as the page key, so isViewFromObject compares
 * by identity.
 */
package app.editor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class ImagePagerAdapter
extends PagerAdapter {
    private Context context;
    private File[] files;

    public ImagePagerAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View)object);
    }

    @Override
    public int getCount() {
        return this.files.length;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        ImageView imageView = new ImageView(this.context);
        imageView.setImageBitmap(BitmapFactory.decodeFile(this.files[position].getAbsolutePath()));
        viewGroup.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
