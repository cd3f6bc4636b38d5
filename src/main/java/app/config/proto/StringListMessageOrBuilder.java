/*
 * Declares no members of its own; it only extends com.google.protobuf.l0.
 */
package app.config.proto;

public interface StringListMessageOrBuilder extends com.google.protobuf.l0 {}
