/*
 * Defines the mod's three settings in one Forge config spec: whether to show an action-bar message
 * when a portal light is refused, the text of that message, and whether frames in the Nether are
 * checked too.
 */
package com.melberex.repairyourportal;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue SHOW_SUBTITLE = BUILDER
            .comment("Whether to show the action bar message when a player tries to light an invalid portal")
            .define("showSubtitle", true);

    public static final ForgeConfigSpec.ConfigValue<String> SUBTITLE_MESSAGE = BUILDER
            .comment("The message to show when a player tries to light an invalid portal")
            .define("subtitleMessage", "You can only light a repaired ruined portal!");

    public static final ForgeConfigSpec.BooleanValue REQUIRE_RUINED_IN_NETHER = BUILDER
            .comment("Whether portals in the nether also need to be repaired ruined portal structures to function. Default is false (any portal can be lit in the nether)")
            .define("requireRuinedInNether", false);

    /**
     * Built last because static fields initialize in order and build() only includes values
     * already added to the builder; RepairYourPortal registers it as a common config.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();
}
