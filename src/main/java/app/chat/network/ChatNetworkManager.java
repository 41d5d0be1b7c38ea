/*
 * Builds chat sync and identifier migration requests and sends them through this instance's
 * NetworkManager. Each method fills a RequestBuilder with endpoint, method and parameters, builds
 * a RequestHolder and passes it to doRequest. The NetworkCallback given with it wraps this
 * manager, the caller's callback and a kind number. Callers reach the shared instance through
 * getInstance.
 */
package app.chat.network;

import app.callbacks.NetworkCallback;

import app.brilaro.Logger2;

import app.service.ServiceHub;

import app.uuid.Controller;

import com.instabug.library.networkv2.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

import app.network6.Header;
import app.network6.RequestBuilder;
import app.network6.RequestHolder;

public final class ChatNetworkManager {

    public static ChatNetworkManager legacyInstance;
    public static ChatNetworkManager instance;

    public final NetworkManager networkManager;

    public ChatNetworkManager(int mode) {
        this.networkManager = mode != 1 ? new NetworkManager() : new NetworkManager();
    }

    /**
     * Creates the shared instance in mode 1 on the first call and returns the stored one after
     * that; the check runs inside a block locked on the class name string.
     */
    public static ChatNetworkManager getInstance() {
        synchronized (ChatNetworkManager.class.getName()) {
            if (instance == null) {
                instance = new ChatNetworkManager(1);
            }
            return instance;
        }
    }

    public void syncMessages(long syncToken, int batchSize, JSONArray messageIds, ServiceHub callback) {
        Logger2.logDebug("IBG-BR", "Syncing messages with server");
        RequestBuilder requestFactory = new RequestBuilder();
        requestFactory.endpoint = "/chats/sync";
        requestFactory.method = "POST";
        // A syncToken of 0 leaves out the timestamp. Any other value is read as seconds, e.g. 90
        // becomes 90000 ms, and is sent as a UTC ISO 8601 string with milliseconds.
        if (syncToken != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(syncToken * 1000);
            Locale locale = Locale.US;
            SimpleDateFormat sdfISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);
            sdfISO8601.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dateUTCString = sdfISO8601.format(calendar.getTime());
            requestFactory.addParam(new Header("last_message_messaged_at", dateUTCString));
        }
        requestFactory.addParam(new Header("messages_count", Integer.valueOf(batchSize)));
        // An empty id array sends no read_messages parameter, while messages_count is sent on
        // every call.
        if (messageIds.length() != 0) {
            requestFactory.addParam(new Header("read_messages", messageIds));
        }
        RequestHolder requestHolder = requestFactory.build();
        this.networkManager.doRequest("CHATS", 1, requestHolder, new NetworkCallback(this, callback, 3));
    }

    /**
     * Sends previousUuid and newUuid in a PUT, with the user name and email that Controller
     * returns at call time. The result reaches callback through a NetworkCallback of kind 11.
     */
    public void migrateUuid(String previousUuid, String newUuid, NetworkCallback callback) {
        RequestBuilder requestFactory = new RequestBuilder();
        requestFactory.isEnabled = false;
        requestFactory.endpoint = "/migrate_uuid";
        requestFactory.method = "PUT";
        requestFactory.addParam(new Header("old_uuid", previousUuid));
        requestFactory.addParam(new Header("new_uuid", newUuid));
        requestFactory.addParam(new Header("name", Controller.getUserName()));
        requestFactory.addParam(new Header("email", Controller.getUserEmail()));
        RequestHolder requestHolder = requestFactory.build();
        this.networkManager.doRequest("CORE", 1, requestHolder, new NetworkCallback(this, callback, 11));
    }
}
