/*
 * Marks whether a user is in the test group, the control group, or neither.
 */
package com.telverix.commons.events.thrift;

public enum EMFTestControlStatus {
    TEST,
    CONTROL,
    UNKNOWN
}
