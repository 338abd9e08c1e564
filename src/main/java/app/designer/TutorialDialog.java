/*
 * Two-page full-screen dialog. The first page collects a name and slogan, and its button swaps to
 * the template page and starts the template adapter loading. The grid gets the adapter only once
 * loading finishes, so the grid shows no templates until then. Tapping a template passes its
 * image, texts, typeface and colours to the editor callback and closes the dialog.
 */
package app.designer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.fires.esportlogomaker.R;

import editor.EditorCallback;

/**
 * The template start: asks for the company name and slogan, then shows the logo templates once
 * their fonts and colours are loaded. A tapped template becomes the logo's layers.
 */
public class TutorialDialog extends AppCompatDialog {
    /**
     * The construction context is kept separately and handed to the template adapter.
     */
    private final Context activity;
    private EditorCallback callback;

    public TutorialDialog(Context context) {
        super(context);
        activity = context;
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_dialog);
        // The dialog fills the whole window on a white background instead of using the default
        // dialog size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        findViewById(R.id.show_templates).setOnClickListener(v -> showTemplates(
                ((EditText) findViewById(R.id.company_name_input)).getText().toString(),
                ((EditText) findViewById(R.id.slogan_input)).getText().toString()));
    }

    /**
     * Hides the name page and shows the template page before loading starts. The texts are read at
     * the button press, so empty fields pass empty strings on to the templates.
     */
    private void showTemplates(String companyName, String slogan) {
        findViewById(R.id.name_page).setVisibility(View.GONE);
        findViewById(R.id.template_page).setVisibility(View.VISIBLE);
        RecyclerView grid = findViewById(R.id.template_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        TemplateAdapter adapter = new TemplateAdapter(activity, AppConstants.templateLogos,
                findViewById(R.id.template_loading), findViewById(R.id.loading_status),
                companyName, slogan);
        adapter.setTemplateClickListener((image, name, logoDesc, typeface, primaryColor, secondaryColor) -> {
            callback.addLogoLayers(image, name, logoDesc, typeface, primaryColor, secondaryColor);
            dismiss();
        });
        adapter.setLoadingListener(new TemplateAdapter.LoadingListener() {
            // The first loading step needs no reaction here.
            @Override
            public void onFirstStepDone() {
            }

            @Override
            public void onLoadFinished() {
                grid.setAdapter(adapter);
            }
        });
        adapter.startLoading();
    }
}
