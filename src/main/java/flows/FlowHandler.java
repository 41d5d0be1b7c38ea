package flows;

/** Handles the APM's app flows (their start, attributes and end). */
public interface FlowHandler {
}
