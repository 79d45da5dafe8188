/*
 * Pairs a selected photo's file path with its Photo object, as stored in gallery selection lists.
 */
package galsavio.all_photo_frames.customImageGallery;

public class PhotoEntry {
    String path;
    Photo photo;

    public PhotoEntry(String path, Photo photo) {
        this.path = path;
        this.photo = photo;
    }

    public String getPath() {
        return this.path;
    }

    public Photo getPhoto() {
        return this.photo;
    }
}
