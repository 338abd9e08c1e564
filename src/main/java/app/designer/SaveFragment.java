/*
 * A fragment that offers export options. It sizes itself to fill its container above the
 * container's button bar and sends clicks to the EditorCallback. setEditorCallback must be called
 * before a save button is tapped. The rate button opens the store page built from the my_package
 * string.
 */
package app.designer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import apps.fires.esportlogomaker.R;

import editor.EditorCallback;
import app.base.BaseFragment;

public class SaveFragment extends BaseFragment implements View.OnClickListener {
    View rootView;
    EditorCallback listener;
    ViewGroup container;

    private void initButtons() {
        View saveCrop = rootView.findViewById(R.id.saveCrop);
        View savePng = rootView.findViewById(R.id.savepng);
        View saveJpeg = rootView.findViewById(R.id.savejpeg);
        View saveDraft = rootView.findViewById(R.id.savedraft);
        View rate = rootView.findViewById(R.id.rate);
        View purchase = rootView.findViewById(R.id.purchase);

        // Six buttons share this fragment as their click handler; onClick tells them apart by view
        // id.
        saveJpeg.setOnClickListener(this);
        saveDraft.setOnClickListener(this);
        saveCrop.setOnClickListener(this);
        savePng.setOnClickListener(this);
        rate.setOnClickListener(this);
        purchase.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.save_fragment_layout, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Fills the container minus the button bar and 1 sdp: a 1600 px container with a 200 px
        // bar and a 3 px sdp gives 1397 px. container must be non-null and already laid out, since
        // unmeasured views report a height of 0.
        params.height = container.getHeight() - (container.findViewById(R.id.container_buttons_holder).getHeight() + rootView.getResources().getDimensionPixelSize(R.dimen._1sdp));

        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootView.setLayoutParams(params);
        this.container = container;
        initButtons();
        return rootView;
    }

    @Override
    public void setEditorCallback(EditorCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // The three exports differ only in the two flags: crop sends (false, true), PNG sends
            // (true, false) and JPEG sends (false, false).
            case R.id.saveCrop:
                listener.saveImage(false, true);
                break;
            case R.id.savepng:
                listener.saveImage(true, false);
                break;
            case R.id.savejpeg:
                listener.saveImage(false, false);
                break;
            case R.id.rate:
                // Builds a view intent for the store details page of the package named by the
                // my_package resource.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.my_package)));
                startActivity(rateIntent);
                break;
        }

    }
}
