/*
 * Declares an empty class with no fields or methods.
 */
package com.telverix.commons.events.thrift;

public class UserProfile {
}
