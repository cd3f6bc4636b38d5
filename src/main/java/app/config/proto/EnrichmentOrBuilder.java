/*
 * Read interface for Enrichment and its builder, adding no methods.
 */
package app.config.proto;

public interface EnrichmentOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

}
