/*
 * Stand-in for the Minecraft 1.21 client with NeoForge: registers the creative tabs named on the
 * command line, constructs the mod (--mod CLASS) with its container as NeoForge does, loads the
 * configs it registered, then takes one command per line from standard input.
 */
package standin.neoforge;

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
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.CreativeModeTabRegistry;

import standin.client.CommandClient;
import standin.client.Language;

public class StandInClient extends CommandClient {
    public final Minecraft minecraft;
    public final ModContainer container;

    public StandInClient(String... args) throws ReflectiveOperationException {
        super(args);
        minecraft = new Minecraft(gameDir.toFile(), 480, 270);
        for (TabArg tab : tabArgs) {
            BuiltInRegistries.CREATIVE_MODE_TAB.register(ResourceLocation.parse(tab.id()),
                    new CreativeModeTab(Component.literal(tab.name()), new ItemStack(tab.icon())));
        }
        Class<?> modClass = Class.forName(modClassName);
        container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        Language.load("minecraft");
        Language.load(container.getModId());
        // Needs a constructor taking only a ModContainer, unlike NeoForge, which also accepts
        // constructors taking IEventBus or Dist.
        modClass.getConstructor(ModContainer.class).newInstance(container);
        for (ModConfig config : container.getConfigs()) {
            config.load(gameDir.resolve("config"));
        }
    }

    public static void main(String[] args) throws Exception {
        new StandInClient(args).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    @Override
    protected void openPauseMenu() {
        minecraft.setScreen(new PauseScreen(true));
    }

    @Override
    protected void openConfigFromModList() {
        container.getCustomExtension(IConfigScreenFactory.class).ifPresentOrElse(
                factory -> minecraft.setScreen(factory.createScreen(container, minecraft.screen)),
                () -> System.out.println("no config screen"));
    }

    @Override
    protected void pressEscape() {
        // With no screen open this does nothing, unlike Minecraft, where Escape in game opens the
        // pause menu.
        if (minecraft.screen != null) {
            minecraft.screen.onClose();
        }
    }

    @Override
    protected void printCreativeTabs() {
        for (CreativeModeTab tab : CreativeModeTabRegistry.getSortedCreativeModeTabs()) {
            System.out.println("tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\"");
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
        minecraft.screen.render(new GuiGraphics(System.out), mouseX, mouseY, 0);
    }

    @Override
    protected void mouseClicked(double x, double y, int button) {
        if (minecraft.screen != null) {
            minecraft.screen.mouseClicked(x, y, button);
        }
    }

    @Override
    protected void mouseDragged(double x, double y, int button, double dragX, double dragY) {
        if (minecraft.screen != null) {
            minecraft.screen.mouseDragged(x, y, button, dragX, dragY);
        }
    }

    @Override
    protected void mouseReleased(double x, double y, int button) {
        if (minecraft.screen != null) {
            minecraft.screen.mouseReleased(x, y, button);
        }
    }

    @Override
    protected void mouseScrolled(double x, double y, double amount) {
        // scrollX is always 0 here, whereas Minecraft passes the horizontal scroll amount.
        if (minecraft.screen != null) {
            minecraft.screen.mouseScrolled(x, y, 0, amount);
        }
    }
}
