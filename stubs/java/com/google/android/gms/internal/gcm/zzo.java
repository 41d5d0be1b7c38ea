// Stand-in for a Play services GCM internal type (play-services-gcm is not served here): the
// network task record its task store hands out.
package com.google.android.gms.internal.gcm;

public class zzo {
}
