/*
 * Shows logo templates as square cards half the screen wide, each with the company name and
 * description over the logo. A background ColorLoaderThread loads fonts, then scans every logo for
 * two colours, and posts its progress to the UI thread. Binding reads fonts and colorPairs, so
 * startLoading must run and its fonts must be ready before items are bound. A tapped card decodes
 * its logo and passes it to the TemplateClickListener with the texts, the card's font and the two
 * colours. The loading and click listeners must be set before loading starts or a card is tapped.
 */
package app.designer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import apps.fires.esportlogomaker.R;

import com.victor.loading.rotate.RotateLoading;

import java.util.Random;

import editor.EditorCallback;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    private Context context;
    private TemplateClickListener templateListener;
    private EditorCallback exportListener;
    private String logoDescription;
    private String companyName;
    private int[] logoResIds;
    private int itemHeight = 0;
    private int itemWidth;
    private LoadingListener loadingListener;
    /**
     * Advances once per bind and wraps, so fonts are handed out in turn to cards.
     */
    private int fontIndex = 0;
    private ColorLoaderThread loaderThread;
    private Typeface[] fonts;

    // PRIMARY, SECONDARY
    private int[][] colorPairs;


    public TemplateAdapter(Context context, int[] logoResIds, RotateLoading rotateLoading, TextView status, String companyName, String logoDesc) {
        this.logoDescription = logoDesc;
        this.companyName = companyName;
        this.logoResIds = logoResIds;
        this.context = context;
        colorPairs = new int[logoResIds.length][2];
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // Square cards of half the screen width: 1080 px gives 540×540.
        itemWidth = width / 2;
        itemHeight = width / 2;
        // The thread's constructor shows the spinner and status at once, but nothing loads until
        // startLoading. A Thread can be started only once.
        loaderThread = new ColorLoaderThread(rotateLoading, status);
    }

    /**
     * The first pass walks columns from the left, top to bottom. It takes the first pixel whose
     * RGB is neither pure white nor pure black. The second pass walks from the right edge, bottom
     * up, and stops before column 0 and row 0. If either pass finds nothing, its entry stays 0.
     */
    private int[] extractEdgeColors(Bitmap bitmap) {
        int[] colors = new int[2];
        boolean primaryFound = false, secondaryFound = false;

        for (int x = 0; x < bitmap.getWidth(); x++) {
           for (int y = 0; y < bitmap.getHeight(); y++) {
               int pixel = bitmap.getPixel(x, y);
               // Color.rgb drops alpha, so a fully transparent 0x00000000 pixel reads as black and
               // is skipped.
               int color = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));

                if (color != Color.WHITE && color != Color.BLACK) {
                    primaryFound = true;
                    colors[0] = color;
                    // This break leaves only the y loop; the flag below ends the x loop.
                    break;
                }

            }

            if (primaryFound)
                break;
        }

        for (int x = bitmap.getWidth() - 1; x > 0; x--) {
            for (int y = bitmap.getHeight() - 1; y > 0; y--) {
                int pixel = bitmap.getPixel(x, y);
                int color = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));

                if (color != Color.WHITE && color != Color.BLACK) {
                    colors[1] = color;
                    secondaryFound = true;
                    break;
                }

            }

            if (secondaryFound)
                break;
        }

        return colors;

    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;

        holder.itemView.setLayoutParams(params);
        holder.itemView.invalidate();

        params = holder.logoImage.getLayoutParams();
        // The logo takes a third of the card: 540 gives 180 px.
        params.width = itemWidth / 3;
        params.height = itemHeight / 3;
        holder.logoImage.setLayoutParams(params);
        holder.logoImage.invalidate();

        // Text is a tenth of the card width: 540 gives 54 px.
        holder.companyNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemWidth / 10);
        holder.logoDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemWidth /10);

        holder.logoDescView.setText(logoDescription);
        holder.companyNameView.setText(companyName);

        holder.companyNameView.setTextColor(colorPairs[position][0]);
        holder.logoDescView.setTextColor(colorPairs[position][1]);

        holder.logoImage.setImageResource(logoResIds[position]);

        // fonts is null until the loader assigns it, so binding must wait for it. Fonts follow
        // bind order, not position, and start again from the first after the last.
        if (fontIndex >= fonts.length) {
            fontIndex = 0;
        }
        // The index is stored one-based, and onClick subtracts 1 to index logoResIds and
        // colorPairs.
        holder.itemView.setOnClickListener(new TemplateItemClickListener(position + 1, companyName, logoDescription, fonts[fontIndex]));
        holder.logoDescView.setTypeface(fonts[fontIndex]);
        holder.companyNameView.setTypeface(fonts[fontIndex]);
        fontIndex++;


    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_layout_item, parent,false);
        return new TemplateViewHolder(view);
    }

    public void setTemplateClickListener(TemplateClickListener listener) {
        templateListener = listener;
    }

    public void setExportListener(EditorCallback listener) {
        this.exportListener = listener;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Must be called only once, because it starts the single loader thread.
     */
    public void startLoading() {
        loaderThread.start();
    }

    @Override
    public int getItemCount() {
        return logoResIds.length;
    }

    private class TemplateItemClickListener implements View.OnClickListener {
        private String logoDescription;
        private String companyName;
        private int templateIndex;
        private Typeface font;

        public TemplateItemClickListener(int index, String name, String description, Typeface typeface) {
            this.logoDescription = description;
            this.companyName = name;
            this.templateIndex = index;
            font = typeface;
        }

        @Override
        public void onClick(View v) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), logoResIds[templateIndex - 1] );
            // The colours are read at tap time, so they show whatever the loader has written by
            // then.
            templateListener.onTemplateSelected(bitmap, companyName, logoDescription, font, colorPairs[templateIndex - 1][0], colorPairs[templateIndex - 1][1]);
        }

    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView companyNameView;
        TextView logoDescView;
        ImageView lockIcon;
        View itemView;

        public TemplateViewHolder(View view) {
            super(view);
            itemView = view;
            logoImage = view.findViewById(R.id.logo);
            companyNameView = view.findViewById(R.id.company_name);
            logoDescView = view.findViewById(R.id.logo_des);
            lockIcon = view.findViewById(R.id.lock);
        }
    }

    /**
     * Must be constructed on the UI thread because its constructor changes views. run does its
     * work off that thread and routes every view change back through runOnUiThread.
     */
    class ColorLoaderThread extends Thread{

        RotateLoading loadingView;
        TextView statusText;
        boolean isLoading;

        public ColorLoaderThread(RotateLoading progressBar, TextView statusText) {

            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();

            this.statusText = statusText;
            loadingView = progressBar;

            statusText.setVisibility(View.VISIBLE);
            isLoading = true;
        }
        private void hideLoading() {
            loadingView.setVisibility(View.GONE);
            statusText.setText("");
            statusText.setVisibility(View.GONE);
            isLoading = false;
            // setLoadingListener must have been called before loading starts, because progress and
            // finish both call it.
            loadingListener.onLoadFinished();
        }

        private void showProgress(int progress) {
            // A progress of 1 means the first font has loaded.
            if (progress == 1) {
                loadingListener.onFirstStepDone();
            }

            // The progress counter runs over fonts plus logos. With 40 steps, 10 gives "25.0%",
            // cut to "25.0", and 1 gives "2.5%". A double's text always has a decimal point, so at
            // least 4 characters remain.
            String value = (((double)progress / (logoResIds.length +  AppConstants.FONT_PATHS.length)) * 100) + ("%");
            statusText.setText(value.substring(0, 4));
        }

        private void postFinish() {
            ((FragmentActivity)context).runOnUiThread(() -> hideLoading());
            Log.e("TAG COLOR LOADER", "FINISHED");
        }

        private void postProgress(int progress) {
            ((FragmentActivity)context).runOnUiThread(() -> showProgress(progress));
        }

        @Override
        public void run() {

            Log.e("TAG COLOR LOADER", "START LOADING");
            Random random = new Random();
            fonts = new Typeface[AppConstants.FONT_PATHS.length];
            int progress = 0;

            // Load random fonts
            for (int i = 0; i < AppConstants.FONT_PATHS.length; i++) {
                // Each slot gets a randomly chosen path, so a font can appear more than once and
                // another not at all.
                fonts[i] = Typeface.createFromAsset(context.getResources().getAssets(), AppConstants.FONT_PATHS[ random.nextInt(AppConstants.FONT_PATHS.length)] );
                progress++;
                postProgress(progress);
            }

            for (int i = 0; i < logoResIds.length; i++) {
                // Every logo is decoded at full size and scanned with getPixel, one pixel at a
                // time.
                Bitmap image = BitmapFactory.decodeResource(context.getResources(), logoResIds[i]);
                int[] colors = extractEdgeColors(image);
                colorPairs[i] = colors;
                progress++;
                postProgress(progress);
            }
            postFinish();

        }

    }

    public interface TemplateClickListener {
        void onTemplateSelected(final Bitmap image, final String companyName, final String logoDesc, final Typeface typeface, final int primaryColor, final int secondaryColor);
    }

    /**
     * onFirstStepDone fires after the first font loads, and onLoadFinished fires after every
     * logo's colours are stored.
     */
    public interface LoadingListener {
        void onFirstStepDone();
        void onLoadFinished();
    }
}
