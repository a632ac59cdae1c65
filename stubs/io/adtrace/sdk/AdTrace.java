/*
 * Stand-in for the AdTrace ad-tracking SDK (the real SDK can't be had here). Nothing is sent:
 * trackEvent records the events it is given in a list that tests can read.
 */
package io.adtrace.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdTrace {

    /** Every event given to trackEvent, oldest first. */
    public static final List<AdTraceEvent> trackedEvents = Collections.synchronizedList(new ArrayList<AdTraceEvent>());

    public static void trackEvent(AdTraceEvent event) {
        trackedEvents.add(event);
    }
}
