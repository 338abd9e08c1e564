/*
 * Canvas size picker. It lists the preset names that have a size entry, and creates a canvas
 * either from a tapped preset or from a typed width and height, then closes. Both paths call the
 * callback's createCanvas, so setCallback must run before the user taps.
 */
package app.designer;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

import apps.fires.esportlogomaker.R;

import editor.EditorCallback;

/**
 * Offers the canvas presets that have a size, and a custom width and height.
 */
public class BackgroundDialog extends AppCompatDialog {
    /**
     * Name passed for typed sizes; it is also kept out of the preset list even if the presets hold
     * it.
     */
    private static final String CUSTOM = "Custom Editor Canvas";
    private EditorCallback callback;

    public BackgroundDialog(Context context) {
        super(context);
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Names keep the order of presetNames, and names without a size are skipped. The list
        // therefore holds only shown entries, and a tapped position maps straight to
        // names.get(position).
        List<String> names = new ArrayList<>();
        for (String name : CanvasPresets.presetNames) {
            if (CanvasPresets.presets.containsKey(name) && !name.equals(CUSTOM)) {
                names.add(name);
            }
        }
        ListView presetList = findViewById(R.id.preset_list);
        presetList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        presetList.setOnItemClickListener((parent, view, position, id) -> {
            CanvasSize size = CanvasPresets.presets.get(names.get(position));
            callback.createCanvas(size.getWidth(), size.getHeight(), names.get(position));
            dismiss();
        });
        findViewById(R.id.custom_create).setOnClickListener(v -> {
            int width = readSize(R.id.custom_width);
            int height = readSize(R.id.custom_height);
            // A zero or negative size, or an empty field (read as 0), shows a hint and keeps the
            // dialog open.
            if (width <= 0 || height <= 0) {
                Toast.makeText(getContext(), "Enter a width and a height", Toast.LENGTH_SHORT).show();
                return;
            }
            callback.createCanvas(width, height, CUSTOM);
            dismiss();
        });
    }

    /**
     * An empty field counts as 0; any other text must parse as an int, otherwise parseInt throws
     * NumberFormatException.
     */
    private int readSize(int fieldId) {
        String text = ((EditText) findViewById(fieldId)).getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
