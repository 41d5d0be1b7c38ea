package localization;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Resolves the SDK's strings in the locale it was given rather than the device's: the resources
 * of a context configured for that locale, formatted with the arguments when there are any.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    public static String getLocalizedString(int resId, Context context, Locale locale, Object[] args) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Context localized = context.createConfigurationContext(configuration);
        return args == null ? localized.getString(resId) : localized.getString(resId, args);
    }
}
