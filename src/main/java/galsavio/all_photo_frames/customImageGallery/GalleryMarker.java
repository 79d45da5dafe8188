/*
 * Marker interface with no methods, implemented by BaseGalleryAdapter.
 */
package galsavio.all_photo_frames.customImageGallery;

public interface GalleryMarker {
}
