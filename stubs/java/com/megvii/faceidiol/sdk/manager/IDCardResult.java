// Stand-in for Megvii FaceID's IDCardResult (com.megvii.faceidiol), an ID-card OCR service SDK that
// is not rebuilt here: replacement written for this project from its callers (the fields they
// read).
package com.megvii.faceidiol.sdk.manager;

public class IDCardResult {

    private final int resultCode;
    private final IDCardInfo idCardInfo;

    public IDCardResult(int resultCode, IDCardInfo idCardInfo) {
        this.resultCode = resultCode;
        this.idCardInfo = idCardInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public IDCardInfo getIdCardInfo() {
        return idCardInfo;
    }

    /** One recognised text field. */
    public static class Field {
        private final String text;

        public Field(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** What was read from the card: pictures as JPEG bytes and text fields. */
    public static class IDCardInfo {
        public byte[] imageFrontside;
        public byte[] imageBackside;
        public byte[] imagePortrait;
        public Field name;
        public Field gender;
        public Field nationality;
        public Field birthYear;
        public Field birthMonth;
        public Field birthDay;
        public Field idcardNumber;
        public Field address;
        public Field issuedBy;
        public Field validDateStart;
        public Field validDateEnd;
    }
}
