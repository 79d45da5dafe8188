/*
 * Builds the photo picker screen: a two-column grid backed by AlbumPhotoAdapter, plus a
 * DirectoryAdapter over the same albums list. When onCreate runs, it starts LoadImagesTask, passing
 * SHOW_GIF from PhotoPickerActivity when getActivity() returns one. The task's callback refills the shared
 * list in place and notifies both adapters.
 */
package galsavio.all_photo_frames.customImageGallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends Fragment {
    protected List<Album> albums;
    private AlbumPhotoAdapter albumAdapter;
    private DirectoryAdapter directoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the task starts and before onCreateView, so both adapters later receive
        // this same list instance.
        this.albums = new ArrayList();
        setRetainInstance(true);
        // When getActivity() does not return a PhotoPickerActivity, SHOW_GIF is absent and LoadImagesTask
        // reads it as false.
        Bundle args = new Bundle();
        if (getActivity() instanceof PhotoPickerActivity) {
            args.putBoolean("SHOW_GIF", ((PhotoPickerActivity) getActivity()).isShowGif());
        }
        new LoadImagesTask(getActivity(), args, new AlbumsLoadedCallback() {
            @Override
            public void onAlbumsLoaded(List<Album> loadedAlbums) {
                // Clearing and refilling instead of reassigning keeps both adapters pointing at
                // the list they hold. The callback relies on onCreateView having already created
                // both adapters.
                PhotoPickerFragment.this.albums.clear();
                PhotoPickerFragment.this.albums.addAll(loadedAlbums);
                PhotoPickerFragment.this.albumAdapter.notifyDataSetChanged();
                PhotoPickerFragment.this.directoryAdapter.notifyDataSetChanged();
            }
        }).execute(new String[0]);
    }

    public DirectoryAdapter getDirectoryAdapter() {
        return this.directoryAdapter;
    }

    public AlbumPhotoAdapter getAlbumAdapter() {
        return this.albumAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        this.albumAdapter = new AlbumPhotoAdapter(getActivity(), this.albums);
        this.directoryAdapter = new DirectoryAdapter(getActivity(), this.albums);
        RecyclerView photoGrid = view.findViewById(R.id.rv_photos);
        photoGrid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        photoGrid.setAdapter(this.albumAdapter);
        return view;
    }
}
