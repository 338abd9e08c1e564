/*
 * Shows two buttons, foreground and background, that each open their tool through the editor
 * callback. They are sized to fill the host container's space above its button bar. Sizing runs
 * once in onCreateView, when the container may not have its final size yet, and again from a
 * one-shot pre-draw listener once the container has been measured.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.base.BaseFragment;
import editor.EditorCallback;
import app.designer.BitmapUtils;

import apps.fires.esportlogomaker.R;

public class BackgroundChooserFragment
extends BaseFragment
implements View.OnClickListener {
    View rootView;
    ViewGroup container;
    EditorCallback listener;

    /**
     * Each button gets half the container width minus 40 px, and half the height left below the
     * button bar after a 25 dp gap. Example: a 1080 px container gives 1080 / 2 - 40 = 500 px wide
     * buttons; with 900 px left after the bar and a gap of 75 px, each is (900 - 75) / 2 = 412 px
     * tall.
     */
    private void layoutButtons() {
        View foregroundView = this.rootView.findViewById(R.id.forground);
        View backgroundView = this.rootView.findViewById(R.id.background);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)foregroundView.getLayoutParams();
        int height = this.container.getHeight() - this.container.findViewById(R.id.container_buttons_holder).getHeight();
        height = (height - BitmapUtils.dpToPx(25.0f, this.getContext())) / 2;
        layoutParams.width = this.container.getWidth() / 2 - 40;
        layoutParams.height = height;
        // Only the foreground button gets the 20 px left margin.
        layoutParams.setMargins(20, 0, 0, 0);
        foregroundView.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams)backgroundView.getLayoutParams();
        layoutParams.width = this.container.getWidth() / 2 - 40;
        layoutParams.height = height;
        backgroundView.setLayoutParams(layoutParams);
        foregroundView.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
    }

    // Re-runs the layout once the container has been measured
    private void scheduleLayout() {
        this.container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

            @Override
            public boolean onPreDraw() {
                BackgroundChooserFragment.this.layoutContainer();
                BackgroundChooserFragment.this.layoutButtons();
                // Removing the listener limits this to the first draw; returning true lets that
                // draw go ahead with the new sizes.
                BackgroundChooserFragment.this.container.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private void layoutContainer() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int buttonsHeight = this.container.findViewById(R.id.container_buttons_holder).getHeight();
        // The fragment root fills the container minus the button bar and a small gap derived from
        // _1sdp, pinned to the bottom center.
        layoutParams.height = this.container.getHeight() - (buttonsHeight + BitmapUtils.dpToPx(this.rootView.getResources().getDimension(R.dimen._1sdp), this.rootView.getContext()));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.rootView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.background_choser_fragment, viewGroup, false);
        this.container = viewGroup;
        this.layoutButtons();
        this.scheduleLayout();
        return this.rootView;
    }

    @Override
    public void setEditorCallback(EditorCallback editorCallback) {
        this.listener = editorCallback;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored.
        int id = view.getId();
        if (id != R.id.background) {
            if (id != R.id.forground) {
                return;
            }
            this.listener.showTool(new ForegroundFragment());
            return;
        }
        this.listener.showTool(new BackgroundFragment());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
