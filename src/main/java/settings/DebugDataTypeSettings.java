package settings;

/** Settings for one debug data type that may be uploaded: the type's name. */
public final class DebugDataTypeSettings {

    public String debugDataType;

    public DebugDataTypeSettings() {
    }

    public DebugDataTypeSettings(String debugDataType) {
        this.debugDataType = debugDataType;
    }
}
