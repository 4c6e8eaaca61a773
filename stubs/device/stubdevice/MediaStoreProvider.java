// Stand-in for the device's media store (content://media), which a phone fills by scanning its
// storage: the host registers it, and it answers from the image and video files found under the
// external storage directory, each row with its path, folder (bucket) and date taken.
package stubdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean video = uri.getPath().contains("/video/");
        List<File> files = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), video ? ".mp4" : ".jpg.jpeg.png", files);
        files.sort(Comparator.comparing(File::getPath));
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Ids here are positions in path order, so they shift when files are added or removed,
        // unlike the device's store, whose ids stay with their rows; selection and its arguments
        // are also ignored.
        long only = uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : -1;
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (only == -1 || only == i + 1) {
                rows.add(i);
            }
        }
        if (sortOrder != null && sortOrder.startsWith(MediaStore.Images.Media.DATE_TAKEN)) {
            rows.sort(Comparator.comparing(i -> files.get(i).lastModified()));
            if (sortOrder.endsWith("DESC")) {
                java.util.Collections.reverse(rows);
            }
        }
        for (int i : rows) {
            File file = files.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case MediaStore.MediaColumns._ID: row[c] = i + 1; break;
                    case MediaStore.MediaColumns.DATA: row[c] = file.getPath(); break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = file.getParentFile().getName(); break;
                    case MediaStore.Images.Media.DATE_TAKEN: row[c] = file.lastModified(); break;
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void scan(File dir, String endings, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                scan(child, endings, found);
            } else if (name.contains(".") && endings.contains(name.substring(name.lastIndexOf('.')))) {
                found.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are dropped and return null here, where the device's media store adds a row and
        // returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
