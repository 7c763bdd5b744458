/*
 * Builds the client's effect objects once, then on every client tick turns the per-drug values in
 * ClientDrugData into intensities for camera drift, shake, fake mobs, audio and text distortion.
 * init must run before anything ticks. It creates the managers and effects, registers the network
 * and command handlers, a join hook and a tick hook, and last the HUD overlay. The join hook and
 * the tick hook share static cooldowns and flags. These make ShaderStateManager and shaderManager
 * recheck shaders after a reconnect, a perspective change, a HUD toggle or the end of all drug
 * effects.
 */
package com.Veldezo.viperr.client;

import com.Veldezo.viperr.client.effect.AudioHallucination;
import com.Veldezo.viperr.client.effect.CameraDrift;
import com.Veldezo.viperr.client.effect.FakeMobHallucination;
import com.Veldezo.viperr.client.effect.PanicShake;
import com.Veldezo.viperr.client.effect.TextDistortion;
import com.Veldezo.viperr.client.hallucination.HallucinationManager;
import com.Veldezo.viperr.client.render.DrugOverlayRenderer;
import com.Veldezo.viperr.client.render.ShaderManager;
import com.Veldezo.viperr.client.render.ShaderStateManager;
import com.Veldezo.viperr.commands.DrugTestCommands;
import com.Veldezo.viperr.drug.DrugType;
import com.Veldezo.viperr.network.ClientNetworkHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_5498;

/**
 * Client initialization and event handling
 * Continuously updates shaders and effects based on player drug state
 */
@Environment(EnvType.CLIENT)
public class ViperrClient {

    // Hallucination system instances
    public static HallucinationManager hallucinationManager;
    /**
     * Created once in init and never replaced on join; its render method is bound to the HUD at
     * the end of init.
     */
    public static DrugOverlayRenderer overlayRenderer;
    /**
     * Replaced with a fresh instance on every join, so whatever state it held in the previous
     * session is dropped.
     */
    public static ShaderManager shaderManager;

    // Effect instances
    public static CameraDrift cameraDrift;
    public static PanicShake panicShake;
    public static FakeMobHallucination fakeMobHallucination;
    public static AudioHallucination audioHallucination;
    public static TextDistortion textDistortion;

    // Track reconnect state
    private static int reconnectCooldown = 0;

    // Track perspective and HUD state
    private static int lastPerspective = 0;
    /**
     * Like lastPerspective, this holds the previous tick's value, so a change is acted on only on
     * the tick it first appears.
     */
    private static boolean lastHideHud = false;

    // Double-check after HUD toggle
    private static int hudToggleCooldown = 0;


    /**
     * Set when the drug values fall below 0.01 after the previous once-a-second sample was at or
     * above it; it is acted on and cleared in that same tick.
     */
    private static boolean needsPerspectiveToggle = false;
    /**
     * Result of the previous once-a-second sample: true when the highest drug value was at least
     * 0.01.
     */
    private static boolean hadDrugEffects = false;

