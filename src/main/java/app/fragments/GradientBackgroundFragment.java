/*
 * Gradient page of the background tool. It builds one tappable swatch per gradientColors pair, and
 * a tap renders that gradient into a fresh bitmap set as the canvas image. It relies on rootView
 * and listener inherited from BackgroundFragment. The background button opens a new
 * BackgroundFragment, and every other tool button falls through to the parent's onClick.
 */
package app.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.designer.AppConstants;
import app.designer.BitmapUtils;

import apps.fires.esportlogomaker.R;

/**
 * Background tool screen with a row of gradients; a tapped gradient becomes the background. The
 * other tool buttons and the crop result are handled as in BackgroundFragment.
 */
public class GradientBackgroundFragment extends BackgroundFragment {
    /**
     * Side, in pixels, of the square bitmap each gradient is painted into, whatever the canvas
     * size.
     */
    private static final int GRADIENT_SIZE = 512;
    private static final int[] TOOL_BUTTONS = {R.id.background_btn, R.id.gradiants_background_btn,
            R.id.background_curvs_btn, R.id.background_color_btn, R.id.background_image_btn};

    private void setupGradients() {
        // Highlights the gradient button as the active tool.
        this.rootView.findViewById(R.id.gradiants_background_btn).setBackgroundResource(R.drawable.selected_button);
        LinearLayout gradientList = this.rootView.findViewById(R.id.gradient_list);
        // Swatches are 70 dp squares; the 8 margins are raw pixels, not dp.
        int swatchSize = BitmapUtils.dpToPx(70, this.rootView.getContext());
        for (int[] colors : AppConstants.gradientColors) {
            View swatch = new View(this.rootView.getContext());
            swatch.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
            params.setMargins(8, 8, 8, 8);
            // Each tap paints a new bitmap, so repeated taps on one swatch give separate bitmaps.
            swatch.setOnClickListener(v -> this.listener.setCanvasBitmap(paintGradient(colors)));
            gradientList.addView(swatch, params);
        }
    }

    /**
     * Draws the swatch's top-left to bottom-right gradient into a 512 × 512 ARGB_8888 bitmap,
     * about 1 MB (512 · 512 · 4 bytes).
     */
    private static Bitmap paintGradient(int[] colors) {
        Bitmap bitmap = Bitmap.createBitmap(GRADIENT_SIZE, GRADIENT_SIZE, Bitmap.Config.ARGB_8888);
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gradient.setBounds(0, 0, GRADIENT_SIZE, GRADIENT_SIZE);
        gradient.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.gradient_background_fragment, viewGroup, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Sizes the page to the parent's height minus the button bar and a small gap, so it sits
        // above the bar. Both heights are read at this moment, so they are 0 if layout has not yet
        // run.
        int buttonsHeight = viewGroup.findViewById(R.id.container_buttons_holder).getHeight();
        layoutParams.height = viewGroup.getHeight() - (buttonsHeight + BitmapUtils.dpToPx(this.rootView.getResources().getDimension(R.dimen._1sdp), this.rootView.getContext()));
        layoutParams.gravity = 81;
        this.rootView.setLayoutParams(layoutParams);
        for (int buttonId : TOOL_BUTTONS) {
            this.rootView.findViewById(buttonId).setOnClickListener(this);
        }
        this.setupGradients();
        return this.rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the plain background button is handled here; the other buttons, the gradient one
        // included, go to BackgroundFragment's handling.
        if (view.getId() == R.id.background_btn) {
            this.listener.showTool(new BackgroundFragment());
        } else {
            super.onClick(view);
        }
    }
}
