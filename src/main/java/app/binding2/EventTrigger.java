/*
 * Posts true to an event on the NavBarViewModel held in events when invoked as a Kotlin
 * no-argument function, then returns null; events must be assigned before invoke() runs.
 */
package app.binding2;

import app.roadside3.NavBarViewModel;
import kotlin.jvm.functions.Function0;

public final class EventTrigger implements Function0 {
        public NavBarViewModel events;

        public EventTrigger(int index) {
            this.index = index;
        }

        @Override
        public final Object invoke() {
            // Index 0 posts secondaryEvents; every other index, not just 1, posts tertiaryEvents.
            switch (index) {
                case 0: {
                    events.secondaryEvents.postValue(Boolean.TRUE);
                    break;
                }
                default: {
                    events.tertiaryEvents.postValue(Boolean.TRUE);
                    break;
                }
            }
            return null;
        }

        public final int index;
    }
