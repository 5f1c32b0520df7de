/*
 * RSA contract: load a PublicKey from its string form, then encrypt or sign content with that key.
 */
package com.evdelix.ysdk.iapi;

import java.security.PublicKey;

public interface IRSA {
   String ALGORITHM="RSA";

   PublicKey loadPublicKey(String publicKey);
   byte[] encrypt(String content, PublicKey publicKey);
   byte[] sign(String content, PublicKey publicKey);
}
