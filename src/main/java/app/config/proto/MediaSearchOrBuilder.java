/*
 * Interface shared by MediaSearch and its builder that adds no members to the interface it
 * extends.
 */
package app.config.proto;

public interface MediaSearchOrBuilder extends
    com.google.protobuf.l0 {
}
