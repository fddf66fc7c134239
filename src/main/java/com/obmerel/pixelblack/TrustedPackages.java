package com.obmerel.pixelblack;

/** Holder of the package ids that SignatureVerifier trusts. */
public final class TrustedPackages {

    /** The single instance of the holder. */
    public static final TrustedPackages instance = new TrustedPackages();

    private static final String[] packageIds = new String[] {
            "com.obmerel.pixelblack",
    };

    private TrustedPackages() { /* Singleton */ }

    /** Returns the trusted package ids.
     * @return the trusted package ids, never null. */
    public String[] getPackageIds() {
        return packageIds;
    }
}
