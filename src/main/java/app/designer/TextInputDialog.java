/*
 * Single-field text dialog whose mode is fixed when it is constructed. On OK it sends non-empty
 * text to the editor callback and closes. setCallback must be called before OK is tapped.
 */
package app.designer;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import apps.fires.esportlogomaker.R;

import editor.EditorCallback;

/**
 * Asks for a text. Made with a text, it edits the selected text sticker; without, it adds one.
 */
public class TextInputDialog extends AppCompatDialog {
    /**
     * Null marks add mode; any non-null value, even an empty one, marks edit mode and pre-fills
     * the field.
     */
    private final String initialText;
    private EditorCallback callback;

    public TextInputDialog(Context context) {
        this(context, null);
    }

    public TextInputDialog(Context context, String text) {
        super(context);
        initialText = text;
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_input_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText input = findViewById(R.id.text_input);
        if (initialText != null) {
            input.setText(initialText);
            // Puts the cursor after the pre-filled text, e.g. at position 5 for "Hello".
            input.setSelection(initialText.length());
        }
        findViewById(R.id.text_ok).setOnClickListener(v -> {
            String text = input.getText().toString();
            // Empty input shows a hint and keeps the dialog open; text of only spaces is accepted.
            if (text.isEmpty()) {
                Toast.makeText(getContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
                return;
            }
            if (initialText == null) {
                callback.addTextSticker(text);
            } else {
                callback.setSelectionText(text);
            }
            dismiss();
        });
    }
}
