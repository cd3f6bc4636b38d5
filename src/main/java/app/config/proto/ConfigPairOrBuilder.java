/*
 * Interface implemented by ConfigPair and its Builder; it declares no members.
 */
package app.config.proto;

public interface ConfigPairOrBuilder extends com.google.protobuf.l0 {
}
