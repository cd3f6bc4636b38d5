/*
 * Read interface for EmptyEnrichment and its builder, adding no methods.
 */
package app.config.proto;

public interface EmptyEnrichmentOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

}
