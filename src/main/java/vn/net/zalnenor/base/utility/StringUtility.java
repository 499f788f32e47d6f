/*
 * Static string helpers for date keys, id cleanup, number formatting and splitting, and accent
 * stripping. Several assume a fixed input shape and throw on anything else. normalizeValue and the
 * split methods work on the text form of a number, so their results depend on how String.valueOf
 * and String.format render it.
 */
package vn.net.zalnenor.base.utility;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtility {
    public static String convertDateStringToDbType(String date) {
        // Keeps characters 0–3, 5–6 and 8–9 and drops the separators at 4 and 7, so the input
        // needs at least 10 characters or substring throws StringIndexOutOfBoundsException.
        return date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);
    }

    /**
     * Rounds to one decimal with a dot whatever the device locale, e.g. 3.46f gives "3.5".
     */
    public static String formatValue2DigitAfterDot(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String getId(String id) {
        if (!isEmpty(id)) {
            // Removes every "vac", then turns every letter 'o' into the digit '0'. Null or empty
            // input returns null.
            return id.replace("vac", "").replace("o", "0");
        }
        return null;
    }

    public static String getKey(Context context) {
        return MySharedPreferences.getInstance(context).getMyID();
    }

    public static boolean isEmpty(String value) {
        return value == null || "".equals(value);
    }

    public static float normalizeValue(float value, float max) {
        float result = Float.parseFloat(formatValue2DigitAfterDot(value));
        String text = String.valueOf(value);
        // Cat bot tung ky tu cuoi cho den khi gia tri khong vuot qua max
        while (result > max) {
            text = text.substring(0, text.length() - 1);
            result = Float.parseFloat(text);
        }
        return result;
    }

    @SuppressLint("DefaultLocale")
    public static String[] splitNumberToThreePart(double payUpDisplay) {
        String[] temp = new String[3];
        // Uses the default locale, so the separator may be ','. The catch then splits on the comma
        // instead, e.g. 1234.567 gives "1234.57" and {"1234", ".5", "7"}.
        String value = String.format("%.2f", payUpDisplay);

        try {
            String[] arr = value.split("\\.");
            temp[0] = arr[0];
            temp[1] = "." + arr[1].charAt(0);
            temp[2] = "" + arr[1].charAt(1);
        } catch (Exception e) {
            String[] arr = value.split("\\,");
            temp[0] = arr[0];
            temp[1] = "." + arr[1].charAt(0);
            temp[2] = "" + arr[1].charAt(1);
        }
        return temp;
    }

    @SuppressLint("DefaultLocale")
    public static String[] splitNumberToTwoPart(double doubleValue) {
        // Same comma fallback as above, e.g. 3.14 gives "3.1" and {"3", ".1"}.
        String value = String.format("%.1f", doubleValue);
        try {
            String[] temp = value.split("\\.");
            temp[1] = "." + temp[1];
            return temp;
        } catch (Exception e) {
            String[] temp = value.split("\\,");
            temp[1] = "." + temp[1];
            return temp;
        }
    }

    public static String unAccent(String s) {
        String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
        // NFD splits accented letters into a base letter plus combining marks that the pattern
        // removes, e.g. "é" becomes "e". 'Đ' and 'đ' do not decompose, so they are replaced by
        // hand.
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(temp)
                .replaceAll("")
                .replaceAll("Đ", "D")
                .replace("đ", "d");
    }


}
