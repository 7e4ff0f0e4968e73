/*
 * Small view and format helpers: password visibility on an EditText, cents-to-yuan text,
 * dp-to-pixel conversion, screen and view sizes, hiding the soft keyboard, and checks on typed
 * text.
 */
package com.quatevex.tutuai.utils;

import android.app.Activity;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;

public class Utils {

    public static void showPassword(EditText editText) {
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }

    public static void hidePassword(EditText editText) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }

    /**
     * 后台的金额、积分（point）都以分为单位的整数，显示为元，两位小数，如 12345 -> "123.45"；
     * 输入的金额乘以 100 再交给后台
     */
    public static String tranferPoint(long point) {
        // valueOf(unscaled, 2) puts the decimal point two digits from the right, so 12345 gives
        // "123.45" and 5 gives "0.05". toPlainString keeps the text out of exponent form.
        return BigDecimal.valueOf(point, 2).toPlainString();
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel. For example, 10
        // dp at density 2.75 is 27.5, which gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).heightPixels;
    }

    public static int getViewMeasuredHeight(View view) {
        // UNSPECIFIED in both directions lets the view report the height it wants without limits,
        // so this also works before the view has been laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static void hideInputMethod(Activity activity) {
        // Only a focused view supplies a window token. With no view focused, the keyboard is left
        // as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入内容不含空格
     */
    public static boolean checkEnterNoSpace(String str) {
        // str must not be null. Only the ASCII space character is checked.
        return !str.contains(" ");
    }

    /**
     * 输入内容是数字，不只是一个小数点
     */
    public static boolean checkNumber(String str) {
        try {
            // Double.valueOf accepts "12", "1.5" and "-3", but throws on "." and "", which return
            // false here. A null str throws NullPointerException, which this catch does not
            // handle.
            Double.valueOf(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
