// Stand-in for the maker's licence check library (com.raldator.security). No licence key exists in
// this build, so this stand-in ALWAYS returns false: nothing passes the check.
package com.raldator.security;

public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String security) {
        return false;
    }
}
