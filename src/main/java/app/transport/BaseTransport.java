/*
 * Abstract transport type that declares no members beyond those of UiComponent.
 */
package app.transport;

import app.ui.UiComponent;

public abstract class BaseTransport extends UiComponent {}
