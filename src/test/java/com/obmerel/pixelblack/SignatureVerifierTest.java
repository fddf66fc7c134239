/*
 * Checks the shared SignatureVerifier instance under Robolectric. One test registers the app's
 * package with two signatures and expects the first signature's hashCode, then expects 0 for a
 * package name nothing installed. The other expects the one id held by TrustedPackages to match
 * exactly, and expects a case change or null to be rejected.
 */
package com.obmerel.pixelblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    @Test
    public void getSignatureHashHashesFirstCertificateOrGivesZero() {
        Application app = RuntimeEnvironment.getApplication();
        Signature first = new Signature("0102");
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[] {first, new Signature("0304")};
        // The shadow package manager now answers lookups of the app's own package name with this
        // info.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals(first.hashCode(), SignatureVerifier.instance.getSignatureHash(app));

        // Only the package name is overridden, so the verifier asks about a package that was never
        // installed.
        ContextWrapper notInstalled = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.not.installed";
            }
        };
        assertEquals(0, SignatureVerifier.instance.getSignatureHash(notInstalled));
    }

    @Test
    public void isTrustedPackageMatchesWholeIdsExactly() {
        assertTrue(SignatureVerifier.instance.isTrustedPackage("com.obmerel.pixelblack"));
        // Differs from the trusted id only in letter case.
        assertFalse(SignatureVerifier.instance.isTrustedPackage("com.obmerel.PixelBlack"));
        assertFalse(SignatureVerifier.instance.isTrustedPackage(null));
    }
}
