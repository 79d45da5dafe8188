/*
 * Callback AlbumPhotoAdapter fires on a grid tap, with the photo's position, selection total and
 * count.
 */
package galsavio.all_photo_frames.customImageGallery;

public interface OnPhotoClickListener {
    void onPhotoClick(int position, Photo photo, int selectionCount, int count);
}
