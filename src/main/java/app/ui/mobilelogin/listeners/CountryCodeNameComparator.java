/*
 * Orders MobileCountryCodes.CountryCode entries by name with String.compareTo, so the order is
 * case-sensitive and goes by character code; one shared instance is kept in a static field.
 */
package app.ui.mobilelogin.listeners;

import com.tencent.jooxlite.ui.mobilelogin.MobileCountryCodes;

import java.util.Comparator;

/** Sorts by name */
public final class CountryCodeNameComparator implements Comparator {
    public static final CountryCodeNameComparator instance = new CountryCodeNameComparator();

    @Override public final int compare(Object o1, Object o2) {
        MobileCountryCodes.CountryCode  cc1 = (MobileCountryCodes.CountryCode)o1;
        MobileCountryCodes.CountryCode cc2 = (MobileCountryCodes.CountryCode)o2;
        // Any other element type fails the casts above with a ClassCastException.
        return cc1.getName().compareTo(cc2.getName());
    }
}
