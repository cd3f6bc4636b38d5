/*
 * Implemented by Label and LabelBuilder; declares nothing beyond com.google.protobuf.l0.
 */
package app.config.proto;

public  interface LabelOrBuilder extends
    com.google.protobuf.l0 {
}
