// Stand-in for Megvii FaceID's IDCardManager (com.megvii.faceidiol), an ID-card OCR service SDK that is not
// rebuilt here: replacement written for this project from its callers. init checks the form of the sign
// (version "hmac_sha1": Base64 of an HMAC-SHA1 followed by "a=<api key>&b=..&c=..&d=..") and answers with a
// token for it; startDetect scans the sides that the config asks for (captureImage 0 both, 1 the portrait
// side, 2 the emblem side), each from the next picture in front of the camera (com.megvii.Camera): the
// picture as a JPEG, the portrait cut from the photo area of the portrait side, and the fields printed on
// the card. Results come to the listeners on the main thread.
package com.megvii.faceidiol.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.megvii.Camera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public final class IDCardManager {

    /** Result codes: both sides read, one side read, no card in front of the camera, the wrong side, a bad token. */
    public static final int RESULT_BOTH_SIDES = 1001;
    public static final int RESULT_ONE_SIDE = 1002;
    public static final int RESULT_NO_CARD = 2001;
    public static final int RESULT_WRONG_SIDE = 2002;
    public static final int RESULT_BAD_TOKEN = 2003;
    /** Code passed to initFailed: the sign is not one the service accepts. */
    public static final int ERROR_BAD_SIGN = 4001;

    private static final IDCardManager INSTANCE = new IDCardManager();

    private IDCardDetectListener listener;
    private UserDetectConfig config = new UserDetectConfig();
    private String token;

    public interface InitCallBack {
        void initSuccess(String bizToken);

        void initFailed(int code, String msg);
    }

    private IDCardManager() {
    }

    public static IDCardManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String sign, String signVersion, UserDetectConfig config, InitCallBack callBack) {
        Log.i("IDCardManager", "ID-card OCR stand-in: init signVersion=" + signVersion);
        this.config = config;
        String raw = "hmac_sha1".equals(signVersion) ? signedText(sign) : null;
        if (raw == null || !raw.matches("a=[^&]+&b=-?\\d+&c=\\d+&d=\\d+")) {
            main().post(() -> callBack.initFailed(ERROR_BAD_SIGN, "INVALID_SIGN"));
            return;
        }
        token = sha1(sign);
        main().post(() -> callBack.initSuccess(token));
    }

    public void setIdCardDetectListener(IDCardDetectListener listener) {
        this.listener = listener;
    }

    public void startDetect(Context context, String bizToken, String language) {
        Log.i("IDCardManager", "ID-card OCR stand-in: startDetect");
        IDCardResult result = bizToken == null || !bizToken.equals(token) ? new IDCardResult(RESULT_BAD_TOKEN, null) : scan();
        main().post(() -> {
            if (listener != null) listener.onIdCardDetectFinish(result);
        });
    }

    private IDCardResult scan() {
        int sides = config.getCaptureImage();
        IDCardResult.IDCardInfo info = new IDCardResult.IDCardInfo();
        for (String side : sides == 1 ? new String[]{"front"} : sides == 2 ? new String[]{"back"} : new String[]{"front", "back"}) {
            File picture = Camera.capture();
            Map<String, String> text = picture == null ? null : Camera.text(picture);
            if (text == null || !text.containsKey("side")) return new IDCardResult(RESULT_NO_CARD, null);
            if (!side.equals(text.get("side"))) return new IDCardResult(RESULT_WRONG_SIDE, null);
            Bitmap card = Camera.pixels(picture);
            if ("front".equals(side)) {
                info.imageFrontside = Camera.jpeg(card);
                // The photo area of a second-generation ID card: the right third, from an eighth to three quarters down.
                info.imagePortrait = Camera.jpeg(Bitmap.createBitmap(card, card.getWidth() * 62 / 100, card.getHeight() / 8,
                        card.getWidth() * 32 / 100, card.getHeight() * 5 / 8));
            } else {
                info.imageBackside = Camera.jpeg(card);
            }
            read(info, text);
        }
        for (java.lang.reflect.Field f : IDCardResult.IDCardInfo.class.getFields()) {
            try {
                if (f.getType() == IDCardResult.Field.class && f.get(info) == null) f.set(info, new IDCardResult.Field(""));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return new IDCardResult(sides == 0 ? RESULT_BOTH_SIDES : RESULT_ONE_SIDE, info);
    }

    /** The fields printed on a side: birth "yyyy-mm-dd", validity "yyyy.mm.dd-yyyy.mm.dd" (or "长期"). */
    private static void read(IDCardResult.IDCardInfo info, Map<String, String> text) {
        if (text.containsKey("name")) {
            info.name = new IDCardResult.Field(text.get("name"));
            info.gender = new IDCardResult.Field(text.getOrDefault("gender", ""));
            info.nationality = new IDCardResult.Field(text.getOrDefault("nationality", ""));
            String[] birth = text.getOrDefault("birth", "--").split("-", 3);
            info.birthYear = new IDCardResult.Field(birth[0]);
            info.birthMonth = new IDCardResult.Field(birth[1]);
            info.birthDay = new IDCardResult.Field(birth[2]);
            info.address = new IDCardResult.Field(text.getOrDefault("address", ""));
            info.idcardNumber = new IDCardResult.Field(text.getOrDefault("idcardNumber", ""));
        }
        if (text.containsKey("issuedBy")) {
            info.issuedBy = new IDCardResult.Field(text.get("issuedBy"));
            String[] validity = text.getOrDefault("validity", "-").split("-", 2);
            info.validDateStart = new IDCardResult.Field(validity[0]);
            info.validDateEnd = new IDCardResult.Field(validity[1]);
        }
    }

    /** The text a sign carries after its 20-byte HMAC-SHA1, or null if it is no such sign. */
    private static String signedText(String sign) {
        try {
            byte[] bytes = Base64.decode(sign, Base64.NO_WRAP);
            return bytes.length > 20 ? new String(bytes, 20, bytes.length - 20, StandardCharsets.UTF_8) : null;
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
