/*
 * Registers three client-side receivers that copy server-sent payloads into client state. Each
 * receiver moves onto the client thread through execute before it touches anything. Drug levels go
 * into ClientDrugData and hallucination settings go to HallucinationClientConfig. Withdrawal drift
 * and shake stay in this class's static fields, which other client code reads through the getters.
 * register must run before packets arrive, and the getters return 0 until the first withdrawal
 * packet is handled.
 */
package com.Veldezo.viperr.network;

import com.Veldezo.viperr.client.ClientDrugData;
import com.Veldezo.viperr.client.config.HallucinationClientConfig;
import com.Veldezo.viperr.drug.DrugType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ClientNetworkHandler {
	/**
	 * Holds the latest received withdrawal values; each packet overwrites both fields, and nothing
	 * here decays them.
	 */
	private static float withdrawalDrift = 0f;
	private static float withdrawalShake = 0f;

	public static void register() {
		ClientPlayNetworking.registerGlobalReceiver(DrugSyncPayload.ID, (payload, context) -> {
			context.client().execute(() -> {
				class_310 client = context.client();
				// While client.field_1724 is null the packet is dropped, not queued, so values
				// sent at that moment are lost.
				if (client.field_1724 != null) {
					// Apply received drug values to client
					for (DrugType drug : DrugType.values()) {
						// A drug id missing from the map leaves the client's current value
						// unchanged; both branches below store any value that is present,
						// including zero or negative ones.
						Float value = payload.drugValues().get(drug.getId());
						if (value != null && value > 0) {
							ClientDrugData.setDrugValue(drug, value);
						} else if (value != null) {
							ClientDrugData.setDrugValue(drug, value);
						}
					}
				}
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(WithdrawalSyncPayload.ID, (payload, context) -> {
			context.client().execute(() -> {
				class_310 client = context.client();
				if (client.field_1724 != null) {
					withdrawalDrift = payload.driftIntensity();
					withdrawalShake = payload.shakeIntensity();
				}
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(HallucinationConfigPayload.ID, (payload, context) -> {
			context.client().execute(() -> {
				// This receiver applies its values without the field_1724 check that the other two
				// use.
				HallucinationClientConfig.apply(
						payload.passiveToHostile(),
						payload.hostileToPassive(),
						payload.mobTransformPercent()
				);
			});
		});
	}

	public static float getWithdrawalDrift() {
		return withdrawalDrift;
	}

	public static float getWithdrawalShake() {
		return withdrawalShake;
	}
}
