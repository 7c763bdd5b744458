/*
 * Sends withdrawal drift, shake and stage to the client, encoded by a composite codec in that
 * order.
 */
package com.Veldezo.viperr.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record WithdrawalSyncPayload(
		float driftIntensity,
		float shakeIntensity,
		int stage
) implements class_8710 {
	public static final class_8710.class_9154<WithdrawalSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("vapeaholic", "withdrawal_sync"));

	/**
	 * The two floats share one codec entry and the int uses another, matching the accessor order.
	 * Reordering either list changes the wire format.
	 */
	public static final class_9139<class_9129, WithdrawalSyncPayload> CODEC = class_9139.method_56436(
			class_9135.field_48552,
			WithdrawalSyncPayload::driftIntensity,
			class_9135.field_48552,
			WithdrawalSyncPayload::shakeIntensity,
			class_9135.field_48550,
			WithdrawalSyncPayload::stage,
			WithdrawalSyncPayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
