/*
 * Fills a RecyclerView grid of image tiles whose size, image source and tap target all depend on
 * the GalleryKind mode given at construction. Each constructor fills a different data source: an
 * int array of drawable ids for the frame, frame-change, background and sticker grids, id, name
 * and thumbnail lists for collage frames, or a bitmap list for color effects. The mode must match
 * the constructor used, because getItemCount and onBindViewHolder read only the source tied to the
 * mode. onBindViewHolder sizes the card from the screen metrics, loads the image with Glide or
 * sets the bitmap directly, and forwards taps to the hosting Context cast to the listener
 * interface for that mode.
 */
package galsavio.all_photo_frames.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.R;

import java.util.ArrayList;

public class FrameGridAdapter extends RecyclerView.Adapter<FrameGridAdapter.GridViewHolder>
{
    /**
     * These three lists are read only in COLLAGUE_FRAMES mode; they start empty so that with the
     * other constructors the collage count and the download threshold both come out as zero
     * instead of failing on null.
     */
    private ArrayList<Integer> frameResIds = new ArrayList<>();
    private ArrayList<String> frameNames = new ArrayList<>();
    private ArrayList<Integer> thumbnailIds = new ArrayList<>();
    /**
     * Set only by the bitmap constructor and left null otherwise, so COLOR_EFFECTS mode needs that
     * constructor for getItemCount and binding to work.
     */
    private ArrayList<Bitmap> bitmaps;

    /**
     * Each listener interface is meant to be implemented by the hosting Context; the click handler
     * picks one by mode and casts context to it, so the Context must implement the interface for
     * its mode or the tap throws ClassCastException.
     */
    public interface OnFrameChangeClickListener
    {
        void onFrameChangeClick(int pos);
    }

    public interface OnFrameSelectClickListener
    {
        void onFrameSelected(int pos);
    }

    public interface OnBackgroundClickListener
    {
        void onBackgroundClick(int pos);
    }

    public interface OnStickerClickListener
    {
        void onStickerClick(int pos);
    }

    public interface OnColorEffectClickListener
    {
        void onColorEffectClick(int pos);
    }

    public interface OnCollageItemClickListener
    {
        void onCollageItemClick(int pos);
    }

    /**
     * Drawable ids for FRAME_SELECTION, CHANGE_FRAME, CHANGE_BGS and STICKERS, indexed directly by
     * adapter position.
     */
    private int[] frameResources;
    private Context  context;
    private AppConstants.GalleryKind mode;
    /**
     * Read once in each constructor; every tile size below is a fraction of its pixel width or
     * height.
     */
    private DisplayMetrics displayMetrics;

    public FrameGridAdapter(Context context, int[] frameResources, AppConstants.GalleryKind mode)
    {
        this.context = context;
        this.frameResources = frameResources;
        this.mode = mode;

        AnimationUtils.loadAnimation(this.context, R.anim.button_anim);

        displayMetrics = this.context.getResources().getDisplayMetrics();
    }

    /**
     * Collage constructor: getItemCount uses thumbnailIds, while resIds and names only set how
     * many leading positions hide the download button.
     */
    public FrameGridAdapter(Context context, ArrayList<Integer> resIds, ArrayList<String> names, ArrayList<Integer> thumbnailIds, AppConstants.GalleryKind mode)
    {
        this.context = context;
        this.thumbnailIds = thumbnailIds;
        this.mode = mode;

        this.frameResIds = resIds;
        this.frameNames = names;

        AnimationUtils.loadAnimation(this.context, R.anim.button_anim);

        displayMetrics = this.context.getResources().getDisplayMetrics();
    }

    public FrameGridAdapter(Context context, ArrayList<Bitmap> bitmaps, AppConstants.GalleryKind mode)
    {
        this.context = context;
        this.bitmaps = bitmaps;
        this.mode = mode;

        displayMetrics = this.context.getResources().getDisplayMetrics();
    }



