package wv;

/** Takes the exception a guarded command threw. */
public interface ExceptionHandler {
    void handle(Exception e);
}
