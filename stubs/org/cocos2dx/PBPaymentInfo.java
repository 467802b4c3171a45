/*
 * Stand-in for the Appark analytics SDK's payment record, which no registry serves.
 */
package org.cocos2dx;

public class PBPaymentInfo {
    public final String productID;
    public final String productName;
    public final float productPrice;
    public final int productCount;

    public PBPaymentInfo(String productID, String productName, float productPrice, int productCount) {
        this.productID = productID;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productCount = productCount;
    }
}
