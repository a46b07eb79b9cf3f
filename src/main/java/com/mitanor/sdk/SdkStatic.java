/*
 * Declares an empty public class in the SDK package, with no members.
 */
package com.mitanor.sdk;

public class SdkStatic {
}
