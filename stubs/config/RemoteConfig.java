// Stand-in for Firebase Remote Config: no server here, so the values are the defaults from res/xml.
package config;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private final Map<String, String> values = new HashMap<>();

    public static RemoteConfig getInstance() {
        return k6.c_2.c();
    }

    /** Reads a defaults map: {@code <entry><key>k</key><value>v</value></entry>} per key. */
    public void setDefaults(int xmlResId) {
        String tag = null, key = null;
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId)) {
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag)) {
                    values.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults", e);
        }
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
