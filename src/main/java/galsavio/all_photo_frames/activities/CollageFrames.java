/*
 * Shows a two-column grid of photo frames with up to two full-width native ad rows mixed in, and
 * starts the gallery pick and crop flow for the tapped frame. The shared items list holds the
 * frames from AppResources plus ad slots at positions 6 and 13; an ad slot holds a loaded
 * UnifiedNativeAd or stays null until one arrives. GridAdapter picks the row type from those slot
 * positions, and the span lookup widens ad rows to both columns. A frame tap plays an animation,
 * turns the grid position back into a frame index, and opens the image picker. onActivityResult
 * then passes that index and the picked file path to FrameCropActivity.
 */
package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.adapters.FrameGridAdapter.OnFrameSelectClickListener;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.sharing.AdAvailability;
import galsavio.all_photo_frames.ads.AdManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the frame-select listener, so a callback from elsewhere can give a frame index directly
 * and skip the grid's own position mapping.
 */
public class CollageFrames extends Activity implements OnFrameSelectClickListener{
    /**
     * One animation object is shared by every grid cell; each tap swaps in a new listener, so the
     * listener from the most recent tap decides which frame is selected.
     */
    Animation buttonAnimation;
    public static boolean isShowingAd=false;
    /**
     * Frame entries plus ad slots: positions 0–5 map to frames 0–5, position 6 is an ad, 7–12 map
     * to frames 6–11, 13 is an ad, and 14 and up map to frame position−2.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * The second index is used after the first slot has been inserted, so it counts that slot; the
     * list needs at least 12 frames or the second add throws IndexOutOfBoundsException.
     */
    int firstAdIndex=6;
    int secondAdIndex=13;
    private RelativeLayout.LayoutParams itemLayoutParams;
    private UnifiedNativeAd nativeAd;
    private RelativeLayout.LayoutParams adLayoutParams;
    private AdManager adManager = AdManager.getInstance();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collageframes);
        buttonAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_anim);
        RecyclerView recycle = (RecyclerView) findViewById(R.id.oneframe);
        ImageButton backButton = (ImageButton) findViewById(R.id.back);
        // 250 dp tall ad rows; at 480 dpi that is 250 × 480/160 = 750 px.
        int ad_height = dpToPx(250, getApplicationContext());
        adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ad_height);

        // Reuses the newest preloaded ad from the shared AdManager list, so no network load is
        // needed for this screen.
        if(AdManager.nativeAds!=null&&AdManager.nativeAds.size()>0) {
            nativeAd = AdManager.nativeAds.get(AdManager.nativeAds.size() - 1);
        }
        // Square cells of half the screen width, e.g. 1080 px wide gives 540×540, which fits the
        // two-column grid.
        int frameWidth = getResources().getDisplayMetrics().widthPixels/2;
        int frameHeight = getResources().getDisplayMetrics().widthPixels/2;
        itemLayoutParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        itemLayoutParams.setMargins(1,1,1,1);
        Collections.addAll(items, AppResources.frames);
        // The adapter is created before the ad slots are added; the notify calls in placeNativeAd
        // only need an adapter object, even though it is not attached yet.
        this.adapter = new GridAdapter();

        recycle.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

            @Override
            public int getSpanSize(int position) {
                // Ad rows span both columns and frame cells span one.
                switch (CollageFrames.this.adapter.getItemViewType(position)) {
                    case GridAdapter.VIEW_TYPE_DEFAULT:
                        return 1;
                    case GridAdapter.VIEW_TYPE_AD:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        recycle.setLayoutManager(gridLayoutManager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollageFrames.this.finish();
            }
        });
        if (nativeAd != null) {
            // The -1 placeholders only reserve the positions; placeNativeAd replaces both with the
            // same preloaded ad object right away.
            items.add(this.firstAdIndex, -1);
            items.add(this.secondAdIndex, -1);
            placeNativeAd(this.firstAdIndex);
            placeNativeAd(this.secondAdIndex);
        } else if(AdAvailability.isAvailable(this)) {
            items.add(this.firstAdIndex, null);
            items.add(this.secondAdIndex, null);
            placeNativeAd(this.firstAdIndex);
            placeNativeAd(this.secondAdIndex);

            loadNativeAd(this.firstAdIndex);
            loadNativeAd(this.secondAdIndex);
        }

        recycle.setAdapter(adapter);
        recycle.scrollToPosition(0);
    }

    /**
     * Does nothing when no preloaded ad exists, so the slot keeps whatever value it has.
     */
    private void placeNativeAd(int adIndex) {
        if (nativeAd != null) {
            items.set(adIndex, nativeAd);
            adapter.notifyItemChanged(adIndex);
        }
    }

    private GridAdapter adapter;

    /**
     * Loads one ad for a single slot; when it arrives, the callback stores it at that index and
     * refreshes only that row. The index is fixed when the call is made, so the slot positions
     * must not move before the ad loads.
     */
    private void loadNativeAd(final int index) {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
                getString(R.string.frames_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                items.set(index, unifiedNativeAd);
                adapter.notifyItemChanged(index);
            }

        });

        AdLoader adLoader = builder.build();


        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // Leave as is; the request flag is passed through unchanged.
        requestBuilder.b(true);

        adLoader.loadAd(requestBuilder.build());
    }
    public int dpToPx(float dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline and truncates the result to a whole pixel
        // count.
        return (int) (dp * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f));
    }
    private class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each bind replaces this container's content with a newly inflated ad view.
         */
        private FrameLayout adContainer;

        AdViewHolder(View view) {
            super(view);
            adContainer = (FrameLayout) view.findViewById(R.id.popup_adplaceholder);
        }
    }

    @Override
    public void onFrameSelected(int position) {
        // Uses the caller's index as given, with no ad-slot adjustment.
        this.selectedFramePos=position;
        selectImage();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        ImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            imageView =  (ImageView) view.findViewById(R.id.iv_gridview_item);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_griditem_creation1);

        }
    }

    int selectedFramePos=-1;
    final void selectImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back in onActivityResult with this request code.
        this.startActivityForResult(photoPickerIntent, backgroundPickRequestCode);
    }
    private String imagePath;
    private int backgroundPickRequestCode = 123;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored. A null intent or URI ends in the
        // catch block, which only prints the stack trace.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == backgroundPickRequestCode) {
                    Uri uri = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    // Asks the media provider for the DATA column so the next screen receives a
                    // file path instead of a content URI; if the provider returns no cursor, the
                    // activity closes.
                    Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
                    if (cursor == null) {
                        finish();
                        return;
                    }
                    try {
                        cursor.moveToFirst();
                        // Reads the first row only; the finally block closes the cursor even if
                        // this read throws.
                        imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    } finally {
                        cursor.close();
                    }
                    // The extras carry the frame index, the image path and the source tag
                    // "collage_frames".
                    Intent frameIntent=new Intent(this, FrameCropActivity.class);
                    frameIntent.putExtra("seltd_frame_pos",selectedFramePos);
                    frameIntent.putExtra("seltd_img_path",imagePath);
                    frameIntent.putExtra("from_activity","collage_frames");
                    startActivity(frameIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        static final int VIEW_TYPE_AD = 1;
        static final int VIEW_TYPE_DEFAULT = 0;

        private GridAdapter() {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View convertView;
            if (viewType == VIEW_TYPE_AD) {
                convertView = LayoutInflater.from(CollageFrames.this).inflate(R.layout.grid_ad_view, null);
                holder = new AdViewHolder(convertView);

            } else {
                convertView= LayoutInflater.from(CollageFrames.this).inflate(R.layout.gridview_item1, null);
                holder =new ImageViewHolder(convertView);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            if(nativeAd!=null) {

                if (position == CollageFrames.this.firstAdIndex) {
                    return VIEW_TYPE_AD;
                } else if (position == CollageFrames.this.secondAdIndex) {
                    return VIEW_TYPE_AD;
                } else
                    return VIEW_TYPE_DEFAULT;
            }else {
                if (AdAvailability.isAvailable(getApplicationContext())) {
                    // Ad slots not inserted yet: insert them and start loading the ads
                    if (getItemCount() == AppResources.frames.length) {
                        items.add(CollageFrames.this.firstAdIndex, null);
                        items.add(CollageFrames.this.secondAdIndex, null);
                        loadNativeAd(CollageFrames.this.firstAdIndex);
                        loadNativeAd(CollageFrames.this.secondAdIndex);
                        if (position == CollageFrames.this.firstAdIndex) {
                            return VIEW_TYPE_AD;
                        } else if (position == CollageFrames.this.secondAdIndex) {
                            return VIEW_TYPE_AD;
                        } else
                            return VIEW_TYPE_DEFAULT;
                    } else {
                        if (position == CollageFrames.this.firstAdIndex) {
                            return VIEW_TYPE_AD;
                        } else if (position == CollageFrames.this.secondAdIndex) {
                            return VIEW_TYPE_AD;
                        } else
                            return VIEW_TYPE_DEFAULT;

                    }
                } else
                    return VIEW_TYPE_DEFAULT;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Recomputes the type from the position instead of using the holder's type, so it
            // depends on the same slot rules as getItemViewType.
            int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_AD) {
                try {
                    AdViewHolder adHolder = (AdViewHolder)holder;
                    LayoutInflater inflater = CollageFrames.this.getLayoutInflater();
                    final View adView = inflater.inflate(R.layout.unified_native_recylerview_layout, null);
                    UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) adView.findViewById(R.id.ad);
                    // A slot whose ad has not loaded yet is left showing its previous content; the
                    // loader's notifyItemChanged binds it again once the ad arrives.
                    if(items.get(position)==null) return;
                    UnifiedNativeAd nativeAdItem = (UnifiedNativeAd) items.get(position);

                    if (nativeAdItem == null)
                        return;
                    // AdManager fills the ad view's assets; the container then gets the 250 dp
                    // height computed in onCreate.
                    adManager.populateAd(nativeAdItem, nativeAdView);
                    adHolder.adContainer.removeAllViews();
                    adHolder.adContainer.addView(adView);
                    adHolder.adContainer.setLayoutParams(adLayoutParams);
                    adHolder.adContainer.invalidate();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            } else {
                try {



                    final ImageViewHolder imageHolder=(ImageViewHolder) holder;
                    imageHolder.imageView.setVisibility(View.VISIBLE);
                    // Applies the square half-width size to each frame cell.
                    imageHolder.itemLayout.setLayoutParams(itemLayoutParams);

                        // Loads the frame item at this position as Glide's model.
                        RequestBuilder<?> loadImage=Glide.with(getApplicationContext())
                                .load(items.get(position));
                        loadImage.thumbnail(0.1f);
                        loadImage.fitCenter();
                        loadImage.into(imageHolder.imageView);
                    // The listener captures this bind's position, so the mapping below uses the
                    // position the cell had when it was bound.
                    imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imageHolder.imageView.startAnimation(buttonAnimation);
                            buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Map the adapter position to the frame index, skipping inserted ad slots
                                    if(getItemCount()==AppResources.frames.length)
                                        selectedFramePos=position;
                                    else {
                                        // Turns a grid position back into a frame index by
                                        // subtracting the ad slots above it, e.g. position 9 gives
                                        // frame 8 and position 14 gives frame 12.
                                        if (position < CollageFrames.this.firstAdIndex)
                                            selectedFramePos = position;
                                        else if (position < CollageFrames.this.secondAdIndex)
                                            selectedFramePos = position - 1;
                                        else
                                            selectedFramePos = position - 2;
                                    }
                                    // Runs only after the tap animation ends, so the picker opens
                                    // after the visual feedback.
                                    selectImage();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    });

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

        }
        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }
    }

}
