/*
 * A single-callback contract; the dialogs call it once per button tap, before dismissing.
 */
package listeners;

/**
 * The answer of a yes/no dialog (PromoDialog, RemoveAdsDialog): true for yes, false for no.
 */
public interface BillingSetupListener {
    void onResult(boolean status);
}
