/*
 * Builds thumbnail file paths under the app's files directory and writes a drawable there as a
 * PNG. A drawable that is not a bitmap is first drawn into a new bitmap. The class has only static
 * methods, and its private constructor keeps it from being created.
 */
package files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The theme grid's thumbnail cache: {@code <filesDir>/theme_thumbnails/<thumbnail path>}. */
public class ThemeFileHelper {
    private ThemeFileHelper() {
    }

    public static String getThumbnailPath(Context context, String name) {
        // For the name "dark.png" this is <filesDir>/theme_thumbnails/dark.png.
        return new File(new File(context.getFilesDir(), "theme_thumbnails"), name).getPath();
    }

    /** Saves a downloaded thumbnail as PNG under {@link #getThumbnailPath}. */
    public static void saveHeaderImage(Context context, String name, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1, so each side is made at least 1 pixel.
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        File file = new File(getThumbnailPath(context, name));
        // Creates theme_thumbnails on the first save; an existing file of the same name is
        // overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
            // No cached copy; the grid downloads the thumbnail again next time.
        }
    }
}
