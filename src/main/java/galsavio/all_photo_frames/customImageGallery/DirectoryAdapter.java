/*
 * Feeds a list of Album entries to an AdapterView, inflating item_directory rows and reusing them
 * through a ViewHolder stored in each row's tag. Each row shows the album's cover, loaded with
 * Glide, and its name, with a border drawable that marks the row at selectedPosition. Clicks go to
 * the context, which must implement DirectoryClickListener, and the clicked position becomes the
 * selected one.
 */
package galsavio.all_photo_frames.customImageGallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galsavio.all_photo_frames.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter {

    private Context context;
    private List<Album> items = new ArrayList<Album>();
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row carries the highlight border until another row is clicked; a
     * new border appears only when getView runs again for the affected rows.
     */
    private int selectedPosition;

    public DirectoryAdapter(Context context, List<Album> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Album getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from Album.hashCode, so albums with equal hashes share an id.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_directory, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A fresh listener is set on every call because a recycled row may now show another
        // position; the cast throws ClassCastException on click if the context does not implement
        // DirectoryClickListener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DirectoryClickListener) context).onItemClick(position);
                selectedPosition=position;
            }
        });

     if (position==selectedPosition)
        {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.border_listview));
        }
        else
        {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.border1234));
        }
        holder.bind(items.get(position));


        return convertView;
    }

    private class ViewHolder {

        public TextView titleView;
        public ImageView coverImage;
        public LinearLayout container;

        public ViewHolder(View convertView) {
            coverImage = convertView.findViewById(R.id.iv_dir_cover);
            titleView = convertView.findViewById(R.id.tv_dir_name);
            container =  convertView.findViewById(R.id.linear);
        }

        @SuppressLint("SetTextI18n")
        public void bind(Album data) {
                // Returning here skips the title as well as the cover, so a recycled row bound
                // while the activity finishes keeps its previous text.
                if(context instanceof Activity && ((Activity) context).isFinishing())
                    return;
                Glide.with(context).load(data.getCoverPath()).into(coverImage);
            titleView.setText( data.getName());
        }

    }
}
