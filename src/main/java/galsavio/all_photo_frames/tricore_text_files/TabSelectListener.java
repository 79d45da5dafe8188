package galsavio.all_photo_frames.tricore_text_files;

/** Told the id of each tab tapped on a BottomBar, a repeated tap on the same tab included. */
public interface TabSelectListener {
    void onTabSelected(int tabId);
}
