package galsavio.all_photo_frames;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Names and state shared by the screens: the folders under external storage, the kinds of
 * gallery and option lists the adapters show, and the scrapbook's border and source pictures.
 */
public class AppConstants {

    /** The folder under external storage that the editors save into and My Creations lists. */
    public static final String FOLDER_NAME = "PhotoFrames";
    public static final String folderName = FOLDER_NAME;

    /** Downloaded frames go to <external storage>/ROOT_DIR/FRAMES_DIR/<photos per frame>. */
    public static final String ROOT_DIR = ".PhotoFrames";
    public static final String FRAMES_DIR = "frames";

    public enum GalleryKind {
        COLLAGUE_FRAMES, FRAME_SELECTION, CHANGE_FRAME, CHANGE_BGS, STICKERS, COLOR_EFFECTS
    }

    public enum ListKind {
        SHADERS, FONTS, COLOR_LIST
    }

    /** Border colour and widths of the scrapbook's photos, one width per photo. */
    public static int borderColor = Color.WHITE;
    public static int borderWidth1 = 4, borderWidth2 = 4, borderWidth3 = 4, borderWidth4 = 4, borderWidth5 = 4,
            borderWidth6 = 4, borderWidth7 = 4, borderWidth8 = 4, borderWidth9 = 4, borderWidth10 = 4;
    public static int halfBorderWidth1 = 2, halfBorderWidth2 = 2, halfBorderWidth3 = 2, halfBorderWidth4 = 2,
            halfBorderWidth5 = 2, halfBorderWidth6 = 2, halfBorderWidth7 = 2, halfBorderWidth8 = 2,
            halfBorderWidth9 = 2, halfBorderWidth10 = 2;

    /** The untouched picture of each scrapbook photo, the source its colour effects start from. */
    public static Bitmap sourceBitmap1, sourceBitmap2, sourceBitmap3, sourceBitmap4, sourceBitmap5,
            sourceBitmap6, sourceBitmap7, sourceBitmap8, sourceBitmap9, sourceBitmap10;
}
