/*
 * The handler a Listner holds, called with each Event1 posted on its tag.
 */
package All_Interfaces;

import All_Events.Event1;

public interface EventHandler_yo {
    void callback(Event1 event);
}
