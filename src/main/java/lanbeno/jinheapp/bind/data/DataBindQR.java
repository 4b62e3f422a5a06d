/*
 * Builds a text payload for a QR code from the annotated fields of this object. sortFieldList
 * orders the fields by their QRField number. toQRString then writes each non-empty value as a hex
 * tag, a two-digit hex length and the value itself.
 */
package lanbeno.jinheapp.bind.data;

import android.text.TextUtils;

import com.fenrevo.iotvideo.utils.qrcode.QRField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBindQR {

    @QRField(0)
    public String ssid;
    @QRField(2)
    public String enc;
    @QRField(1)
    public String pass;
    @QRField(4)
    public String language;
    @QRField(7)
    public String time;
    @QRField(9)
    public String timeZone;
    @QRField(6)
    public String uid;
    @QRField(11)
    public String region;

    /**
     * Pads to two uppercase hex digits: 5 gives "05" and 200 gives "C8". A value of 256 or more
     * throws, so a value can be at most 255 characters long.
     */
    private static String intToHexStr(int d) throws IllegalArgumentException {
        String r = null;
        if (d < 16) {
            r = "0" + Integer.toHexString(d).toUpperCase();
        } else if (d < 256) {
            r = Integer.toHexString(d).toUpperCase();
        } else throw new IllegalArgumentException("qr length 0-256");
        return r;
    }

    /**
     * Scans the numbers 0 to 255 and, for each one, appends the first field whose QRField value
     * equals it. For the fields above this gives ssid, pass, enc, language, uid, time, timeZone,
     * region. The scan stops early once every field is placed, and a field without the annotation
     * is never added.
     */
    private List<Field> sortFieldList(Field[] fields){
        List<Field> sortFieldList=new ArrayList<>();
        List<Field> fieldList= Arrays.asList(fields);
        for (int index=0;index<256;index++){
            if (sortFieldList.size()==fieldList.size()) break;
            for (Field item:fieldList){
                QRField qrField=item.getAnnotation(QRField.class);
                if (qrField!=null && qrField.value()==index){
                    sortFieldList.add(item);
                    break;
                }
            }
        }
        return sortFieldList;
    }

    public String toQRString() {
        StringBuilder builder = new StringBuilder();
        List<Field> fieldList = sortFieldList(this.getClass().getDeclaredFields());
        for (Field field : fieldList) {
            QRField fieldAnnotation = field.getAnnotation(QRField.class);
            if (fieldAnnotation == null) continue;
            int index = fieldAnnotation.value();
            field.setAccessible(true);
            try {
                // The tag is not padded, so index 11 becomes "B", while the length written after
                // it by intToHexStr has two digits. For example, ssid "Home" becomes "0" + "04" +
                // "Home" = "004Home".
                String tag = Integer.toHexString(index).toUpperCase();
                Object vo = field.get(this);

                if (vo instanceof String) {
                    // Null and empty values are left out: null fails every instanceof check, and
                    // empty strings reach this continue.
                    if (TextUtils.isEmpty(vo.toString())) continue;
                    builder.append(tag);
                    // A value longer than 255 characters makes intToHexStr throw
                    // IllegalArgumentException. The catch below does not handle it, so the whole
                    // toQRString call fails.
                    builder.append(intToHexStr(((String) vo).length()));
                    builder.append(vo);
                } else if (vo instanceof Byte) {
                    if ((byte) vo == (byte) 0) continue;
                    builder.append(tag);
                    builder.append(intToHexStr(String.valueOf(vo).length()));
                    builder.append(vo);
                } else if (vo instanceof Short) {
                    if ((short) vo == (short) 0) continue;
                    builder.append(tag);
                    builder.append(intToHexStr(String.valueOf(vo).length()));
                    builder.append(vo);
                } else if (vo instanceof Integer) {
                    if ((int) vo == 0) continue;
                    builder.append(tag);
                    builder.append(intToHexStr(String.valueOf(vo).length()));
                    builder.append(vo);
                } else if (vo instanceof Long) {
                    if ((long) vo == 0) continue;
                    builder.append(tag);
                    builder.append(Integer.toHexString(String.valueOf(vo).length()));
                    builder.append(vo);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }
}
