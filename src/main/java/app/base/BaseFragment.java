package app.base;

import androidx.fragment.app.Fragment;

import editor.EditorCallback;

/**
 * Base of every editor tool. The editor hands itself in through setEditorCallback before the
 * tool is shown, and pushes the selection's values through the two hooks.
 */
public class BaseFragment extends Fragment {

    public void setEditorCallback(EditorCallback editorCallback) {
    }

    public void updateSeekBars(int xRot, int yRot, int zRot, float scale, int tra) {
    }

    public void setShadowValues(float shadowX, float shadowY, float shadowDensity, int shadowColor) {
    }
}
