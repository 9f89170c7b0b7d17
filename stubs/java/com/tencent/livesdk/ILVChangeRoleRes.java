// Stand-in for the Tencent iLive live-lesson SDK (com.tencent), written from the app's callers.
package com.tencent.livesdk;

/** Result of a role change. */
public class ILVChangeRoleRes {
}
