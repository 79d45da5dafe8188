/*
 * Receives the album list LoadImagesTask builds, with the all-photos album first.
 */
package galsavio.all_photo_frames.customImageGallery;

import java.util.List;

public interface AlbumsLoadedCallback {
    void onAlbumsLoaded(List<Album> albums);
}
