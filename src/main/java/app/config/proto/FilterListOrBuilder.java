package app.config.proto;

/**
 * Declares an interface that adds no members to com.google.protobuf.l0.
 */
public interface FilterListOrBuilder extends
    com.google.protobuf.l0 {

}
