/*
 * Queries the external MediaStore images on a background thread for JPEG and PNG rows, plus GIF
 * when SHOW_GIF is true, newest first. On the main thread it walks the cursor, grouping photos
 * into one Album per bucket and adding every photo to an all-photos album. That album is inserted
 * at index 0 before the list goes to the callback. A null cursor produces no callback at all.
 */
package galsavio.all_photo_frames.customImageGallery;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import galsavio.all_photo_frames.R;

import java.util.ArrayList;
import java.util.List;

public class LoadImagesTask extends AsyncTask<String, Integer, Cursor> {
    private AlbumsLoadedCallback callback;
    Context context;
    /**
     * _data supplies the file path, and date_added drives the sort order.
     */
    final String[] projection = new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "date_added"};
    boolean showGif;

    public LoadImagesTask(Context context, Bundle arguments, AlbumsLoadedCallback callback) {
        this.showGif = arguments.getBoolean("SHOW_GIF", false);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Cursor doInBackground(String... params) {
        String[] selectionArgs;
        String sortOrder = "date_added DESC";
        // The trailing space keeps the SQL valid when the GIF clause is added. The placeholder
        // count must match selectionArgs: two without GIF, three with it.
        String selection = "mime_type=? or mime_type=? " + (this.showGif ? "or mime_type=?" : "");
        if (this.showGif) {
            selectionArgs = new String[]{"image/jpeg", "image/png", "image/gif"};
        } else {
            selectionArgs = new String[]{"image/jpeg", "image/png"};
        }
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            cursor.getCount();
        }
        return cursor;
    }

    @Override
    protected void onPostExecute(Cursor cursor) {
        super.onPostExecute(cursor);
        if (cursor != null) {
            List<Album> albums = new ArrayList();
            // Album that collects every photo regardless of its bucket
            Album allPhoto = new Album();
            allPhoto.setName(this.context.getString(R.string.all_image));
            allPhoto.setBucketId("ALL");
            Album bucket;
            Photo photo;
            long date;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));

                // This Album is built per row only as a lookup key. Because equals compares bucket
                // id and name, contains and indexOf find the album made for that bucket on an
                // earlier row. Each lookup scans the list, so work grows with rows times buckets.
                bucket = new Album();
                bucket.setBucketId(bucketId);
                bucket.setName(bucketName);
                // The same Photo object goes into both its bucket and allPhoto, so a count change
                // made through one album shows in the other.
                photo = new Photo(id, path);
                if (albums.contains(bucket)) {
                    albums.get(albums.indexOf(bucket)).addPhoto(photo);
                } else {
                    // A bucket's first row becomes its cover; rows arrive newest first, so the
                    // cover is the bucket's newest image.
                    bucket.setCoverPath(path);
                    bucket.addPhoto(photo);
                    date = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                    bucket.setDateAdded(date);
                    albums.add(bucket);
                }
                allPhoto.addPhoto(photo);
            }
            cursor.close();
            // The first photo, the newest, becomes the cover. With zero rows the cover stays null,
            // yet the album is still added.
            if (allPhoto.getPhotoPaths().size() > 0) {
                allPhoto.setCoverPath(allPhoto.getPhotoPaths().get(0));
            }
            // Index 0 matches the default selectedIndex, so every image is shown at first.
            albums.add(0, allPhoto);
            if (this.callback != null) {
                this.callback.onAlbumsLoaded(albums);
            }
        }
    }
}
