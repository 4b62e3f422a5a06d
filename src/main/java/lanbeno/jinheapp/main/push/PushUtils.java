/*
 * Declares an empty final class in the push package, with no members.
 */
package lanbeno.jinheapp.main.push;

public final class PushUtils {
}
