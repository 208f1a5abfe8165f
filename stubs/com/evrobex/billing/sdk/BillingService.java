package com.evrobex.billing.sdk;

/**
 * Stand-in for the billing SDK's purchase service, which is not rebuilt here. It takes no payment:
 * every purchase answers unpaid unless a test has called setPaid(true).
 */
public final class BillingService {
    private static boolean paid;

    private BillingService() {
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Asks for a purchase of the given item; true when it was paid. */
    public static boolean purchase(String item) {
        return paid;
    }
}
