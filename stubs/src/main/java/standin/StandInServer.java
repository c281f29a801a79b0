// Stand-in for a Minecraft server: loads the one plug-in that plugin.yml names and drives it from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    private final File folder;
    private final PrintStream out;
    private final CommandSender console;
    private final StandInWorld world = new StandInWorld();
    private final StandInPlayer player = new StandInPlayer();
    private final List<Consumer<Event>> handlers = new ArrayList<>();
    private Plugin plugin;
    private Map<?, ?> commands;

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.console = out::println;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.console(line)) {
        }
        server.stop();
    }

    // Creates the plug-in's main class with the data folder plugins/<name> and enables it.
    public void start() throws IOException, ReflectiveOperationException {
        ClassLoader loader = getClass().getClassLoader();
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<?, ?>) description.get("commands");
        JavaPlugin main = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        main.init(this, new File(new File(folder, "plugins"), (String) description.get("name")));
        plugin = main;
        plugin.onEnable();
        out.println(description.get("name") + " enabled");
    }

    public void stop() {
        // Listeners stay registered after onDisable; Bukkit unregisters them.
        plugin.onDisable();
    }

    // Runs one console line; false once it is stop.
    public boolean console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "stop":
                    return false;
                case "setblock":
                    block(words).setTypeIdAndData(Material.valueOf(words[4]).getId(), (byte) data(words, 5), false);
                    break;
                case "getblock":
                    Block block = block(words);
                    out.println(block.getType() + " " + block.getData());
                    break;
                case "player":
                    player.gameMode = GameMode.valueOf(words[1]);
                    player.op = false;
                    player.permissions.clear();
                    for (String word : Arrays.copyOfRange(words, 2, words.length)) {
                        if (word.equals("op")) player.op = true;
                        else player.permissions.add(word);
                    }
                    break;
                case "hand":
                    player.hand = words[1].equals("AIR") ? null
                            : new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2]), data(words, 3));
                    break;
                case "rightclick":
                    callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.hand, block(words)));
                    ItemStack hand = player.hand;
                    out.println(hand == null ? "hand AIR"
                            : "hand " + hand.getType() + " " + hand.getAmount() + " " + hand.getData().getData());
                    break;
                case "dispense":
                    callEvent(new BlockDispenseEvent(block(words), new ItemStack(Material.valueOf(words[4]), 1, data(words, 5))));
                    break;
                default:
                    // Names match exactly, without aliases, unlike Bukkit's case-insensitive
                    // lookup.
                    if (commands != null && commands.containsKey(words[0])) {
                        // The permission is never checked and the result is ignored; Bukkit tests
                        // the permission first and sends the usage text on false.
                        plugin.onCommand(console, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
                    }
                    else out.println("Unknown command: " + words[0]);
            }
        }
        catch (RuntimeException e) {
            out.println("Cannot run '" + line + "': " + e);
        }
        return true;
    }

    private Block block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static short data(String[] words, int index) {
        return words.length > index ? Short.parseShort(words[index]) : 0;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned; Bukkit also takes the listener's own non-public
        // handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            handlers.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(listener, event);
                }
                catch (ReflectiveOperationException e) {
                    // A failure stops the remaining handlers and reaches the caller, where Bukkit
                    // logs it and calls the rest.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
                }
            });
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Consumer<Event> handler : handlers) handler.accept(event);
    }
}
