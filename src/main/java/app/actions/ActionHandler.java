/*
 * Declares one call that handles a named action given JSON parameters, a service contract and a
 * callback, returning any object.
 */
package app.actions;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import app.registry3.ServiceContract;

public interface ActionHandler {
    Object handle(String action, JSONObject params, ServiceContract serviceContract, Function1 callback);
}
