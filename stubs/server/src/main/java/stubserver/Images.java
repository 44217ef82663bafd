package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** Placeholder pictures for the image hosts: a plain background with one solid shape, its colour taken from the path. */
class Images {

    static final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    static byte[] placeholder(String path) {
        return cache.computeIfAbsent(path, p -> {
            int hash = p.hashCode();
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xEEEEEE));
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.getHSBColor((hash & 0xFF) / 255f, 0.6f, 0.8f));
            if ((hash & 0x100) == 0) {
                g.fillOval(16, 16, 64, 64);
            } else {
                g.fillRect(16, 16, 64, 64);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }
}
