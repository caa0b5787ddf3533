/*
 * Mod entry point whose constructor subscribes the static PortalEvents handlers to the Forge event
 * bus and registers the config spec as a common config.
 */
package com.melberex.repairyourportal;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(RepairYourPortal.MODID)
public class RepairYourPortal {
    public static final String MODID = "repairyourportal";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RepairYourPortal() {

        // Registering the class rather than an instance binds its static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(PortalEvents.class);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