    @NonNull
    @Override
    public FrameGridAdapter.GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.gridview_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameGridAdapter.GridViewHolder viewHolder, final int position)
    {
        // Collage tiles are stretched to fill a card of fixed portrait shape and show the
        // thumbnail, not the full frame.
        if(mode == AppConstants.GalleryKind.COLLAGUE_FRAMES)
        {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Half the screen width, truncated to whole pixels: on a 1080 px wide screen this is
            // 540, and the height below is 540 / 480 * 800 = 900.
            float width = ((int) (context.getResources().getDisplayMetrics().widthPixels /2f));
            // keep the 480x800 aspect ratio of the collage frames
            float height = width * 1.f / 480 * 800;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)width, (int)height);
            viewHolder.cardView.setLayoutParams(layoutParams);

            // load the thumbnail into the image view
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(thumbnailIds.get(position));
            thumbnailRequest.skipMemoryCache(false);
            thumbnailRequest.into(viewHolder.imageView);


            // Positions past the combined length of the id and name lists show the download icon;
            // with 3 ids, 3 names and 8 thumbnails, positions 6 and 7 show it and 0 to 5 hide it.
            if(position >= (frameResIds.size() + frameNames.size()))
            {
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.downloadButton.setVisibility(View.INVISIBLE);
            }
        }


        // The mode checks are separate ifs, but mode holds one value, so at most one sizing block
        // runs per bind.
        if(mode == AppConstants.GalleryKind.FRAME_SELECTION)
        {
            // Square tile of half the screen width with a 1 px margin: 540 by 540 on a 1080 px
            // wide screen, two per row.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels/2, displayMetrics.widthPixels/2);
            layoutParams.setMargins(1, 1, 1, 1);

            viewHolder.cardView.setLayoutParams(layoutParams);

        }

        if(mode == AppConstants.GalleryKind.CHANGE_FRAME)
        {
            // Quarter-width square: 270 by 270 on a 1080 px wide screen.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels/4, displayMetrics.widthPixels/4);
            layoutParams.setMargins(1, 1, 1, 1);

            viewHolder.cardView.setLayoutParams(layoutParams);
        }

        if(mode == AppConstants.GalleryKind.CHANGE_BGS)
        {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Not square: width is a sixth of screen width and height a seventh of screen height,
            // so 1080 by 1920 gives 180 by 274.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels/6, displayMetrics.heightPixels/7);

            viewHolder.cardView.setLayoutParams(layoutParams);
        }

        if(mode == AppConstants.GalleryKind.STICKERS)
        {
            // Third-width square: 360 by 360 on a 1080 px wide screen.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels/3, displayMetrics.widthPixels/3);
            layoutParams.setMargins(1, 1, 1, 1);

            viewHolder.cardView.setLayoutParams(layoutParams);
        }

        if(mode == AppConstants.GalleryKind.COLOR_EFFECTS)
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels/4, displayMetrics.widthPixels/4);
            layoutParams.setMargins(1, 1, 1, 1);

            viewHolder.cardView.setLayoutParams(layoutParams);
            // Color effect previews come straight from the in-memory bitmaps at the same position,
            // without Glide.
            viewHolder.imageView.setImageBitmap(bitmaps.get(position));
        }

        // Every mode except these two loads from frameResources, so that array needs an entry for
        // each position getItemCount reports.
        if((mode != AppConstants.GalleryKind.COLOR_EFFECTS) && mode != AppConstants.GalleryKind.COLLAGUE_FRAMES)
        {
            // load the frame resource into the image view
            RequestBuilder<Drawable> frameRequest = Glide.with(context).load(Integer.valueOf(frameResources[position]));
            frameRequest.skipMemoryCache(false);
            frameRequest.into(viewHolder.imageView);
        }

        // position is the value captured at bind time, so the callback reports the index the view
        // had when it was last bound.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The else-if chain calls exactly one listener for the six handled modes; any
                // other mode makes the tap do nothing.
                if(mode == AppConstants.GalleryKind.FRAME_SELECTION)
                {
                    ((OnFrameSelectClickListener)context).onFrameSelected(position);
                }
                else
                    if(mode == AppConstants.GalleryKind.CHANGE_FRAME)
                    {
                        ((OnFrameChangeClickListener)context).onFrameChangeClick(position);
                    }
                    else
                        if(mode == AppConstants.GalleryKind.CHANGE_BGS)
                        {
                            ((OnBackgroundClickListener)context).onBackgroundClick(position);
                        }
                        else
                            if(mode == AppConstants.GalleryKind.STICKERS)
                            {
                                ((OnStickerClickListener)context).onStickerClick(position);
                            }
                            else
                                if(mode == AppConstants.GalleryKind.COLOR_EFFECTS)
                                {
                                    ((OnColorEffectClickListener)context).onColorEffectClick(position);
                                }
                                else
                                    if(mode == AppConstants.GalleryKind.COLLAGUE_FRAMES)
                                    {
                                        ((OnCollageItemClickListener)context).onCollageItemClick(position);
                                    }

            }
        });

    }

    @Override
    public int getItemCount()
    {
        // The count comes from the same source each mode binds from; a mode outside the listed
        // ones returns 0 and shows an empty grid.
        if(mode == AppConstants.GalleryKind.COLOR_EFFECTS)
        {
            return this.bitmaps.size();
        }
        else
        if(mode == AppConstants.GalleryKind.COLLAGUE_FRAMES)
        {
            return thumbnailIds.size();
        }
        else
            if(mode == AppConstants.GalleryKind.STICKERS || mode == AppConstants.GalleryKind.FRAME_SELECTION
                    || mode == AppConstants.GalleryKind.CHANGE_FRAME || mode == AppConstants.GalleryKind.CHANGE_BGS)
            {
                return frameResources.length;
            }

        return 0;
    }

    class GridViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;
        private ImageButton downloadButton;
        private CardView cardView;

        /**
         * Caches the views from gridview_item once, so each rebind of a recycled holder skips the
         * lookups.
         */
        GridViewHolder(View view)
        {
            super(view);

            imageView = view.findViewById(R.id.image_view);
            cardView = view.findViewById(R.id.item_card_view);
            RelativeLayout relativeLayout = view.findViewById(R.id.rel_layout);
            downloadButton = view.findViewById(R.id.downloadIcon);

        }
    }
}
