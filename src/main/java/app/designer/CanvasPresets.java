/*
 * A static registry of canvas sizes keyed by preset name, together with the name of the currently
 * chosen preset. Callers set the current key with setCurrentKey and later read its size back with
 * getCurrentPreset.
 */
package app.designer;

import java.util.HashMap;

public class CanvasPresets {

    /**
     * Only "Logo" is put into the map, in the static block below, so any other name looks up to
     * null.
     */
    public static final HashMap<String, CanvasSize> presets = new HashMap<>();

    static private String currentPreset;

    /**
     * Some names contain "\n" line breaks, so a key must match the string exactly, break included,
     * to find an entry.
     */
    final static String[] presetNames = {"Logo", "Facebook Cover", "Twitter Cover", "Youtube Cover", "Youtube Thumbnail", "Google + Cover", "LinkedIn Cover"
            , "Twitch Cover", "Twitter Post", "Facebook Post", "Facebook App Image", "Facebook Profile\nPicture", "Facebook Ad Image", "Instagram Post", "Tumblr Graphic",
            "Pinterest Pin", "Twitch Video Image", "LinkedIn Banner", "A4 Paper 72 Dpi", "A4 Paper 200 Dpi", "Letter 72 dpi", "Letter 200 Dpi", "Presentation",
            "Info Graphics", "Device Wallpaper\nPortrait", "Device Wallpaper\nLandscape", "Desktop Wallpaper\n1920 X 1080", "Desktop Wallpaper\n1366 X 768", "Desktop Wallpaper\n1280 X 800",
            "Custom Editor Canvas"};

    static {
        presets.put("Logo", new CanvasSize(1500, 1500));
    }

    /**
     * Returns null until setCurrentKey has been called with a key that exists in presets.
     */
    public static CanvasSize getCurrentPreset() {
        return presets.get(currentPreset);
    }

    public static void setCurrentKey(String key) {
        currentPreset = key;
    }
}
