package app.mapping;

import attributes.Attributes;

import chats.ReadMessage;

import reporting.AttachmentDao;

public final class ValueSummaryMapper extends AttachmentDao {
    public final int mode;

    /**
     * Mode 0 expects a read message (chats.ReadMessage) and returns its chat number as text. Any other mode expects Attributes
     * and always returns the literal "attrs". The wrong input type throws ClassCastException.
     */
    @Override
    public final String mapToString(Object input) {
        switch (mode) {
            case 0:
                ReadMessage crap = (ReadMessage) input;
                return String.valueOf(crap.chatNumber);
            default:
                Attributes attrs = (Attributes) input;
                return "attrs";
        }
    }

    public ValueSummaryMapper(int mode) {
        this.mode = mode;
    }
}
