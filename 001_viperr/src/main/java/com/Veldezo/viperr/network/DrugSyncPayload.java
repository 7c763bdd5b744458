/*
 * Carries a map from drug id string to float level to the client. The encoder writes a count and
 * then each key and value in the map's iteration order, and the decoder rebuilds them into a new
 * HashMap.
 */
package com.Veldezo.viperr.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record DrugSyncPayload(Map<String, Float> drugValues) implements class_8710 {
	/**
	 * The id's namespace is "vapeaholic", the same as the other payloads and the recipe
	 * serializers.
	 */
	public static final class_8710.class_9154<DrugSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("vapeaholic", "drug_sync"));

	/**
	 * The encoder and decoder must stay symmetric: the count from method_10804 is read by
	 * method_10816, then each entry is a string followed by a float.
	 */
	public static final class_9139<class_9129, DrugSyncPayload> CODEC = class_9139.method_56438((value, buf) -> {
		buf.method_10804(value.drugValues.size());
		for (var entry : value.drugValues.entrySet()) {
			buf.method_10814(entry.getKey());
			buf.method_52941(entry.getValue());
		}
	}, (buf) -> {
		int size = buf.method_10816();
		Map<String, Float> map = new HashMap<>();
		for (int i = 0; i < size; i++) {
			String key = buf.method_19772();
			float val = buf.readFloat();
			map.put(key, val);
		}
		return new DrugSyncPayload(map);
	});

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
