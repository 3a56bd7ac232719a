// Stand-in for the receipt host's settings store: a bank login's settings from {receipt.config.dir}/{bankLoginId}.properties.
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class EBConfigBuilder {

    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public Properties load(String bankLoginId) {
        Properties settings = new Properties();
        String dir = System.getProperty("receipt.config.dir", "stubs/config");
        try (Reader reader = Files.newBufferedReader(Paths.get(dir, bankLoginId + ".properties"), StandardCharsets.UTF_8)) {
            settings.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return settings;
    }

    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        try {
            return type.getConstructor(Properties.class).newInstance(load(bankLoginId));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
