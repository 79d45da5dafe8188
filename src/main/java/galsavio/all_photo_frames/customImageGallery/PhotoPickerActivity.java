/*
 * Hosts PhotoPickerFragment: its album list shows the fragment's DirectoryAdapter, a tap on a
 * photo adds it to the selection strip (SelectedPhotoAdapter, a tap there removes it), and Done
 * hands the chosen paths to the scrapbook as "values". The scrapbook holds ten photos at most.
 */
package galsavio.all_photo_frames.customImageGallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.activities.ScrapBookActivity;

public class PhotoPickerActivity extends AppCompatActivity implements DirectoryClickListener {
    /**
     * A tap is refused once ten photos are chosen.
     */
    private static final int MAX_PHOTOS = 10;
    private PhotoPickerFragment fragment;
    private SelectedPhotoAdapter selectedAdapter;

    public boolean isShowGif() {
        return getIntent().getBooleanExtra("SHOW_GIF", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // On a fresh start the fragment is added with commitNow, so it is attached at once. After
        // recreation the fragment manager has already restored it, so it is looked up instead of
        // being added a second time.
        if (savedInstanceState == null) {
            fragment = new PhotoPickerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.picker_container, fragment).commitNow();
        } else {
            fragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.picker_container);
        }
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoPickerActivity.this, ScrapBookActivity.class);
                // The paths come from the album adapter's selections, the same list the strip
                // shows.
                intent.putStringArrayListExtra("values", fragment.getAlbumAdapter().getSelectedPaths());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's adapters exist once its view is made, which the activity's start has done.
        final AlbumPhotoAdapter albumAdapter = fragment.getAlbumAdapter();
        ((ListView) findViewById(R.id.lv_albums)).setAdapter(fragment.getDirectoryAdapter());
        // The strip is built over the album adapter's own selection list, so additions and
        // removals made through either side appear after notifyDataSetChanged.
        selectedAdapter = new SelectedPhotoAdapter(this, albumAdapter.getSelections());
        RecyclerView selectedList = findViewById(R.id.rv_selected);
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(selectedAdapter);
        albumAdapter.setClickListener(new OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position, Photo photo, int selectionCount, int count) {
                // For example, with ten photos already chosen, an eleventh tap shows the toast and
                // adds nothing.
                if (selectionCount >= MAX_PHOTOS) {
                    Toast.makeText(PhotoPickerActivity.this, R.string.picker_max, Toast.LENGTH_SHORT).show();
                    return;
                }
                albumAdapter.addPhoto(photo);
                selectedAdapter.notifyDataSetChanged();
            }
        });
        selectedAdapter.setClickListener(new OnSelectionClickListener() {
            @Override
            public void onSelectionClick(int position, PhotoEntry photoEntry) {
                // The entry is removed and the photo's count is decremented together, which keeps
                // each photo's count equal to the number of its entries in the strip.
                albumAdapter.getSelections().remove(photoEntry);
                photoEntry.getPhoto().decrementCount();
                selectedAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // A tap on an album makes it the album adapter's current one. Both adapters are then
        // refreshed, so the photo grid and the album list show the new choice.
        fragment.getAlbumAdapter().setSelectedIndex(position);
        fragment.getAlbumAdapter().notifyDataSetChanged();
        fragment.getDirectoryAdapter().notifyDataSetChanged();
    }
}
