/*
 * Client-only mod-bus subscriber that does nothing but log a line once client setup finishes.
 */
package com.melberex.repairyourportal;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = RepairYourPortal.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RepairYourPortalClient {

    /**
     * Picked up through the class's EventBusSubscriber annotation, so RepairYourPortal does not
     * register it by hand.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        RepairYourPortal.LOGGER.info("RepairYourPortal client setup complete.");
    }
}
