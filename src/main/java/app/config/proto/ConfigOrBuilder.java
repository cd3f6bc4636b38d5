/*
 * Empty interface that extends a protobuf library interface and declares no members.
 */
package app.config.proto;

public interface ConfigOrBuilder extends com.google.protobuf.l0 {
}
