// Stand-in for NeoForge's mod loader (FML), with the content of vanilla and the other mods that the host would load.
package standin;

import dev.simulated_team.simulated.content.blocks.physics_assembler.PhysicsAssemblerBlock;
import dev.simulated_team.simulated.content.blocks.physics_assembler.PhysicsAssemblerBlockEntity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModContainer loaded;

    private ModLoader() {}

    /**
     * Finds the mod through META-INF/neoforge.mods.toml, registers its @EventBusSubscriber classes (client ones
     * too: one JVM plays both sides), constructs its @Mod class and fires the loading events. Registries and
     * buses are global, so a JVM loads the mod once.
     */
    public static synchronized ModContainer load() throws Exception {
        if (loaded != null) return loaded;
        registerHostContent();
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        Matcher modIdLine;
        try (InputStream in = toml.openStream()) {
            // Only the first modId line is read by pattern, where FML parses the TOML and supports
            // several mods per file.
            modIdLine = Pattern.compile("(?m)^modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (!modIdLine.find()) throw new IllegalStateException("No modId in " + toml);
        String modId = modIdLine.group(1);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, modBus);
        Class<?> modClass = null;
        // Every class beside the mods.toml, as FML scans a mod file.
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (String name : files.map(f -> root.relativize(f).toString()).filter(n -> n.endsWith(".class") && !n.contains("-")).toList()) {
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
                if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId)) modClass = type;
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class");
        // Only a constructor taking exactly the bus and the container is found, where FML also
        // accepts other combinations, such as ones with the Dist.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        try (InputStream lang = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) Language.load(lang);
        }
        // RegisterEvent fires for these five registries only, unlike FML, which fires it for every
        // registry, so deferred entries of other registries such as entity types stay unbound.
        for (var registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new BlockEntityTypeAddBlocksEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        // FMLCommonSetupEvent and FMLLoadCompleteEvent are not posted, unlike FML, so listeners
        // for them never run.
        modBus.post(new FMLClientSetupEvent());
        loaded = container;
        return container;
    }

    /** What Minecraft, Create, Simulated and Northstar register that the mod looks up by id. */
    private static void registerHostContent() {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("air"), Blocks.AIR);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("player"), EntityType.PLAYER);
        BuiltInRegistries.ENTITY_TYPE.register(id("create", "super_glue"), new EntityType<>(Entity::new));
        BuiltInRegistries.ENTITY_TYPE.register(id("create", "seat"), new EntityType<>(Entity::new));
        Block assembler = BuiltInRegistries.BLOCK.register(id("simulated", "physics_assembler"),
                new PhysicsAssemblerBlock(BlockBehaviour.Properties.of()));
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(PhysicsAssemblerBlockEntity.TYPE_ID,
                BlockEntityType.Builder.of(PhysicsAssemblerBlockEntity::new, assembler).build(null));
        BuiltInRegistries.BLOCK.register(id("northstar", "interplanetary_navigator"), new Block(BlockBehaviour.Properties.of()));
        BuiltInRegistries.ITEM.register(id("northstar", "star_map"), new Item(new Item.Properties()));
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(id("northstar", "planet"), new DataComponentType<String>());
    }

    private static ResourceLocation id(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
}
