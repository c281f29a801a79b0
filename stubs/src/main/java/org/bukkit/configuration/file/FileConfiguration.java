// Stand-in for Bukkit's FileConfiguration: YAML through SnakeYAML, dotted paths as nested sections.
package org.bukkit.configuration.file;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root = new LinkedHashMap<>();

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) section = section(section, keys[i]);
        // A null value is stored, where Bukkit's set removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    // Sets the file's keys over the values held; a file that does not parse throws and changes nothing.
    public void load(String file) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Bukkit wraps a parse failure in InvalidConfigurationException; here SnakeYAML's
            // unchecked exception passes out.
            Object document = new Yaml().load(in);
            if (document != null) merge(root, (Map<?, ?>) document);
        }
    }

    public void save(String file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit's save, which first creates missing parent folders, this fails where the
        // folder is absent.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, out);
        }
    }

    private static void merge(Map<String, Object> into, Map<?, ?> from) {
        for (Map.Entry<?, ?> entry : from.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) merge(section(into, key), (Map<?, ?>) entry.getValue());
            else into.put(key, entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Map<String, Object> parent, String key) {
        Object section = parent.get(key);
        if (!(section instanceof Map)) {
            section = new LinkedHashMap<String, Object>();
            parent.put(key, section);
        }
        return (Map<String, Object>) section;
    }
}
