package apm;

/** Gives the APM component it was made for (built on first call). */
public interface ComponentProvider {
    Object invoke();
}
