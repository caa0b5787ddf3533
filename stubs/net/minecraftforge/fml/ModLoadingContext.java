// Stand-in for Forge's ModLoadingContext: fills a mod's config from config/<modid>-<type>.toml.
package net.minecraftforge.fml;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    // The mod id is read from the calling mod class. An absent file or key keeps the default.
    @SuppressWarnings("unchecked")
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        String modId = caller.getAnnotation(Mod.class).value();
        Path file = Path.of("config", modId + "-" + type.name().toLowerCase() + ".toml");
        Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        spec.getValues().forEach((key, value) -> {
            if (config.contains(key)) ((ForgeConfigSpec.ConfigValue<Object>) value).set(config.get(key));
        });
    }
}
