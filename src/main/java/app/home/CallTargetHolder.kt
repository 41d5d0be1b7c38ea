/*
 * Wraps a roadside labeled item as screen state, exposed unchanged as callTarget.
 */
package app.home

import app.roadside.RoadsideLabeledItem

class CallTargetHolder(val callTarget: RoadsideLabeledItem) : ScreenStateBase()
