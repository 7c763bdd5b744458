/*
 * Sends three hallucination settings to the client: two booleans and an int percentage, under a
 * fixed id. The receiver in ClientNetworkHandler passes them to HallucinationClientConfig.apply.
 */
package com.Veldezo.viperr.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record HallucinationConfigPayload(
		boolean passiveToHostile,
		boolean hostileToPassive,
		int mobTransformPercent
) implements class_8710 {
	public static final class_8710.class_9154<HallucinationConfigPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("vapeaholic", "hallucination_config"));

	/**
	 * Codec field order is the wire order and must match the constructor order: passiveToHostile,
	 * hostileToPassive, then mobTransformPercent. No range check is done on the percentage here.
	 */
	public static final class_9139<class_9129, HallucinationConfigPayload> CODEC = class_9139.method_56436(
			class_9135.field_48547,
			HallucinationConfigPayload::passiveToHostile,
			class_9135.field_48547,
			HallucinationConfigPayload::hostileToPassive,
			class_9135.field_48550,
			HallucinationConfigPayload::mobTransformPercent,
			HallucinationConfigPayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
