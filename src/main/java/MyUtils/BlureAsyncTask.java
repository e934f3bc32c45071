package MyUtils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Scales the bitmap by scale and box-blurs it with the radius, off the main thread, then hands
 * the result to the response.
 */
public class BlureAsyncTask extends AsyncTask<Void, Void, Bitmap> {
    Bitmap bitmap;
    double scale;
    int radius;
    AsyncResponse response;

    public BlureAsyncTask(Bitmap bitmap, double scale, int radius, AsyncResponse response) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.radius = radius;
        this.response = response;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        int w = Math.max(1, (int) Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(bitmap.getHeight() * scale));
        Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blur(pixels, w, h, 1, w);
        pixels = blur(pixels, h, w, w, 1);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its neighbours within radius along lines of len pixels, step apart;
     * lineStep apart from one line to the next.
     */
    int[] blur(int[] src, int len, int lines, int step, int lineStep) {
        int[] dst = new int[src.length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, i - radius); j <= Math.min(len - 1, i + radius); j++, n++) {
                    int c = src[l * lineStep + j * step];
                    a += c >>> 24;
                    r += c >> 16 & 255;
                    g += c >> 8 & 255;
                    b += c & 255;
                }
                dst[l * lineStep + i * step] = a / n << 24 | r / n << 16 | g / n << 8 | b / n;
            }
        }
        return dst;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        response.processFinish(result);
    }
}
