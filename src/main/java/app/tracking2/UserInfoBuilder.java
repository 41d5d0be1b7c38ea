/*
 * Plain protobuf lite builder started from the default message instance it is given.
 */
package app.tracking2;

import com.google.protobuf.GeneratedMessageLite;

public final class UserInfoBuilder extends GeneratedMessageLite.Builder {
    public UserInfoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
