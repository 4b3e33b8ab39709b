/*
 * Abstract type whose only member is a mutable public static instance.
 */
package rpc.context;

public abstract class ContextHolder {
    public static ContextHolder instance;
}
