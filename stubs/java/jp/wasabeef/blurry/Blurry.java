// Replacement for Blurry (jp.wasabeef.blurry), written for this project from its callers: only the
// members it uses. Captures a view into a bitmap, shrinks it by the sampling factor, box-blurs it
// with the radius, lays the colour over it, and puts the result into an ImageView.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Blurry {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Blurry() {
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    /** Collects the blur settings. */
    public static class Composer {
        private final Context context;
        private int radius = 25;
        private int sampling = 1;
        private int color = 0;
        private boolean animate;
        private int duration = 300;
        private boolean async;
        private ImageComposer.ImageComposerListener listener;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        /** The picture is shrunk by this factor before blurring. */
        public Composer sampling(int sampling) {
            this.sampling = Math.max(1, sampling);
            return this;
        }

        /** Colour laid over the blurred picture (its alpha sets how strongly). */
        public Composer color(int color) {
            this.color = color;
            return this;
        }

        /** Fade the result in. */
        public Composer animate() {
            this.animate = true;
            return this;
        }

        public Composer animate(int duration) {
            this.animate = true;
            this.duration = duration;
            return this;
        }

        /** Blur off the main thread; the listener hears when the picture is ready. */
        public Composer async(ImageComposer.ImageComposerListener listener) {
            this.async = true;
            this.listener = listener;
            return this;
        }

        /** Takes a picture of [view] as it is drawn now. */
        public ImageComposer capture(View view) {
            return new ImageComposer(this, view);
        }
    }

    /** A captured view, ready to be blurred into an ImageView. */
    public static class ImageComposer {

        public interface ImageComposerListener {
            void onImageReady(BitmapDrawable drawable);
        }

        private final Composer composer;
        private final View capture;

        ImageComposer(Composer composer, View capture) {
            this.composer = composer;
            this.capture = capture;
        }

        /** Blurs the capture and shows it in [target]; then tells the listener, if any. */
        public void into(final ImageView target) {
            int width = capture.getWidth();
            int height = capture.getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            final int sampling = composer.sampling;
            final Bitmap source = Bitmap.createBitmap(Math.max(1, width / sampling), Math.max(1, height / sampling),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            canvas.scale(1f / sampling, 1f / sampling);
            capture.draw(canvas);

            if (!composer.async) {
                deliver(target, blur(source));
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap result = blur(source);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(target, result);
                        }
                    });
                }
            });
        }

        private Bitmap blur(Bitmap bitmap) {
            Bitmap blurred = BoxBlur.blur(bitmap, composer.radius);
            if (composer.color != 0) {
                new Canvas(blurred).drawColor(composer.color);
            }
            return blurred;
        }

        private void deliver(ImageView target, Bitmap bitmap) {
            BitmapDrawable drawable = new BitmapDrawable(composer.context.getResources(), bitmap);
            target.setImageDrawable(drawable);
            if (composer.animate) {
                target.setAlpha(0f);
                target.animate().alpha(1f).setDuration(composer.duration).start();
            }
            if (composer.listener != null) {
                composer.listener.onImageReady(drawable);
            }
        }
    }

    /** Box blur: each pixel becomes the mean of the square around it, done as two 1-D passes. */
    static final class BoxBlur {
        private BoxBlur() {
        }

        static Bitmap blur(Bitmap source, int radius) {
            int w = source.getWidth();
            int h = source.getHeight();
            int[] pixels = new int[w * h];
            source.getPixels(pixels, 0, w, 0, 0, w, h);
            if (radius > 0) {
                int[] tmp = new int[w * h];
                pass(pixels, tmp, w, h, radius, true);
                pass(tmp, pixels, w, h, radius, false);
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
            return out;
        }

        /** Running-sum mean over [-radius, radius] along rows (horizontal) or columns. */
        private static void pass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
            int lines = horizontal ? h : w;
            int length = horizontal ? w : h;
            int window = radius * 2 + 1;
            for (int line = 0; line < lines; line++) {
                long a = 0, r = 0, g = 0, b = 0;
                for (int i = -radius; i <= radius; i++) {
                    int p = in[index(line, clamp(i, length), w, horizontal)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                for (int i = 0; i < length; i++) {
                    out[index(line, i, w, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16
                            | (g / window) << 8 | (b / window));
                    int leaving = in[index(line, clamp(i - radius, length), w, horizontal)];
                    int entering = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                    a += (entering >>> 24) - (leaving >>> 24);
                    r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                    g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                    b += (entering & 0xff) - (leaving & 0xff);
                }
            }
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        private static int index(int line, int i, int w, boolean horizontal) {
            return horizontal ? line * w + i : i * w + line;
        }
    }
}
