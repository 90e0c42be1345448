/*
 * Stand-in for the Minecraft 1.20.1 client with Forge: registers the creative tabs named on the
 * command line, adds the mod's container to ModList and constructs the mod (--mod CLASS) as Forge
 * does, loads the configs it registered, then takes one command per line from standard input.
 */
package standin.forge;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.CreativeModeTabRegistry;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import standin.client.CommandClient;
import standin.client.Language;

public class StandInClient extends CommandClient {
    public final Minecraft minecraft;
    public final ModContainer container;

    public StandInClient(String... args) throws ReflectiveOperationException {
        super(args);
        minecraft = new Minecraft(gameDir.toFile(), 480, 270);
        for (TabArg tab : tabArgs) {
            BuiltInRegistries.f_279662_.register(ResourceLocation.parse(tab.id()),
                    new CreativeModeTab(Component.m_237113_(tab.name()), new ItemStack(tab.icon())));
        }
        Class<?> modClass = Class.forName(modClassName);
        container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        Language.load("minecraft");
        Language.load(container.getModId());
        ModList.get().add(container);
        modClass.getConstructor().newInstance();
        for (ModConfig config : container.getConfigs()) {
            config.load(gameDir.resolve("config"));
        }
    }

    public static void main(String[] args) throws Exception {
        new StandInClient(args).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    @Override
    protected void openPauseMenu() {
        minecraft.m_91152_(new PauseScreen(true));
    }

    @Override
    protected void openConfigFromModList() {
        // Forge disables the mod list's Config button when no factory is registered; here a
        // missing factory only prints a line.
        container.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).ifPresentOrElse(
                factory -> minecraft.m_91152_(factory.screenFunction().apply(minecraft, minecraft.screen)),
                () -> System.out.println("no config screen"));
    }

    @Override
    protected void pressEscape() {
        // The screen's close is called directly, skipping the shouldCloseOnEsc check that the game
        // makes. With no screen open nothing happens, where the game would open the pause menu.
        if (minecraft.screen != null) {
            minecraft.screen.m_7379_();
        }
    }

    @Override
    protected void printCreativeTabs() {
        // Tabs print in registration order, whereas Forge orders them by the tabs each one names
        // before and after it.
        for (CreativeModeTab tab : CreativeModeTabRegistry.getSortedCreativeModeTabs()) {
            System.out.println("tab " + BuiltInRegistries.f_279662_.m_7981_(tab) + " \"" + tab.m_40786_().getString() + "\"");
        }
    }

    @Override
    protected void resize(int width, int height) {
        minecraft.resizeDisplay(width, height);
    }

    @Override
    protected void setControlDown(boolean down) {
        minecraft.controlDown = down;
    }

    @Override
    protected void render(int mouseX, int mouseY) {
        if (minecraft.screen == null) {
            System.out.println("no screen (in game)");
            return;
        }
        System.out.println("screen " + minecraft.screen.getClass().getSimpleName() + " \"" + minecraft.screen.getTitle().getString() + "\"");
        minecraft.screen.m_88315_(new GuiGraphics(System.out), mouseX, mouseY, 0);
    }

    @Override
    protected void mouseClicked(double x, double y, int button) {
        if (minecraft.screen != null) {
            minecraft.screen.m_6375_(x, y, button);
        }
    }

    @Override
    protected void mouseDragged(double x, double y, int button, double dragX, double dragY) {
        if (minecraft.screen != null) {
            minecraft.screen.m_7979_(x, y, button, dragX, dragY);
        }
    }

    @Override
    protected void mouseReleased(double x, double y, int button) {
        if (minecraft.screen != null) {
            minecraft.screen.m_6348_(x, y, button);
        }
    }

    @Override
    protected void mouseScrolled(double x, double y, double amount) {
        if (minecraft.screen != null) {
            minecraft.screen.m_6050_(x, y, amount);
        }
    }
}
