// Stand-in for the phone's camera as the Megvii SDK stand-ins (IDCardManager, FaceIdManager) see it, written
// for this project: Robolectric has no camera, so a test or the Launcher's `camera:<file>` step puts pictures
// in front of it, and each capture of the SDKs takes the next one. Also reads what a picture shows: its
// pixels, and the text printed on it, kept in the PNG's text chunks (tEXt, or uncompressed iTXt for UTF-8).
package com.megvii;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class Camera {
    private static final Deque<File> PICTURES = new ArrayDeque<>();

    private Camera() {
    }

    /** Puts a picture in front of the camera, after those already waiting. */
    public static synchronized void show(File picture) {
        PICTURES.add(picture);
    }

    /** Takes the camera away: it sees nothing. */
    public static synchronized void clear() {
        PICTURES.clear();
    }

    /** The next picture in front of the camera (taken away), or null when it sees nothing. */
    public static synchronized File capture() {
        return PICTURES.poll();
    }

    /** The picture's pixels, or null if it can't be read. */
    public static Bitmap pixels(File picture) {
        try {
            byte[] bytes = Files.readAllBytes(picture.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture as a JPEG, as the SDKs hand captured images on. */
    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The text printed on the picture: its PNG text chunks, by keyword (none for another format). */
    public static Map<String, String> text(File picture) {
        Map<String, String> text = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(picture))) {
            if (in.readLong() != 0x89504E470D0A1A0AL) return text;
            while (true) {
                int length = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                byte[] data = new byte[length];
                in.readFully(data);
                in.readInt();
                String kind = new String(type, StandardCharsets.US_ASCII);
                if ("IEND".equals(kind)) return text;
                int zero = indexOf(data, 0);
                if (zero < 0) continue;
                String keyword = new String(data, 0, zero, StandardCharsets.ISO_8859_1);
                if ("tEXt".equals(kind)) {
                    text.put(keyword, new String(data, zero + 1, length - zero - 1, StandardCharsets.ISO_8859_1));
                } else if ("iTXt".equals(kind) && data[zero + 1] == 0) {
                    int language = indexOf(data, zero + 3);
                    int translated = indexOf(data, language + 1);
                    text.put(keyword, new String(data, translated + 1, length - translated - 1, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            return text;
        }
    }

    private static int indexOf(byte[] data, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == 0) return i;
        }
        return -1;
    }
}
