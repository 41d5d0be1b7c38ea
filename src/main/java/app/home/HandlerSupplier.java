/*
 * Two suppliers in one Function0 class, chosen by kind: kind 0 makes a fresh main-looper Handler
 * on every call, and any other kind, such as 1, returns MemberSheetConfig's EMPTY value.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class HandlerSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
	public final int kind;
	public static final HandlerSupplier handlerFactory = new HandlerSupplier(0);
	public static final HandlerSupplier sharedInstanceFactory = new HandlerSupplier(1);

	public HandlerSupplier(int kind) {
		super(0);
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return new Handler(Looper.getMainLooper());
			default:
				return MemberSheetConfig.Companion.getEMPTY();
		}
	}
}
