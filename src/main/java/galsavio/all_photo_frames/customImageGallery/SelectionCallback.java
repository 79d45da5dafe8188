/*
 * Empty interface accepted by SelectedPhotoAdapter.setSelectionCallback; it declares no methods.
 */
package galsavio.all_photo_frames.customImageGallery;

public interface SelectionCallback {
}
