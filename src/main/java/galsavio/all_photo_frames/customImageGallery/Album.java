/*
 * Groups photos under a bucket id and a display name, with a cover path. LoadImagesTask builds one
 * per bucket plus one all-photos album.
 */
package galsavio.all_photo_frames.customImageGallery;

import java.util.ArrayList;
import java.util.List;

public class Album {
    private String bucketId;
    private String coverPath;
    private List<Photo> photos = new ArrayList();
    private String name;

    public String getCoverPath() {
        return this.coverPath;
    }

    public void setBucketId(String id) {
        this.bucketId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the backing list itself, so adding to it changes the album.
     */
    public List<Photo> getPhotos() {
        return this.photos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Album)) {
            return false;
        }
        // Identity is bucket id and name together. Both must be set before equals or hashCode is
        // called, because each is dereferenced directly. LoadImagesTask depends on this to find an
        // existing bucket with contains and indexOf.
        if (!this.bucketId.equals(((Album) o).bucketId)) {
            return false;
        }
        if (!this.name.equals(((Album) o).name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: bucket id hash 5 and name hash 2 give 5*31+2 = 157; equal albums always hash
        // alike.
        return (this.bucketId.hashCode() * 31) + this.name.hashCode();
    }

    public void setDateAdded(long dateAdded) {
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getPhotoPaths() {
        // Builds a new list on every call, in the order photos were added.
        List<String> paths = new ArrayList(this.photos.size());
        for (Photo photo : this.photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public void addPhoto(Photo photo) {
        this.photos.add(photo);
    }
}
