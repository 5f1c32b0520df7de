/*
 * Contract for turning a string into its MD5 or SHA-256 digest string.
 */
package com.evdelix.ysdk.iapi;

public interface IHash {
   String  md5(String str);
   String sha256(String text);
}
