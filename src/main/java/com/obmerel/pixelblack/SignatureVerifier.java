/*
 * Holds a fixed pair of Signature objects built from hex text and exposes one shared instance with
 * two independent checks. getSignatureHash asks the PackageManager for the running package's
 * signing data and reduces the first signature to an int. isTrustedPackage compares a package id
 * against the array supplied by TrustedPackages. The checks share no mutable state and need no
 * call order.
 */
package com.obmerel.pixelblack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import kotlin.collections.ArraysKt;

/** Verifier of the app's signature and of trusted packages. */
public final class SignatureVerifier {

    /** The single instance of the utility. */
    public static final SignatureVerifier instance = new SignatureVerifier();

    /**
     * The Signature(String) constructor parses each string as hex-encoded bytes, so every chunk
     * must stay valid hex and the concatenated length must remain even.
     */
    private static final Signature[] signatures = new Signature[] {
            // Release signature
            new Signature(
                    "308202eb308201d3a003020102020411c02f2f300d06092a864886f70d01010b0500"
                  + "3026312430220603550403131b5375627374726174756d20446576656c6f706d656e74205465616d"
                  + "301e170d3136303730333032333335385a170d3431303632373032333335385a"
                  + "3026312430220603550403131b5375627374726174756d20446576656c6f706d656e74205465616d"
                  + "30820122300d06092a864886f70d01010105000382010f003082010a0282010100"
                  + "8855626336f645a335aa5d40938f15db911556385f72f72b5f8bad01339aaf82ae2d30302d3f2bba"
                  + "26126e8da8e76a834e9da200cdf66d1d5977c90a4e4172ce455704a22bbe4a01b08478673b37d23c"
                  + "34c8ade3ec040a704da8570d0a17fce3c7397ea63ebcde3a2a3c7c5f983a163e4cd5a1fc80c73580"
                  + "8d014df54120e2e5708874739e22e5a22d50e1c454b2ae310b480825ab3d877f675d6ac129322260"
                  + "2a53080f94e4a7f0692b627905f69d4f0bb1dfd647e281cc0695e0733fa3efc57d88706d4426c496"
                  + "9aff7a177ac2d9634401913bb20a93b6efe60e790e06dad3493776c2c0878ce82caababa183b4941"
                  + "20edde3d823333efd464c8aea1f51f330203010001a321301f301d0603551d0e04160414"
                  + "203ec8b075d1c9eb9d600100281c3924a831a46c300d06092a864886f70d01010b0500038201010"
                  + "042d4bd26d535ce2bf0375446615ef5bf25973f61ecf955bdb543e4b6e6b5d026fdcab09fec09c74"
                  + "7fb26633c221df8e3d3d0fe39ce30ca0a31547e9ec693a0f2d83e26d231386ff45f8e4fd5c060958"
                  + "681f9d3bd6db5e940b1e4a0b424f5c463c79c5748a14a3a38da4dd7a5499dcc14a70ba82a50be5fe"
                  + "082890c89a27e56067d2eae952e0bcba4d6beb5359520845f1fdb7df99868786055555187ba46c69"
                  + "ee67fa2d2c79e74a364a8b3544997dc29cc625395e2f45bf8bdb2c9d8df0d5af1a59a58ad08b32cd"
                  + "bec3819fa49201bb5b5aadeee8f2f096ac029055713b77054e8af07cd61fe97f7365d0aa92d570be"
                  + "98acb8941b8a2b0053b54f18bfde092eb"

            ),
            new Signature( // Debug signature
                    "308201dd30820146020101300d06092a864886f70d0101050500"
                  + "30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964"
                  + "310b3009060355040613025553"
                  + "301e170d3137303232333036303730325a170d3437303231363036303730325a"
                  + "30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964"
                  + "310b3009060355040613025553"
                  + "30819f300d06092a864886f70d010101050003818d00308189028181"
                  + "008aa6cf56e3ba4d0921da3baf527529205efbe440e1f351c40603afa5e6966e6a6ef2def780c8be"
                  + "80d189dc6101935e6f8340e61dc699cfd34d50e37d69bf66fbb58619d0ebf66f22db5dbe240b6087"
                  + "719aa3ceb1c68f3fa277b8846f1326763634687cc286b0760e51d1b791689fa2d948ae5f31cb8e80"
                  + "7e00bd1eb72788b2330203010001300d06092a864886f70d010105050003818100"
                  + "7b2b7e432bff612367fbb6fdf8ed0ad1a19b969e4c4ddd8837d71ae2ec0c35f52fe7c8129ccdcdc4"
                  + "1325f0bcbc90c38a0ad6fc0c604a73720917d37421955c47f9104ea56ad05031b90c748b94831969"
                  + "a266fa7c55bc083e20899a13089402be49a5edc769811adc2b0496a8a066924af9eeb33f8d57d625"
                  + "a5fa150f7bc18e55"
            ),
    };

    /**
     * These aliases depend on array position, so reordering or inserting entries in the array
     * silently changes which object each name refers to.
     */
    private static final Signature releaseSignature = signatures[0];
    private static final Signature debugSignature = signatures[1];

    /**
     * The private constructor leaves the static instance field as the only object of this class
     * created through normal code.
     */
    private SignatureVerifier() { /* Singleton */ }

    /** Returns the hashcode of the first signature of this package.
     * @param context the context to obtain Package Manager.
     * @return the hashcode of the first signature, or 0 if the package is not found. */
    @SuppressLint("PackageManagerGetSignatures")
    public int getSignatureHash(Context context) {
        // Only NameNotFoundException is handled here; any other exception thrown while reading the
        // package info propagates to the caller.
        try {
            // GET_SIGNATURES is required because PackageInfo.signatures is filled only when that
            // flag is requested.
            PackageInfo packageInfo = context.getPackageManager()
                                             .getPackageInfo(context.getPackageName(),
                                                             PackageManager.GET_SIGNATURES);
            // Only the first entry is used even when a package has several signers, and
            // Signature.hashCode is computed from the signature bytes, so the value identifies
            // those bytes rather than the object.
            return packageInfo.signatures[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the trace is printed and control falls through to return the
            // sentinel below.
            e.printStackTrace();
        }
        // Zero is returned only when the package lookup failed.
        return 0;
    }

    /** Returns true if the given package id is one of the trusted package ids.
     * @param packageId the package id to check. */
    public boolean isTrustedPackage(String packageId) {
        // ArraysKt.contains compares with equals, so the match is exact and case-sensitive:
        // "com.example" does not match "Com.Example", and a null id matches only a null entry in
        // the array.
        return ArraysKt.contains(TrustedPackages.instance.getPackageIds(), packageId);
    }
}
