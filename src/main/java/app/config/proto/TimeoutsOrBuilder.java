/*
 * Read-access contract for a Timeouts message, adding nothing to protobuf's MessageOrBuilder.
 */
package app.config.proto;

import com.google.protobuf.MessageOrBuilder;

public interface TimeoutsOrBuilder extends MessageOrBuilder {
}
