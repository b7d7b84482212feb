/*
 * Formats the context's current locale as a string chosen by mode. For locale en_US, modes 1 and 2
 * both give "en-US" because underscores become hyphens. Mode 3 gives "en_US" unchanged, and any
 * other mode returns null.
 */
package tvremote.proto;

import android.content.Context;

import java.util.Locale;

public abstract class LocaleUtil {
    public static String formatLocale(Context context, int localeMode) {
        Locale locale = context.getResources().getConfiguration().locale;
        String locStr = locale.toString();
        String returnString = null;
        switch (localeMode) {
            case 1:
                returnString = locStr.replace('_', '-');
                break;
            case 2:
                returnString = locStr.replace('_', '-');
                break;
            case 3:
                returnString = locStr;
                break;
            default:
                return null;
        }
        return "" + returnString;
    }
}
