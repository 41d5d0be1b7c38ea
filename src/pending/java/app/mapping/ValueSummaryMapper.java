package app.mapping;

import attributes.Attributes;

import models.ValueItem;

import reporting.AttachmentDao;

public final class ValueSummaryMapper extends AttachmentDao {
    public final int mode;

    /**
     * Mode 0 expects a ValueItem and returns its value as text. Any other mode expects Attributes
     * and always returns the literal "attrs". The wrong input type throws ClassCastException.
     */
    @Override
    public final String mapToString(Object input) {
        switch (mode) {
            case 0:
                ValueItem crap = (ValueItem) input;
                return String.valueOf(crap.value);
            default:
                Attributes attrs = (Attributes) input;
                return "attrs";
        }
    }

    public ValueSummaryMapper(int mode) {
        this.mode = mode;
    }
}
