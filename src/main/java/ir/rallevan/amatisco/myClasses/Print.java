/*
 * Shrinks an image into a temporary JPEG in three steps. It first decodes only the dimensions,
 * then a power-of-two subsampled bitmap, then resizes that bitmap to the exact target size.
 */
package ir.rallevan.amatisco.myClasses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Print {

    /**
     * Writes a JPEG copy of the image at path, scaled down (aspect kept) to fit maxW x maxH, to a
     * new temporary file and returns that file's path. A file that cannot be read as an image, or
     * a copy that cannot be written, gives back path unchanged.
     */
    public static String compressImage(String path, int maxW, int maxH) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The bounds-only decode fills outWidth and outHeight without loading pixels. A value of 0
        // or less means the file could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        // scale is capped at 1, so small images are never enlarged. For example, 4000x3000 into
        // 1280x1280 gives min(0.32, 0.427) = 0.32.
        float scale = Math.min(1f, Math.min((float) maxW / bounds.outWidth, (float) maxH / bounds.outHeight));
        // the largest power-of-two subsampling that still leaves at least the final size
        int sample = 1;
        // With scale 0.32: sample 1 gives 0.64 ≤ 1, so sample becomes 2. Then 2*2*0.32 = 1.28 ends
        // the loop, and a 2000x1500 bitmap is decoded.
        while (sample * 2 * scale <= 1f) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return path;
        }
        // The final size is computed from the original bounds, not the decoded bitmap, and is at
        // least 1 px. In the example, 4000*0.32 = 1280 and 3000*0.32 = 960.
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        Bitmap scaled = decoded;
        if (decoded.getWidth() != width || decoded.getHeight() != height) {
            scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            // decoded is recycled only when a new bitmap replaced it, because otherwise scaled is
            // the same object.
            decoded.recycle();
        }
        try {
            File out = File.createTempFile("madrak", ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            // finally releases the bitmap on both the success path and the IOException path; the
            // caller gets only a path back.
            scaled.recycle();
        }
    }
}
