package core.app.base.util;

import com.talmetra.ppim.utils.SPUtil;

/**
 * Reads the app's settings, the same SharedPreferences that SPUtil keeps.
 */
public class PrefUtils {

    public static String getString(String key, String defaultValue) {
        return SPUtil.getString(key, defaultValue);
    }
}
