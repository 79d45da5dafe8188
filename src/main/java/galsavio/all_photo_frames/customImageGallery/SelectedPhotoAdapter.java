package galsavio.all_photo_frames.customImageGallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import java.util.List;

/**
 * Lists selected PhotoEntry items, loading each image from its path and clearing the selected
 * state of the image, delete button and overlay on every bind. All three views report a tap the
 * same way, passing the bind-time position and entry to an optional OnSelectionClickListener, so
 * the listener cannot tell which view was tapped. The adapter stores the list it is given without
 * copying it, so whoever changes that list must notify the adapter.
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.SelectedViewHolder> {
    private OnSelectionClickListener clickListener = null;
    private Context context;
    private LayoutInflater inflater;
    List<PhotoEntry> selected;

    public SelectedPhotoAdapter(Context context, List<PhotoEntry> selected) {
        this.selected = selected;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectionCallback(SelectionCallback callback) {
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder {
        private View deleteButton;
        private ImageView image;
        private RelativeLayout selectOverlay;

        public SelectedViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_photo);
            this.deleteButton = view.findViewById(R.id.v_del);
            this.selectOverlay = view.findViewById(R.id.selectPic);
        }
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, final int position) {
        // Throws if position is past the end of the list, so the list must not shrink without
        // notifying the adapter.
        final PhotoEntry entry = this.selected.get(position);
        // Image loader request for the selected file
        RequestBuilder<Drawable> request = Glide.with(this.context).load(new File(entry.getPath()));
        request.centerCrop();
        request.into(holder.image);
        // Resetting all three views on each bind clears selected state left on a recycled holder.
        holder.deleteButton.setSelected(false);
        holder.image.setSelected(false);
        holder.selectOverlay.setSelected(false);
        // The captured position stays accurate only until the list changes and the item is
        // rebound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelectedPhotoAdapter.this.clickListener != null) {
                    SelectedPhotoAdapter.this.clickListener.onSelectionClick(position, entry);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelectedPhotoAdapter.this.clickListener != null) {
                    SelectedPhotoAdapter.this.clickListener.onSelectionClick(position, entry);
                }
            }
        });
        holder.selectOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelectedPhotoAdapter.this.clickListener != null) {
                    SelectedPhotoAdapter.this.clickListener.onSelectionClick(position, entry);
                }
            }
        });
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(this.inflater.inflate(R.layout.item_selected_photo, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list on each call.
        return this.selected.size();
    }

    public void setClickListener(OnSelectionClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
