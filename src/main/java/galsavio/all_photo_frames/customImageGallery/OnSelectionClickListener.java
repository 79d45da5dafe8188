/*
 * Callback SelectedPhotoAdapter fires when any view of a selected item is tapped.
 */
package galsavio.all_photo_frames.customImageGallery;

public interface OnSelectionClickListener {
    void onSelectionClick(int position, PhotoEntry photoEntry);
}
