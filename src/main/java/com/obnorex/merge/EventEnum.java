/*
 * Five event constants whose toString gives the lowercase label, event1 to event5, instead of the
 * constant name.
 */
package com.obnorex.merge;

public enum EventEnum {

    Event1("event1"),Event2("event2"),Event3("event3"),Event4("event4"),Event5("event5");

    private final String label;

    EventEnum(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
