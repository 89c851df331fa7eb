// Replacement for Matisse (com.zhihu.matisse), written for this project from its callers: only the
// members it uses. It opens the system image picker (ACTION_GET_CONTENT, image/*) and reads the
// picked URIs back from the result Intent. startCrop keeps the centre square of the picked image
// in the file the caller names.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private static Context sAppContext;
    /** Where the next picked image is cropped to, set by startCrop. */
    private static File sCropTarget;
    private static int sMaxSelectable = 1;

    private Matisse() {
    }

    /** Lets the user pick up to [maxSelectable] images; the result comes to the fragment. */
    public static void selectImage(Fragment fragment, int requestCode, int maxSelectable, CaptureStrategy captureStrategy) {
        prepare(fragment.requireContext(), null, maxSelectable);
        fragment.startActivityForResult(pickIntent(maxSelectable), requestCode);
    }

    /** Lets the user pick one image, to be cropped square into [output]. */
    public static void startCrop(Activity activity, int requestCode, File output, CaptureStrategy captureStrategy) {
        prepare(activity, output, 1);
        activity.startActivityForResult(pickIntent(1), requestCode);
    }

    public static void startCrop(Fragment fragment, int requestCode, File output, CaptureStrategy captureStrategy) {
        prepare(fragment.requireContext(), output, 1);
        fragment.startActivityForResult(pickIntent(1), requestCode);
    }

    private static void prepare(Context context, File cropTarget, int maxSelectable) {
        sAppContext = context.getApplicationContext();
        sCropTarget = cropTarget;
        sMaxSelectable = Math.max(1, maxSelectable);
    }

    private static Intent pickIntent(int maxSelectable) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /** The picked images' URIs, at most as many as were allowed. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        while (uris.size() > sMaxSelectable) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }

    /**
     * The picked images as file paths. After startCrop the first one is the crop file; content
     * URIs are otherwise copied into the cache directory.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = obtainResult(data);
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            try {
                if (i == 0 && sCropTarget != null) {
                    cropSquare(uri, sCropTarget);
                    paths.add(sCropTarget.getAbsolutePath());
                } else if ("file".equals(uri.getScheme())) {
                    paths.add(uri.getPath());
                } else {
                    File copy = new File(sAppContext.getCacheDir(), "matisse_" + System.currentTimeMillis() + "_" + i);
                    copy(uri, copy);
                    paths.add(copy.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        sCropTarget = null;
        return paths;
    }

    private static void cropSquare(Uri uri, File target) throws IOException {
        Bitmap bitmap;
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void copy(Uri uri, File target) throws IOException {
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
