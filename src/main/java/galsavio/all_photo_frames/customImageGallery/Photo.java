/*
 * Represents one image by its media id and file path, plus a count that gallery adapters raise on
 * selection and reset when selections clear.
 */
package galsavio.all_photo_frames.customImageGallery;

public class Photo {
    private int count;
    private int id;
    private String path;

    public Photo() {
    }

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void decrementCount() {
        // Floors at zero, so decrementing a count of 0 leaves it at 0.
        if (this.count > 0) {
            this.count--;
        }
    }

    public String getPath() {
        return this.path;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        // Equality uses only the id, so Photos with the same id but different paths or counts are
        // equal; hashCode returns the id to match.
        if (this.id != ((Photo) o).id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public void incrementCount() {
        this.count++;
    }
}
