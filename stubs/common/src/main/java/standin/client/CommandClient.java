/*
 * Stand-in for the game's window and input handling, shared by both stand-in clients: it reads one
 * command per line and passes it on as the game's mouse and keyboard handlers would.
 */
package standin.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class CommandClient {
    /**
     * A creative tab given on the command line as id=Display Name=icon_item.
     */
    public record TabArg(String id, String name, String icon) {
    }

    protected Path gameDir = Path.of(".");
    /** The mod's main class, named with --mod, as the loader would find it by its annotation. */
    protected String modClassName;
    protected final List<TabArg> tabArgs = new ArrayList<>();

    private double mouseX;
    private double mouseY;
    /** A pressed mouse button stays held until release or the next click. */
    private int heldButton = -1;

    protected CommandClient(String... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir") && i + 1 < args.length) {
                gameDir = Path.of(args[++i]);
            } else if (args[i].equals("--mod") && i + 1 < args.length) {
                modClassName = args[++i];
            } else {
                String[] parts = args[i].split("=", 3);
                tabArgs.add(new TabArg(parts[0], parts.length > 1 ? parts[1] : parts[0], parts.length > 2 ? parts[2] : parts[0]));
            }
        }
    }

    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null && execute(line)) {
            System.out.flush();
        }
    }

    /**
     * Runs one command; returns false on quit.
     */
    public boolean execute(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> {
                }
                case "quit" -> {
                    return false;
                }
                case "pause" -> openPauseMenu();
                case "config" -> openConfigFromModList();
                case "esc" -> pressEscape();
                case "creative" -> printCreativeTabs();
                case "ctrl" -> setControlDown(w[1].equals("on"));
                case "resize" -> resize(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                case "render" -> render(w.length > 2 ? Integer.parseInt(w[1]) : (int) mouseX, w.length > 2 ? Integer.parseInt(w[2]) : (int) mouseY);
                case "click" -> {
                    // A new click first releases the button still held, whereas the game's mouse
                    // handler sends no release for an earlier button when another is pressed.
                    releaseHeld();
                    move(w);
                    heldButton = w.length > 3 ? Integer.parseInt(w[3]) : 0;
                    mouseClicked(mouseX, mouseY, heldButton);
                }
                case "drag" -> {
                    double fromX = mouseX;
                    double fromY = mouseY;
                    move(w);
                    if (heldButton >= 0) {
                        mouseDragged(mouseX, mouseY, heldButton, mouseX - fromX, mouseY - fromY);
                    }
                }
                case "release" -> {
                    move(w);
                    releaseHeld();
                }
                case "scroll" -> {
                    move(w);
                    mouseScrolled(mouseX, mouseY, Double.parseDouble(w[3]));
                }
                default -> System.out.println("unknown command: " + w[0]
                        + " (pause, config, click X Y [button], drag X Y, release X Y, scroll X Y AMOUNT, ctrl on|off, resize W H, esc, render [X Y], creative, quit)");
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("bad arguments: " + line);
        }
        return true;
    }

    private void move(String[] w) {
        mouseX = Double.parseDouble(w[1]);
        mouseY = Double.parseDouble(w[2]);
    }

    private void releaseHeld() {
        if (heldButton >= 0) {
            int button = heldButton;
            heldButton = -1;
            mouseReleased(mouseX, mouseY, button);
        }
    }

    protected abstract void openPauseMenu();

    protected abstract void openConfigFromModList();

    protected abstract void pressEscape();

    protected abstract void printCreativeTabs();

    protected abstract void resize(int width, int height);

    protected abstract void setControlDown(boolean down);

    protected abstract void render(int mouseX, int mouseY);

    protected abstract void mouseClicked(double x, double y, int button);

    protected abstract void mouseDragged(double x, double y, int button, double dragX, double dragY);

    protected abstract void mouseReleased(double x, double y, int button);

    protected abstract void mouseScrolled(double x, double y, double amount);
}
