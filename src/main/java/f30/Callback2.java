package f30;

/** Takes one value (here, the failure a task reports). */
public interface Callback2 {
    void accept(Object value);
}
