/*
 * Maps a Chat to its id string for AttachmentDao callers. Every branch of both the outer and inner
 * switches casts the input to Chat and returns c.id, so mode never changes the result.
 */
package app.mapping;

import chats.Chat;

import reporting.AttachmentDao;

public final class FieldStringMapper extends AttachmentDao {
    public final int mode;

    public final Object source;

    @Override
    public final String mapToString(Object input) {
        switch (mode) {
            case 0: {
                // A non-Chat input throws ClassCastException here and in the default branch.
                Chat c = (Chat) input;
                switch (mode) {
                    case 0:
                        return c.id;
                    default:
                        return c.id;
                }
            }
            default: {
                Chat c = (Chat) input;
                switch (mode) {
                    case 0:
                        return c.id;
                    default:
                        return c.id;
                }
            }
        }
    }

    public FieldStringMapper(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }
}
