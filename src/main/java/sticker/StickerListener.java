package sticker;

/**
 * Told by a sticker when it is tapped, deleted or changed.
 */
public interface StickerListener {

    void selectSticker(StickerItem item);

    void removeSticker(StickerItem sticker);

    void onStickerChanged(StickerItem item, int itemPosition);
}
