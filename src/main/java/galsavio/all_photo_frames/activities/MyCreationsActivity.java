/*
 * Gallery of saved creations. It lists the app folder on external storage, keeps names ending in
 * jpg, newest first, and shows them in a grid whose tiles follow each image's aspect ratio.
 * imageFiles is the same list object the adapter renders, so removing an entry in onActivityResult
 * changes the grid once notifyDataSetChanged runs. Tapping a tile plays the shared press
 * animation, records its position and opens MyShareActivity for that file with request code 12345.
 * When that screen returns OK after a deletion, the entry at the recorded position is dropped, and
 * the empty-state button shows once nothing is left.
 */
package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationsActivity extends Activity {
    /**
     * Grid position of the tile last opened for sharing; onActivityResult removes this index when
     * a deletion is reported.
     */
    public int selectedPosition;
    GridView gridView;
    Animation buttonAnim;
    private CreationsAdapter adapter;
    private ImageButton backButton;
    /**
     * imageHeight and imageWidth hold the pixel size of the file last measured by loadImageSize
     * and are overwritten on each getView call.
     */
    private int imageHeight;
    private ImageButton noImageButton;
    private int imageWidth;
    /**
     * Raw folder listing, sorted and reversed, before it is filtered into imageFiles.
     */
    private ArrayList<String> allFiles = new ArrayList();
    ArrayList<String> imageFiles = new ArrayList<>();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12345 && resultCode == RESULT_OK) {
            // Removal needs extras on the result and the static MyShareActivity.deleted flag set;
            // the size check prevents an out-of-range remove if the list has already shrunk.
            if (data.getExtras() != null && MyShareActivity.deleted) {
                if (this.imageFiles.size() > this.selectedPosition) {
                    this.imageFiles.remove(this.selectedPosition);
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
            }
            // When the list is emptied the noImage button shows again, while the grid keeps its
            // adapter.
            if (this.adapter.getCount() == 0) {
                this.noImageButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creations);
        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.gridView = findViewById(R.id.creations_gridview);
        this.backButton = findViewById(R.id.back_creations);
        this.noImageButton = findViewById(R.id.noImage);

        // The folder is the external storage root plus AppConstants.FOLDER_NAME and is created if
        // missing, so a first visit lists an empty folder instead of failing.
        final File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.FOLDER_NAME);
        file.mkdirs();
        if (!file.exists()) {
            file.mkdirs();
        }
        // Names start with the save time in milliseconds, so the reversed sorted listing is newest first.
        // An unreadable folder lists as null and shows as empty.
        String[] names = file.list();
        if (names != null)
            Collections.addAll(this.allFiles, names);
        Collections.sort(this.allFiles);
        Collections.reverse(this.allFiles);
        this.imageFiles.clear();
        for (int i = 0; i < this.allFiles.size(); i++) {
            // Keeps only names ending in jpg; any other file in the folder is left out of the
            // grid.
            if (this.allFiles.get(i).endsWith("jpg")) {
                this.imageFiles.add(this.allFiles.get(i));
            }
        }
        // The adapter receives imageFiles itself, not a copy, which is what lets later removals
        // from imageFiles show in the grid.
        this.adapter = new CreationsAdapter(this, this.imageFiles, file.getAbsolutePath(), displayMetrics);
        this.adapter.notifyDataSetChanged();
        // With no images the adapter is never attached to the grid; the noImage button and a toast
        // show the empty state instead.
        if (this.imageFiles.size() == 0) {
            this.noImageButton.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "You don't have any Creations", Toast.LENGTH_SHORT).show();
        } else {
            this.noImageButton.setVisibility(View.GONE);
            this.gridView.setAdapter(this.adapter);
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyCreationsActivity.this.finish();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar up button, which acts like back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Reads only the image header: with inJustDecodeBounds set, the decode fills outWidth and
     * outHeight without allocating pixels. The results go into activity fields that getView reads
     * right after this call, so the call must come before the size is computed.
     */
    private void loadImageSize(File file) {
        Options bmOption = new Options();
        bmOption.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bmOption);
        this.imageHeight = bmOption.outHeight;
        this.imageWidth = bmOption.outWidth;
    }

    public class CreationsAdapter extends BaseAdapter {
        private final String folderPath;
        int itemWidth;
        private Context context;
        private DisplayMetrics displayMetrics;
        private ArrayList<String> files;

        CreationsAdapter(Context context, ArrayList<String> files, String folderPath, DisplayMetrics displayMetrics) {
            this.context = context;
            this.files = files;
            this.displayMetrics = displayMetrics;
            this.folderPath = folderPath;
        }

        public int getCount() {
            return this.files.size();
        }

        public Object getItem(int position) {
            return this.files.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row through the ViewHolder stored as its tag, then rebinds click
         * handling, size and image for this position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.collage_gridview_item, parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.imageView = convertView.findViewById(R.id.iv_gridview_item);
                holder.container = convertView.findViewById(R.id.rl_griditem_creation1);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced on each bind, so a recycled row opens the file at its
            // current position.
            holder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.container.startAnimation(buttonAnim);
                    // buttonAnim is shared by all tiles, so the end listener is reset on every tap
                    // to carry this tile's position.
                    buttonAnim.setAnimationListener(new AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            MyCreationsActivity.this.selectedPosition = position;
                            Intent shareIntent = new Intent(MyCreationsActivity.this.getApplicationContext(), MyShareActivity.class);
                            // Full path of the tapped file, built the same way as the folder
                            // listed in onCreate; isfrom is passed as true.
                            shareIntent.putExtra("imageSavedPath", Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.FOLDER_NAME + "/" + imageFiles.get(position));
                            shareIntent.putExtra("isfrom", true);
                            // 12345 is the request code that onActivityResult checks before acting
                            // on a deletion.
                            startActivityForResult(shareIntent, 12345);
                        }
                    });
                }
            });
            this.itemWidth = this.displayMetrics.widthPixels;
            int itemHeight = this.displayMetrics.heightPixels;
            loadImageSize(new File(this.folderPath + "/" + this.files.get(position)));
            // On a 1080 px wide screen the tile is 540 px wide, and a 2000 by 3000 image then gets
            // a height of 540 / 2000 * 3000 = 810 px.
            float width = this.itemWidth / 2.0f;
            // Keep the image's aspect ratio at half the screen width
            LayoutParams params = new LayoutParams((int) width, (int) (width / ((float) MyCreationsActivity.this.imageWidth) * ((float) MyCreationsActivity.this.imageHeight)));
            holder.imageView.setScaleType(ScaleType.CENTER_CROP);
            holder.container.setLayoutParams(params);
            RequestBuilder<?> thumbnail = Glide.with(this.context).load(new File(this.folderPath + "/" + this.files.get(position)));
            // Asks Glide for a one-tenth size thumbnail while the full file loads into the tile.
            thumbnail.thumbnail(0.1f);
            thumbnail.into(holder.imageView);
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            RelativeLayout container;

            ViewHolder() {
            }
        }
    }
}
