package cj;

/** Gives the component it was made for. */
public interface ActionSwitchMap {
    Object invoke();
}
