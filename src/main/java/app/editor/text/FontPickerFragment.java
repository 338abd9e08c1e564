/*
 * Shows a list of fonts, each row drawn in its own typeface, plus buttons for bold, italic,
 * editing or adding text, closing, and moving on to the color tool. Every action goes to the
 * EditorCallback passed in through setEditorCallback, and the fragment keeps no text state of its
 * own. A list position indexes AppConstants.FONT_PATHS both when a row is drawn and when it is
 * tapped, and each time a Typeface is built from the app's assets at that path.
 */
package app.editor.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.designer.AppConstants;
import app.editor2.ColorPickerFragment;
import editor.EditorCallback;
import app.base.BaseFragment;
import apps.fires.esportlogomaker.R;

public class FontPickerFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    View rootView;
    EditorCallback listener;

    /**
     * Routes all six buttons to onClick and font rows to onItemClick. It reads rootView, so it
     * only works after onCreateView has inflated it.
     */
    private void bindViews(){
        rootView.findViewById(R.id.bold_text).setOnClickListener(this);
        rootView.findViewById(R.id.italic_text).setOnClickListener(this);
        rootView.findViewById(R.id.move_next).setOnClickListener(this);
        rootView.findViewById(R.id.close_font_layout).setOnClickListener(this);
        rootView.findViewById(R.id.edit_text).setOnClickListener(this);
        rootView.findViewById(R.id.add_text).setOnClickListener(this);
        ListView listView = rootView.findViewById(R.id.font_list);
        // The adapter's count is FONT_PATHS.length, so row positions line up with the indexes that
        // onItemClick reads.
        listView.setAdapter(new FontListAdapter(rootView.getContext()));
        listView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.font_layout, container, false);
        bindViews();
        return rootView;
    }

    @Override
    public void setEditorCallback(EditorCallback eListener) {
        this.listener = eListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bold_text:
                if (this.listener != null) {
                    this.listener.setTextStyle(Typeface.BOLD);
                    return;
                }
                return;
            case R.id.italic_text:
                if (this.listener != null) {
                    this.listener.setTextStyle(Typeface.ITALIC);
                    return;
                }
                return;
            case R.id.move_next:
                // This case and add_text call the listener without a null test, so they need
                // setEditorCallback to have run first.
                this.listener.showTool(new ColorPickerFragment());
                return;
            case R.id.close_font_layout:
                if (this.listener != null) {
                    // Hands the callback this fragment instance as the tool to replace.
                    this.listener.replaceTool(this);
                    return;
                }
                return;
            case R.id.edit_text:
                if (this.listener != null) {
                    this.listener.showEditTextDialog();
                    return;
                }
                return;
            case R.id.add_text:
                this.listener.showAddTextDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.listener != null) {
            // With no listener the tap does nothing. Otherwise a new Typeface is loaded from the
            // assets on every tap.
            this.listener.setSelectionTypeface(Typeface.createFromAsset(this.rootView.getContext().getAssets(), AppConstants.FONT_PATHS[position]));
        }
    }

    /**
     * Adapter with no stored items: getCount is overridden to report FONT_PATHS.length, and
     * getView builds each row from the position alone.
     */
    private class FontListAdapter extends ArrayAdapter {
        public FontListAdapter(Context context) {
            super(context, R.layout.font_list_sample);
        }

        @Override
        public int getCount() {
            return AppConstants.FONT_PATHS.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only a null convertView is inflated, with no
            // parent. Either way, its sample TextView gets the typeface at FONT_PATHS[position],
            // loaded anew for each bind.
            if (convertView == null) {
                convertView = ((LayoutInflater) FontPickerFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.font_list_sample, null, false);
            }
            ((TextView) convertView.findViewById(R.id.font_sample)).setTypeface(Typeface.createFromAsset(FontPickerFragment.this.rootView.getContext().getAssets(), AppConstants.FONT_PATHS[position]));
            return convertView;
        }
    }
}
