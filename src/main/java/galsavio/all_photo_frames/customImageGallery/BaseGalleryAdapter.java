/*
 * Keeps state shared by gallery adapters: the album list, the index of the shown album, and the
 * photos chosen so far. addPhoto and clearSelections keep each Photo's count in step with the
 * selection list.
 */
package galsavio.all_photo_frames.customImageGallery;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGalleryAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements GalleryMarker {
    protected List<Album> albums = new ArrayList();
    /**
     * Defaults to 0, the all-photos album that LoadImagesTask puts first.
     */
    public int selectedIndex = 0;
    protected List<PhotoEntry> selections = new ArrayList();

    public void addPhoto(Photo photo) {
        photo.incrementCount();
        this.selections.add(new PhotoEntry(photo.getPath(), photo));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<Photo> getSelectedPhotos() {
        // Throws if selectedIndex is outside albums, including when albums is empty.
        return this.albums.get(this.selectedIndex).getPhotos();
    }

    public List<Album> getAlbums() {
        return this.albums;
    }

    public int getSelectionCount() {
        return this.selections.size();
    }

    public List<PhotoEntry> getSelections() {
        return this.selections;
    }

    public void clearSelections() {
        for (PhotoEntry selection : this.selections) {
            // Counts are reset to 0 rather than decremented, so a photo added twice also ends at
            // 0.
            selection.getPhoto().setCount(0);
        }
        this.selections.clear();
    }
}
