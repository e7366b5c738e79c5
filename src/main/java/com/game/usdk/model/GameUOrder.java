/*
 * Wraps one product id; GameUSDKTest pays with it left unset.
 */
package com.game.usdk.model;

public class GameUOrder {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
