/*
 * Fingerprints the app's first signing certificate as the 32 lowercase hex digits of its MD5, or
 * returns "" when there is no signature or the lookup fails.
 */
package com.jallatro.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CheckMd5 {
	/** The MD5, in hex, of the app's first signing certificate; "" when it has none. */
	public String getSignature(Context context) {
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
				// Masking gives the byte's unsigned value, so byte -1 prints as "ff", and %02x
				// pads 0x0a to "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			return "";
		}
	}
}
