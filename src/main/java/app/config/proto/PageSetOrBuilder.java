/*
 * Adds no members to those inherited from MessageOrBuilder.
 */
package app.config.proto;

import com.google.protobuf.MessageOrBuilder;

public interface PageSetOrBuilder extends MessageOrBuilder {
}
