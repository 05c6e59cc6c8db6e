// Stand-in for the Play Billing library (not served here): a bought product and its state.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String product;

    Purchase(String product) {
        this.product = product;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }

    /**
     * This is always PURCHASED here; the library can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
