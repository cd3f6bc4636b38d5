/*
 * Declares no members of its own beyond those of the interface it extends.
 */
package app.config.proto;

public interface StatusOrBuilder extends
    com.google.protobuf.l0 {
}
