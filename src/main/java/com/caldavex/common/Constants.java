/*
 * Declares no members.
 */
package com.caldavex.common;

public final class Constants {
}
