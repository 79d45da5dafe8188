package galsavio.all_photo_frames.customImageGallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import galsavio.all_photo_frames.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos of the album at selectedIndex as a grid, loading each cell's image from its
 * file and sizing it from the screen width. It shares the albums list passed in, so its owner's
 * changes to that list appear after notifyDataSetChanged. Taps go to an optional
 * OnPhotoClickListener with the current selection count. getSelectedPaths turns the inherited
 * selection list into file paths.
 */
public class AlbumPhotoAdapter extends BaseGalleryAdapter<AlbumPhotoAdapter.PhotoViewHolder> {
    private OnPhotoClickListener clickListener = null;
    private Context context;
    private RelativeLayout.LayoutParams itemParams;
    private LayoutInflater inflater;
    private DisplayMetrics metrics;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_photo);
            RelativeLayout mainMulty = itemView.findViewById(R.id.main_multy);
        }
    }

    public AlbumPhotoAdapter(Context context, List<Album> albums) {
        // Keeps the caller's list reference instead of a copy, which PhotoPickerFragment needs for
        // its in-place refill.
        this.albums = albums;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public ArrayList<String> getSelectedPaths() {
        // Paths follow the order of addPhoto calls; a photo added twice appears twice.
        ArrayList<String> paths = new ArrayList(getSelectionCount());
        for (PhotoEntry selection : this.selections) {
            paths.add(selection.getPath());
        }
        return paths;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        final Photo photo = getSelectedPhotos().get(position);
        // Image loader request for the photo file
        RequestBuilder<Drawable> request = Glide.with(this.context).load(new File(photo.getPath()));
        request.centerCrop();
        request.into(holder.image);
        int width = this.metrics.widthPixels;
        System.out.println("wwww " + width);
        // Example: a 1080-pixel-wide screen gives (1080-100)/2.4 = 408.33, cast down to 408 pixels
        // square.
        int size = (int) ((width - 100) / 2.4F);
        this.itemParams = new RelativeLayout.LayoutParams(size, size);
        // Leaves a 7-pixel gap on the right and 3 pixels below each cell.
        this.itemParams.setMargins(0, 0, 7, 3);
        holder.image.setLayoutParams(this.itemParams);
        // Position and count are captured at bind time, so a tap reports the values from the last
        // bind until the item is rebound.
        final int count = photo.getCount();
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlbumPhotoAdapter.this.clickListener != null) {
                    AlbumPhotoAdapter.this.clickListener.onPhotoClick(position, photo, AlbumPhotoAdapter.this.getSelectionCount(), count);
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(this.inflater.inflate(R.layout.item_multi_photo, parent, false));
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no albums are loaded, which also keeps getSelectedPhotos from indexing
        // an empty list.
        return this.albums.size() == 0 ? 0 : getSelectedPhotos().size();
    }

    public void setClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
