package app.state3;

import android.content.res.Configuration;

import app.events2.EventBusBase;

/**
 * The bus of configuration changes of the resumed activity: one shared instance, made on the
 * first change, carrying the last configuration.
 */
public class ConfigEvent extends EventBusBase {
    public static ConfigEvent instance;

    public Configuration configuration;

    public ConfigEvent(int first, int second) {
        super(first, second);
    }
}
