package com.selledor.classicbonemeal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Starts the plug-in in the stand-in server, in a folder of its own, and types console lines.
 */
public abstract class ServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;

	void start() throws Exception {
		server = new StandInServer(folder.getRoot(), new PrintStream(output, true));
		server.start();
	}

	/** Types the lines and returns what the console printed for them. */
	String run(String... lines) {
		output.reset();
		for (String line : lines) server.console(line);
		return output.toString().trim();
	}

	File configFile() {
		return new File(folder.getRoot(), "plugins/ClassicBonemeal/config.yml");
	}

	void writeConfig(String yaml) throws IOException {
		Files.write(configFile().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	String readConfig() throws IOException {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}
}