    /**
     * Fills every static field before registering the hooks that read them. overlayRenderer must
     * already be set when the HUD registration at the end binds its render method.
     */
    public static void init() {
        // Initialize managers
        hallucinationManager = HallucinationManager.getInstance();
        overlayRenderer = new DrugOverlayRenderer();
        shaderManager = new ShaderManager();

        // Initialize camera effects
        cameraDrift = new CameraDrift();
        panicShake = new PanicShake();
        fakeMobHallucination = new FakeMobHallucination();

        // Initialize hallucination effects
        audioHallucination = new AudioHallucination();
        textDistortion = new TextDistortion();

        // Register network packet handlers
        ClientNetworkHandler.register();

        // Register client test commands
        ClientCommandRegistrationCallback.EVENT.register(DrugTestCommands::register);

        // Reset on world join/reconnect
        ClientPlayConnectionEvents.JOIN.register((handler, sender, clientInstance) -> {
            // Reinitialize managers on reconnect
            hallucinationManager = HallucinationManager.getInstance();
            // Only the shader manager is rebuilt on join; the effect objects below are kept and
            // reset instead.
            shaderManager = new ShaderManager();

            // Each existing effect is reset so its state does not carry into the new session.
            if (cameraDrift != null) cameraDrift.reset();
            if (panicShake != null) panicShake.reset();
            if (fakeMobHallucination != null) fakeMobHallucination.reset();
            if (audioHallucination != null) audioHallucination.reset();
            if (textDistortion != null) textDistortion.reset();

            // Request shader reset on world join
            ShaderStateManager.requestReset();

            // Start reconnect cooldown to force shader re-check
            reconnectCooldown = 40; // 40 ticks
        });

        // Client tick - continuously update all effects
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // While field_1724 is null nothing below runs, so every cooldown and flag keeps its
            // value until it is set.
            if (client.field_1724 == null) return;

            // Check for perspective changes
            int currentPerspective = client.field_1690.method_31044().ordinal();
            // lastPerspective starts at 0, so if the first ticked perspective has a nonzero
            // ordinal, that tick also requests a reset.
            if (currentPerspective != lastPerspective) {
                lastPerspective = currentPerspective;

                // Request shader reset
                ShaderStateManager.requestReset();
            }

            // Check for HUD toggle
            boolean currentHideHud = client.field_1690.field_1842;
            // Either direction of the field_1842 flip requests a reset and restarts the 20-tick
            // double-check window.
            if (currentHideHud != lastHideHud) {
                lastHideHud = currentHideHud;

                // Request shader reset
                ShaderStateManager.requestReset();

                // Start cooldown for double-check
                hudToggleCooldown = 20; // 1 second
            }


            // The counter is decremented in the same tick it is set, so it runs 19 down to 0.
            // forceRecheck fires on the even values 18, 16, … 0, which is ten times over the
            // second after the toggle.
            if (hudToggleCooldown > 0) {
                hudToggleCooldown--;
                if (hudToggleCooldown % 2 == 0) {
                    if (shaderManager != null) {
                        shaderManager.forceRecheck();
                    }
                }
            }

            // Update reconnect cooldown
            if (reconnectCooldown > 0) {
                // After each decrement, a recheck fires when the counter lands on a multiple of
                // 10.
                reconnectCooldown--;
                if (reconnectCooldown % 10 == 0) {
                    if (shaderManager != null) {
                        shaderManager.forceRecheck();
                    }
                }
            }

            // Check once a second whether all drug effects have ended
            if (client.field_1724.field_6012 % 20 == 0) {
                // Takes the highest value across all DrugType entries. For example, values 0.004
                // and 0.2 give 0.2, which is above the 0.01 cutoff, so effects still count as
                // active.
                float maxValue = 0.0f;
                for (DrugType type : DrugType.values()) {
                    float value = com.Veldezo.viperr.client.ClientDrugData.getDrugValue(type);
                    if (value > maxValue) {
                        maxValue = value;
                    }
                }

                // If hallucinations have just gone off, check and fix
                if (maxValue < 0.01f && hadDrugEffects && !needsPerspectiveToggle) {
                    // Fires only on the falling edge. A sample of 0.3 sets hadDrugEffects, and the
                    // next sample of 0.0 sets this flag once; later samples of 0.0 do not, because
                    // hadDrugEffects is then false.
                    needsPerspectiveToggle = true;

                }
                // Updated after the test above, so that test compares this sample with the
                // previous one rather than with itself.
                hadDrugEffects = maxValue >= 0.01f;
            }

            // Force a perspective update by switching away and back
            if (needsPerspectiveToggle) {
                class_5498 originalPerspective = client.field_1690.method_31044(); // Store original
                // The index (current + 1) % 3 picks a different constant from the first three and
                // wraps around: ordinal 0 gives index 1, and ordinal 2 gives index 0.
                int current = originalPerspective.ordinal();

                // Toggle through another perspective temporarily
                client.field_1690.method_31043(class_5498.values()[(current + 1) % 3]); // Move to next
                // The original is restored in the same tick, so the next tick's ordinal comparison
                // sees no change, and this detour triggers no extra shader reset.
                client.field_1690.method_31043(originalPerspective); // Move back

                // Cleared here so the detour runs once for each falling edge.
                needsPerspectiveToggle = false;

            }

            // Update reconnect cooldown
            if (reconnectCooldown > 0) {
                reconnectCooldown--;
                if (reconnectCooldown % 10 == 0) {
                    if (shaderManager != null) {
                        shaderManager.forceRecheck();
                    }
                }
            }

            // Update hallucination system
            if (hallucinationManager != null) {
                // Ticked before the shader update and the effect intensities below, which read
                // ClientDrugData directly.
                hallucinationManager.tick();
            }

            // Update shader effects
            if (shaderManager != null) {
                // Runs every tick while a player exists; the cooldown rechecks above come before
                // it in the same tick.
                shaderManager.update(client);
            }

            // Calculate combined drift intensity
            float driftIntensity = 0.0f;

            // Opiates
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.OPIATE_LIGHT) * 1.65f);
            // Drift keeps the largest weighted value rather than a sum, so only the strongest drug
            // counts. For example, DISSOCIATIVE_HEAVY 0.5 gives 1.5 and beats OPIATE_LIGHT 0.8 at
            // 1.32, for a drift of 1.5.
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.OPIATE_MEDIUM) * 1.8f);
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.OPIATE_HEAVY) * 1.95f);

            // Dissociatives - strongest drift effects
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_LIGHT) * 2.25f);
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_MEDIUM) * 2.7f);
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_HEAVY) * 3.0f);

            // Psychedelics - moderate drift
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_LIGHT) * 1.2f);
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM) * 1.5f);
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY) * 1.65f);

            // Stimulants
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.STIMULANT_LIGHT) * 2.0f);
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.STIMULANT_MEDIUM) * 1.8f);
            // Among the stimulants, the heavy one has the lowest drift weight, 0.75, while below
            // it has the highest shake weight, 2.25.
            driftIntensity = Math.max(driftIntensity, ClientDrugData.getDrugValue(DrugType.STIMULANT_HEAVY) * 0.75f);

            if (cameraDrift != null) {
                // Combine drug-based drift with withdrawal drift
                float totalDrift = driftIntensity + ClientNetworkHandler.getWithdrawalDrift();
                // Withdrawal drift is added after the max is taken, so it stacks on whichever drug
                // won.
                cameraDrift.tick(totalDrift);
            }

            // Calculate combined shake intensity
            float shakeIntensity = 0.0f;

            // Stimulants - strongest shake
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.STIMULANT_LIGHT) * 0.5f;
            // Shake is a sum, so several drugs stack. STIMULANT_HEAVY 1.0 plus PSYCHEDELIC_HEAVY
            // 0.5 gives 2.25 + 0.45 = 2.7, and this method applies no upper clamp.
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.STIMULANT_MEDIUM) * 1.5f;
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.STIMULANT_HEAVY) * 2.25f;

            // Psychedelics - moderate shake
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_LIGHT) * 0.3f;
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM) * 0.6f;
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY) * 0.9f;

            // Dissociatives - subtle shake
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_LIGHT) * 0.3f;
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_MEDIUM) * 0.45f;
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_HEAVY) * 0.6f;

            // Opiates - minimal shake
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.OPIATE_LIGHT) * 0.225f;
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.OPIATE_MEDIUM) * 0.3f;
            shakeIntensity += ClientDrugData.getDrugValue(DrugType.OPIATE_HEAVY) * 0.375f;

            // Update panic shake effects
            if (panicShake != null) {
                // Combine drug-based shake with withdrawal shake
                float totalShake = shakeIntensity + ClientNetworkHandler.getWithdrawalShake();
                // panicShake receives the summed drug shake plus the withdrawal shake.
                panicShake.tick(client, totalShake);
            }

            // Calculate hallucination intensity from multiple drug types
            float hallucinationLevel = 0.0f;

            // Psychedelics - strongest hallucination effects
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM) * 0.6f;
            // PSYCHEDELIC_LIGHT adds nothing to this level; each of the other eleven types listed
            // here adds its value times its weight.
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY) * 1.0f;

            // Dissociatives - moderate hallucinations
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_LIGHT) * 0.25f;
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_MEDIUM) * 0.5f;
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_HEAVY) * 0.75f;

            // Stimulants - mild hallucinations
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.STIMULANT_LIGHT) * 0.15f;
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.STIMULANT_MEDIUM) * 0.25f;
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.STIMULANT_HEAVY) * 0.35f;

            // Opiates - minimal hallucinations
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.OPIATE_LIGHT) * 0.1f;
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.OPIATE_MEDIUM) * 0.15f;
            hallucinationLevel += ClientDrugData.getDrugValue(DrugType.OPIATE_HEAVY) * 0.2f;

            // Update fake mob hallucination
            if (fakeMobHallucination != null) {
                // The summed level is passed every tick, including 0 when no drug is active.
                fakeMobHallucination.tick(client, hallucinationLevel);
            }

            // Calculate total drug intensity for each category
            float stimulantLevel =
                    ClientDrugData.getDrugValue(DrugType.STIMULANT_LIGHT) * 0.3f +
                            ClientDrugData.getDrugValue(DrugType.STIMULANT_MEDIUM) * 0.6f +
                            ClientDrugData.getDrugValue(DrugType.STIMULANT_HEAVY) * 1.0f;
            // Each category weighs light, medium and heavy at 0.3, 0.6 and 1.0, so with all three
            // at 1.0 a category reaches 1.9.
            float psychedelicLevel =
                    ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_LIGHT) * 0.3f +
                            ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM) * 0.6f +
                            ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY) * 1.0f;
            float opiateLevel =
                    ClientDrugData.getDrugValue(DrugType.OPIATE_LIGHT) * 0.3f +
                            ClientDrugData.getDrugValue(DrugType.OPIATE_MEDIUM) * 0.6f +
                            ClientDrugData.getDrugValue(DrugType.OPIATE_HEAVY) * 1.0f;
            float dissociativeLevel =
                    ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_LIGHT) * 0.3f +
                            ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_MEDIUM) * 0.6f +
                            ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_HEAVY) * 1.0f;

            // Calculate overall drug intensity (average of the four category levels)
            float totalIntensity = (stimulantLevel + psychedelicLevel + opiateLevel + dissociativeLevel) / 4.0f;

            // Update audio hallucination effects
            if (audioHallucination != null) {
                // totalIntensity is the mean of the four category levels. For example,
                // STIMULANT_HEAVY at 1.0 alone gives a stimulantLevel of 1.0 and a totalIntensity
                // of 0.25.
                audioHallucination.tick(client, totalIntensity);
            }

            // Calculate text distortion intensity from all active drugs
            float textDistortionIntensity = 0.0f;

            // Psychedelics
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM));
            // Text distortion keeps the largest raw, unweighted value. PSYCHEDELIC_LIGHT is not
            // read here, so that drug alone leaves the intensity at 0.
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY));

            // Opiates
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.OPIATE_LIGHT));
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.OPIATE_MEDIUM));
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.OPIATE_HEAVY));

            // Stimulants
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.STIMULANT_LIGHT));
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.STIMULANT_MEDIUM));
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.STIMULANT_HEAVY));

            // Dissociatives
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_LIGHT));
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_MEDIUM));
            textDistortionIntensity = Math.max(textDistortionIntensity, ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_HEAVY));

            // Update text distortion effects
            if (textDistortion != null) {
                // This is the last effect updated in the tick, after drift, shake, fake mobs and
                // audio.
                textDistortion.tick(client, textDistortionIntensity);
            }
        });

        // Register HUD overlay for rendering
        HudElementRegistry.addLast(class_2960.method_60655("vapeaholic", "drug_overlay"), overlayRenderer::render);

    }
}
