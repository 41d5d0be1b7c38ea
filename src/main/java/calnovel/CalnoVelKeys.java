package calnovel;

public abstract class CalnoVelKeys {

    /**
     * Only these keys are copied by CalnoVelJsonConverter; any other map entry is dropped.
     */
    public static final String[] KEYS = new String[]{"lcp_mus", "cls", "fid_mus"};
}
