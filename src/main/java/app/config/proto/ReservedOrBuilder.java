/*
 * Declares no members of its own and only extends com.google.protobuf.l0.
 */
package app.config.proto;

public  interface ReservedOrBuilder extends
    com.google.protobuf.l0 {
}
