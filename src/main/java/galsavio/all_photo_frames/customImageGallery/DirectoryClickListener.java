/*
 * Callback through which the album list's host gets the clicked row position.
 */
package galsavio.all_photo_frames.customImageGallery;

public interface DirectoryClickListener {

    public void onItemClick(int position);
}
