/*
 * Stand-in for the Cast framework's options: the receiver application's id.
 */
package com.google.android.gms.cast.framework;

public class CastOptions {

    private final String receiverApplicationId;

    private CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    /** Builder: a(id) sets the receiver application, a() builds. */
    public static class a_2 {
        private String receiverApplicationId;

        public a_2 a(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions a() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
