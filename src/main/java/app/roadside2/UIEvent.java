package app.roadside2;

/**
 * A step of the select-vehicle screen's interaction.
 */
public abstract class UIEvent {
}
