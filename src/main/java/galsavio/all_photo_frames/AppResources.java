/*
 * Static resource-id tables with no behaviour of their own: each array is read by position, so an
 * index is only meaningful within its own array, except that the three collage arrays share
 * positions. The one mutable member is textColors, a final reference to a shared list whose
 * contents change at run time.
 */
package galsavio.all_photo_frames;

import java.util.ArrayList;
import java.util.List;

/** The pictures the screens offer: frames, backgrounds, stickers and shader tiles. */
public class AppResources {

    /** The eight built-in frames for each number of photos, in the frame editor's order. */
    public static final int[] SINGLE_PRESETS = {R.mipmap.frame_1a, R.mipmap.frame_1b, R.mipmap.frame_1c,
            R.mipmap.frame_1d, R.mipmap.frame_1e, R.mipmap.frame_1f, R.mipmap.frame_1g, R.mipmap.frame_1h};
    /**
     * Same shape as SINGLE_PRESETS: eight ids, a to h, so an index from 0 to 7 is valid in each of
     * the four preset arrays.
     */
    public static final int[] DOUBLE_PRESETS = {R.mipmap.frame_2a, R.mipmap.frame_2b, R.mipmap.frame_2c,
            R.mipmap.frame_2d, R.mipmap.frame_2e, R.mipmap.frame_2f, R.mipmap.frame_2g, R.mipmap.frame_2h};
    public static final int[] TRIPLE_PRESETS = {R.mipmap.frame_3a, R.mipmap.frame_3b, R.mipmap.frame_3c,
            R.mipmap.frame_3d, R.mipmap.frame_3e, R.mipmap.frame_3f, R.mipmap.frame_3g, R.mipmap.frame_3h};
    public static final int[] FOUR_PRESETS = {R.mipmap.frame_4a, R.mipmap.frame_4b, R.mipmap.frame_4c,
            R.mipmap.frame_4d, R.mipmap.frame_4e, R.mipmap.frame_4f, R.mipmap.frame_4g, R.mipmap.frame_4h};

    /** Collage frames, the masks of their openings and their thumbnails, index for index. */
    public static final Integer[] frames = {R.drawable.collage_frame_1, R.drawable.collage_frame_2,
            R.drawable.collage_frame_3, R.drawable.collage_frame_4, R.drawable.collage_frame_5,
            R.drawable.collage_frame_6, R.drawable.collage_frame_7, R.drawable.collage_frame_8,
            R.drawable.collage_frame_9, R.drawable.collage_frame_10, R.drawable.collage_frame_11,
            R.drawable.collage_frame_12};
    /**
     * Twelve ids, like frames and frameThumbs. Adding or reordering an entry in one of the three
     * arrays without the others pairs a frame with the wrong mask or thumbnail. frames is an
     * Integer array, while these two are int arrays.
     */
    public static final int[] masks = {R.drawable.collage_mask_1, R.drawable.collage_mask_2,
            R.drawable.collage_mask_3, R.drawable.collage_mask_4, R.drawable.collage_mask_5,
            R.drawable.collage_mask_6, R.drawable.collage_mask_7, R.drawable.collage_mask_8,
            R.drawable.collage_mask_9, R.drawable.collage_mask_10, R.drawable.collage_mask_11,
            R.drawable.collage_mask_12};
    public static final int[] frameThumbs = {R.drawable.collage_thumb_1, R.drawable.collage_thumb_2,
            R.drawable.collage_thumb_3, R.drawable.collage_thumb_4, R.drawable.collage_thumb_5,
            R.drawable.collage_thumb_6, R.drawable.collage_thumb_7, R.drawable.collage_thumb_8,
            R.drawable.collage_thumb_9, R.drawable.collage_thumb_10, R.drawable.collage_thumb_11,
            R.drawable.collage_thumb_12};

    /**
     * Eight backgrounds, so valid indices are 0 to 7.
     */
    public static final int[] backgroundResIds = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8};

    /**
     * Twelve stickers, indices 0 to 11.
     */
    public static final int[] stickerResIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7,
            R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11,
            R.drawable.sticker_12};

    /**
     * Each shader set holds six tiles, so an index from 0 to 5 is valid in any of the three
     * arrays.
     */
    public static final int[] candyShaders = {R.drawable.candy_1, R.drawable.candy_2, R.drawable.candy_3,
            R.drawable.candy_4, R.drawable.candy_5, R.drawable.candy_6};
    public static final int[] woodShaders = {R.drawable.wood_1, R.drawable.wood_2, R.drawable.wood_3,
            R.drawable.wood_4, R.drawable.wood_5, R.drawable.wood_6};
    public static final int[] textureShaders = {R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3,
            R.drawable.texture_4, R.drawable.texture_5, R.drawable.texture_6};

    /** The colour of each character of the text being edited, written by the text editor. */
    public static final List<Integer> textColors = new ArrayList<>();
}
