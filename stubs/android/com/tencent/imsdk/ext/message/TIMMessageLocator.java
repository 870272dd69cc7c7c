// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk.ext.message;

/** Points at a revoked message; this stand-in revokes nothing, so the app only names the type. */
public class TIMMessageLocator {
}
