/*
 * Picks a post-processing shader each frame from the client drug levels and loads it into the game
 * renderer through reflection. At the head of each render call, onRender runs initReflection to
 * locate a loader method, asks determineShader for a shader name, and loads that shader only when
 * it differs from the one recorded in activeShaders. It then pushes the player's tick age into
 * time uniforms through the chain updateShaderUniforms, updateUniform, updatePassUniform and
 * setUniformValue. When no shader is chosen but one was loaded, the loader is called with null and
 * the record is cleared.
 */
package com.Veldezo.viperr.mixin.client;

import com.Veldezo.viperr.client.ClientDrugData;
import com.Veldezo.viperr.client.render.ShaderStateManager;
import com.Veldezo.viperr.drug.DrugType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to hook PostProcessShader application into GameRenderer.
 * Uses reflection to find the post processor methods and fields.
 * Implements priority-based shader selection.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class MixinGameRenderer {

    /**
     * Holds the name of the shader loaded last; it is cleared before each add, so it never has
     * more than one entry, and empty means nothing is loaded since the last clear.
     */
    private List<String> activeShaders = new ArrayList<>();
    
    // Cached reflection methods
    private Method loadPostProcessorMethod = null;
    private Method disablePostProcessorMethod = null;
    /**
     * Guards initReflection so the method scan runs at most once per renderer instance.
     */
    private boolean reflectionInitialized = false;
    
    private void initReflection() {
        if (reflectionInitialized) return;
        // The flag is set before the scan, so a scan that throws is not repeated on later frames
        // and the method fields keep whatever was found before the failure.
        reflectionInitialized = true;
        
        try {
            // Try to find the load post processor method with signature (class_2960)
            Method[] methods = class_757.class.getDeclaredMethods();
            // The loop keeps overwriting, so if several methods match, the one met last in
            // getDeclaredMethods order is kept.
            for (Method m : methods) {
                // Find method that takes a single Identifier (class_2960)
                if (m.getParameterCount() == 1 && 
                    m.getParameterTypes()[0] == class_2960.class) {
                    m.setAccessible(true);
                    loadPostProcessorMethod = m;
                } else if (m.getParameterCount() == 0 && 
                          m.getReturnType() == void.class &&
                          (m.getName().toLowerCase().contains("disable") || 
                           m.getName().toLowerCase().contains("clear") ||
                           m.getName().toLowerCase().contains("close"))) {
                    // Names are lowercased before matching, so a name containing Close, Clear or
                    // Disable in any case qualifies; again the last match is kept.
                    m.setAccessible(true);
                    disablePostProcessorMethod = m;
                }
            }
        } catch (Exception e) {
            System.err.println("[Vapeaholic] Reflection init failed: " + e.getMessage());
        }
    }

    /**
     * Determines which shader to use based on drug state.
     * Priority depends on intensity - whoever is strongest wins.
     */
    private String determineShader() {
        // Get all drug levels
        float psychedelic = Math.max(Math.max(
                ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_LIGHT),
                ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM)),
                ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY));
        // Each family's level is the highest of its light, medium and heavy doses, e.g. light 0.2,
        // medium 0.6, heavy 0.1 gives 0.6.
        float dissociative = Math.max(Math.max(
                ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_LIGHT),
                ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_MEDIUM)),
                ClientDrugData.getDrugValue(DrugType.DISSOCIATIVE_HEAVY));
        float stimulant = Math.max(Math.max(
                ClientDrugData.getDrugValue(DrugType.STIMULANT_LIGHT),
                ClientDrugData.getDrugValue(DrugType.STIMULANT_MEDIUM)),
                ClientDrugData.getDrugValue(DrugType.STIMULANT_HEAVY));
        float opiate = Math.max(Math.max(
                ClientDrugData.getDrugValue(DrugType.OPIATE_LIGHT),
                ClientDrugData.getDrugValue(DrugType.OPIATE_MEDIUM)),
                ClientDrugData.getDrugValue(DrugType.OPIATE_HEAVY));
        // EXTREME is a single value rather than a family and competes directly with the four
        // family maxima.
        float extreme = ClientDrugData.getDrugValue(DrugType.EXTREME);

        // Find the strongest effect
        float maxEffect = Math.max(Math.max(psychedelic, dissociative), Math.max(stimulant, opiate));
        maxEffect = Math.max(maxEffect, extreme);
        
        // No significant effect - no shader
        if (maxEffect < 0.01f) {
            // With every level below 0.01 no shader is wanted, and onRender then unloads any
            // active one.
            return null;
        }
        
        // Priority based on dominant effect
        
        // Extreme overdose - highest priority when it's the strongest
        if (extreme > 0.01f && extreme >= maxEffect) {
            // Checks run in order and use >=, so on a tie the earlier branch wins: extreme beats
            // psychedelic, which beats dissociative, stimulant and opiate; e.g. psychedelic 0.5
            // and opiate 0.5 pick a psychedelic shader.
            return "extreme";
        }
        
        // Psychedelic - mushroom shader
        if (psychedelic >= maxEffect) {
            // Rainbow shader when the medium dose dominates
            if (ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM) >= ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_HEAVY) &&
                ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_MEDIUM) >= ClientDrugData.getDrugValue(DrugType.PSYCHEDELIC_LIGHT)) {
                // Medium wins ties here: light 0.2, medium 0.4, heavy 0.4 returns the rainbow
                // shader, while heavy 0.5 over medium 0.4 falls through to psychedelic_enhanced.
                return "mushroom_rainbow";
            }
            return "psychedelic_enhanced";
        }
        
        // Dissociative
        if (dissociative >= maxEffect) {
            return "dissociative_enhanced";
        }
        
        // Stimulant (meth)
        if (stimulant >= maxEffect) {
            float stimHeavy = ClientDrugData.getDrugValue(DrugType.STIMULANT_HEAVY);
            float stimMedium = ClientDrugData.getDrugValue(DrugType.STIMULANT_MEDIUM);
            float stimLight = ClientDrugData.getDrugValue(DrugType.STIMULANT_LIGHT);
            
            // Heavy wins ties against both others and medium wins ties against light; e.g. heavy
            // 0.3, medium 0.3, light 0.1 gives high quality, and heavy 0.1, medium 0.2, light 0.2
            // gives medium quality.
            if (stimHeavy >= stimMedium && stimHeavy >= stimLight) {
                return "meth_high_quality";
            } else if (stimMedium >= stimLight) {
                return "meth_medium_quality";
            }
            return "meth_low_quality";
        }
        
        // Opiate - double vision effect
        if (opiate >= maxEffect) {
            return "opium_double_vision";
        }

        // Reached only when no branch matched, such as extreme being the maximum at exactly 0.01
        // (its branch needs more than 0.01) or a NaN level making every comparison false.
        return null;
    }

    /**
     * Update uniforms on the currently loaded shader.
     * Just updates what we can find.
     */
    private void updateShaderUniforms(String shaderName) {
        class_310 client = class_310.method_1551();
        // Without a player there is no tick age to feed the time uniforms.
        if (client.field_1724 == null) return;
        
        try {
            // Try to find PostEffectProcessor field
            Field[] fields = class_757.class.getDeclaredFields();
            // The first field whose type's simple name contains PostEffect is taken as the
            // processor; the loop breaks after it even when its value is null, so no later field
            // is tried.
            for (Field field : fields) {
                if (field.getType().getSimpleName().contains("PostEffect")) {
                    field.setAccessible(true);
                    Object processor = field.get(this);
                    if (processor != null) {
                        // Try to update time uniform if method exists
                        float time = client.field_1724.field_6012;
                        // Each uniform name runs in its own updateUniform call with its own try,
                        // so a failure for one name does not stop the other.
                        updateUniform(processor, "Time", time);
                        updateUniform(processor, "ticks", time);
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
            // Silently ignore failures
        }
    }
    
    private void updateUniform(Object processor, String uniformName, float value) {
        // One try covers the whole loop, so the first matching method that throws, for instance
        // because it needs arguments, silently ends the scan for this processor.
        try {
            // Try common method names for getting pass list
            Class<?> procClass = processor.getClass();
            Method[] methods = procClass.getDeclaredMethods();
            
            for (Method m : methods) {
                // Matching is case-sensitive, so getPass is listed apart from pass; each matching
                // method is invoked with no arguments and only a List result is walked.
                if (m.getName().contains("getPass") || m.getName().contains("pass")) {
                    m.setAccessible(true);
                    Object passes = m.invoke(processor);
                    if (passes instanceof List<?>) {
                        for (Object pass : (List<?>) passes) {
                            updatePassUniform(pass, uniformName, value);
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }
    
    private void updatePassUniform(Object pass, String uniformName, float value) {
        try {
            // Try to get program from pass
            Method[] methods = pass.getClass().getDeclaredMethods();
            for (Method m : methods) {
                // Same pattern as for passes: any method naming getProgram or program is invoked
                // with no arguments, and a null result is skipped.
                if (m.getName().contains("getProgram") || m.getName().contains("program")) {
                    m.setAccessible(true);
                    Object program = m.invoke(pass);
                    if (program != null) {
                        // Try to get uniform from program
                        Method[] programMethods = program.getClass().getDeclaredMethods();
                        for (Method pm : programMethods) {
                            // Every one-parameter method whose name contains getUniform is called
                            // with the uniform name, and each non-null result receives the value.
                            if (pm.getName().contains("getUniform") && pm.getParameterCount() == 1) {
                                pm.setAccessible(true);
                                Object uniform = pm.invoke(program, uniformName);
                                if (uniform != null) {
                                    setUniformValue(uniform, value);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }
    
    private void setUniformValue(Object uniform, float value) {
        try {
            // Try common setter method names
            Method[] methods = uniform.getClass().getDeclaredMethods();
            for (Method m : methods) {
                // Only the first one-parameter method containing set, in declared order, is tried;
                // the float is boxed and reflection unboxes it for a float parameter, while a
                // mismatched type throws and is swallowed.
                if (m.getName().contains("set") && m.getParameterCount() == 1) {
                    m.setAccessible(true);
                    m.invoke(uniform, value);
                    // Returning here means the value is written through one setter only.
                    return;
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Injects at HEAD of render method.
     */
    @Inject(method = "method_3192", at = @At("HEAD"))
    private void onRender(CallbackInfo ci) {
        // Cheap after the first frame because of the reflectionInitialized guard; it must run
        // before loadPostProcessorMethod is read below.
        initReflection();
        
        class_310 client = class_310.method_1551();
        // No player means no drug state to act on, so the currently loaded shader is left as it
        // is.
        if (client.field_1724 == null) {
            return;
        }

        // Clear cache if shaders changed state
        if (ShaderStateManager.shouldReset()) {
            // Forgetting the recorded name makes the check below treat the target as new, forcing
            // a reload this frame.
            activeShaders.clear();
        }
        
        String targetShader = determineShader();
        
        if (targetShader != null) {
            // Check if we need to load a new shader
            if (activeShaders.isEmpty() || !activeShaders.contains(targetShader)) {
                // Try to load using reflection
                if (loadPostProcessorMethod != null) {
                    try {
                        // The id uses namespace vapeaholic with the shader name as path, e.g.
                        // vapeaholic:meth_low_quality.
                        loadPostProcessorMethod.invoke(this, 
                            class_2960.method_60655("vapeaholic", targetShader));
                        // The record changes only after a successful load, so a failed load is
                        // retried on the next frame.
                        activeShaders.clear();
                        activeShaders.add(targetShader);
                    } catch (Exception e) {
                        System.err.println("[MixinGameRenderer] Failed to load shader: " + e.getMessage());
                    }
                }
            }
            
            // Update uniforms
            updateShaderUniforms(targetShader);
        } else if (!activeShaders.isEmpty()) {
            // Clear shader when effect fades
            if (loadPostProcessorMethod != null) {
                try {
                    // Wrapping null in an array passes one null argument; a bare null would be
                    // taken as the argument array itself, meaning no arguments, and the
                    // one-parameter call would fail.
                    loadPostProcessorMethod.invoke(this, new Object[]{null});
                    // Cleared only if the call succeeded, so a failing unload is attempted again
                    // every frame.
                    activeShaders.clear();
                } catch (Exception ignored) {}
            }
        }
    }
}
