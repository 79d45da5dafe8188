/*
 * Fragment subclass adding a postTask method that takes a Runnable.
 */
package galsavio.all_photo_frames.customImageGallery;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public void postTask(Runnable r) {
        throw null;
    }
}
